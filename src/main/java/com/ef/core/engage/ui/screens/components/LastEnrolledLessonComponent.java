/*
 * Fills a lesson card and a check-in area from an IStudyPlanOverall on each refresh call, using
 * views bound from the root view given at construction. refresh loads the last enrolled lesson's
 * image, number label and translated title, and sets the check-in texts and tooltip. It marks the
 * check-in text and image as selected when the plan shows a check-in today. Card taps go to the
 * StudyPlanListener from setStudyPlanListener, which can be set before or after refresh because
 * the click handler reads the field only when a tap happens.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.components.interfaces.StudyPlanListener;
import com.ef.core.engage.ui.screens.widget.AlignImageView;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LastEnrolledGElessons;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;
import com.koushikdutta.ion.Ion;

public class LastEnrolledLessonComponent
{
    @BindView(R.id.imageView)
    AlignImageView lessonImage;
    @BindView(R.id.lesson_title_text)
    CustomizedFontTextView lessonTitleText;
    @BindView(R.id.lesson_desc_text)
    CustomizedFontTextView lessonDescText;
    @BindView(R.id.card_view_lesson)
    CardView lessonCardView;
    @BindView(R.id.check_in_tips_view)
    RelativeLayout checkInTipsView;
    @BindView(R.id.check_in_is_haven_text)
    CustomizedFontTextView checkInIsHavenText;
    @BindView(R.id.check_in_is_haven_img)
    ImageView checkInIsHavenImg;
    @BindView(R.id.check_in_learn_text)
    CustomizedFontTextView checkInLearnText;
    @BindView(R.id.check_in_tips_text)
    CustomizedFontTextView checkInTipsText;
    @BindView(R.id.dismiss_tips_btn)
    ImageView dismissTipsBtn;

    private static final String sharedPreferencesName = "checkInMemberId";
    private View rootView;
    private BaseSimpleActivity parentActivity;
    private IStudyPlanOverall studyPlanOverall;
    private StudyPlanListener studyPlanListener;

    public LastEnrolledLessonComponent(BaseSimpleActivity parentActivity, View rootView, IStudyPlanOverall studyPlanOverall) {
        this.parentActivity = parentActivity;
        this.rootView = rootView;
        this.studyPlanOverall = studyPlanOverall;
        // rootView must contain every annotated id; the view fields stay null until this binding
        // has run.
        ButterKnife.bind(this, rootView);
    }

    public void refresh(IStudyPlanOverall studyPlanOverall) {
        this.studyPlanOverall = studyPlanOverall;
        // Every lesson view filled below comes from this one record.
        LastEnrolledGElessons lastEnrolledLesson = studyPlanOverall.getLastEnrolledGElessons();

        // Ion loads the image path into lessonImage with center crop, and shows the placeholder
        // drawable if loading fails.
        Ion.with(lessonImage)
                .error(ContextCompat.getDrawable(parentActivity, R.drawable.ic_lesson_thumb_placeholder))
                .centerCrop()
                .load(lastEnrolledLesson.getImagePath());

        // For lesson number 3, this is the translated lessons label followed by " 3:".
        String lessonNo = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSONS) + " " +
                            lastEnrolledLesson.getLessonNo() + ":";
        lessonTitleText.setText(lessonNo);

        // The lesson title is passed through the localization service's generic translation for
        // the current language.
        String lessonTitle = EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), lastEnrolledLesson.getTitle());
        lessonDescText.setText(lessonTitle);

        // Each refresh replaces the card listener with one that captures the latest lesson. The
        // listener field is read at tap time, so taps made while it is null do nothing.
        lessonCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyPlanListener != null) {
                    // Level, unit and lesson ids are unboxed with intValue before they are passed
                    // on.
                    studyPlanListener.onLessonClicked(lastEnrolledLesson.getLevelId().intValue(),
                            lastEnrolledLesson.getUnitId().intValue(),
                            lastEnrolledLesson.getLessonId().intValue());
                }
            }
        });

        checkInLearnText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE_LEARNING));
        checkInTipsText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_TIPS));
        checkInIsHavenText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HAVEN_CHECKED_IN));

        User user = EFDroidApp.get().getDomainProvider().getUser();
        boolean showToolTips = user.isShowCheckinTooltip();
        // The tooltip shows only while the user's showCheckinTooltip flag is set. When it is, the
        // setting is also sent to the user service with the value "true".
        checkInTipsView.setVisibility(showToolTips ? View.VISIBLE : View.GONE);
        if (showToolTips) {
            EFDroidApp.get().getDomainProvider().getUserService().updateMemberSetting("showCheckinTooltip", "true");
        }

        dismissTipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the view. No setting is sent, so the next refresh shows it
                // again if the user flag is still set.
                checkInTipsView.setVisibility(View.GONE);
            }
        });

        // The text and image always take the same selected state, which follows isCheckedInToday.
        if (studyPlanOverall.isCheckedInToday()) {
            checkInIsHavenText.setSelected(true);
            checkInIsHavenImg.setSelected(true);
        } else {
            checkInIsHavenText.setSelected(false);
            checkInIsHavenImg.setSelected(false);
        }
    }

    /**
     * Can be set at any time, including to null, because the card handler checks for null before
     * calling it.
     */
    public void setStudyPlanListener(StudyPlanListener listener) {
        studyPlanListener = listener;
    }

}
