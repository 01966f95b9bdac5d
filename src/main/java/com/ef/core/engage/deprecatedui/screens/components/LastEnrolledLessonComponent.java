/*
 * Fills a card for the study plan's last enrolled lesson and a check-in tip panel, using views
 * that ButterKnife binds once in the constructor. Each refresh call reads the lesson from the
 * given study plan, loads its thumbnail, sets translated title and description text, rewires the
 * card's click handler and sets the tip panel's visibility and selected state. A card click goes
 * to the listener set through setStudyPlanListener, which may be attached before or after refresh
 * because it is read only at click time.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.StudyPlanListener;
import com.ef.core.engage.deprecatedui.screens.widget.AlignImageView;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LastEnrolledGElessons;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;
import com.koushikdutta.ion.Ion;

public class LastEnrolledLessonComponent {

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


    private View rootView;

    private BaseSimpleActivity activity;

    private static final String sharedPreferencesName = "checkInMemberId";
    private StudyPlanListener studyPlanListener;
    private IStudyPlanOverall studyPlanOverall;

    /**
     * "Last Enrolled Lesson" component constructor
     *
     * @param activity
     * @param rootView
     * @param studyPlanOverall
     */
    public LastEnrolledLessonComponent(BaseSimpleActivity activity, View rootView, IStudyPlanOverall studyPlanOverall) {
        this.activity = activity;
        this.rootView = rootView;
        this.studyPlanOverall = studyPlanOverall;

        // Binding has to come before refresh, since every view field used there stays null until
        // this call assigns it.
        ButterKnife.bind(this, rootView);
    }

    /**
     * Refresh "Last Enrolled Lesson" component
     */
    public void refresh(IStudyPlanOverall studyPlanOverall) {
        this.studyPlanOverall = studyPlanOverall;

        // The study plan must return a non-null last enrolled lesson, because every later step
        // dereferences it.
        final LastEnrolledGElessons lastEnrolled = studyPlanOverall.getLastEnrolledGElessons();

        // Ion loads the image path into the view asynchronously, center-cropped, and shows the
        // placeholder drawable when the load fails.
        Ion.with(lessonImage)
                .error(ContextCompat.getDrawable(activity, R.drawable.ic_lesson_thumb_placeholder))
                .centerCrop()
                .load(lastEnrolled.getImagePath());

        // The heading is the translated lessons blurb, a space, the lesson number and a colon, so
        // lesson number 3 gives "<blurb> 3:".
        String lessonName = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSONS) + " " + lastEnrolled.getLessonNo() + ":";
        lessonTitleText.setText(lessonName);

        // The lesson title is used as a key and translated into the current language through the
        // localization service, and the translated text is shown.
        String localizationId = EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), lastEnrolled.getTitle());
        lessonDescText.setText(localizationId);

        // Each refresh replaces the old listener with one that captures this refresh's lesson, so
        // clicks use the latest data. The three ids are unboxed with intValue, so each must be
        // non-null.
        lessonCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyPlanListener != null)
                    studyPlanListener.onLessonClicked(lastEnrolled.getLevelId().intValue(), lastEnrolled.getUnitId().intValue(), lastEnrolled.getLessonId().intValue());
            }
        });

        checkInLearnText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE_LEARNING));
        checkInTipsText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_TIPS));
        checkInIsHavenText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HAVEN_CHECKED_IN));

        // The user's tooltip flag decides whether the tips panel shows, and every refresh that
        // shows it writes the member setting again.
        boolean showCheckInTips = EFDroidApp.get().getDomainProvider().getUser().isShowCheckinTooltip();
        checkInTipsView.setVisibility(showCheckInTips ? View.VISIBLE : View.GONE);

        if(showCheckInTips) {
            EFDroidApp.get().getDomainProvider().getUserService().updateMemberSetting("showCheckinTooltip", "true");
        }

        // Dismissing only hides the panel on screen and leaves the user flag as it is, so the next
        // refresh shows the panel again while the flag is still set.
        dismissTipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInTipsView.setVisibility(View.GONE);
            }
        });

        // Both branches set the selected state, so a true value left by an earlier refresh is
        // cleared once the user is no longer checked in today.
        if (studyPlanOverall.isCheckedInToday()) {
            checkInIsHavenText.setSelected(true);
            checkInIsHavenImg.setSelected(true);
        } else {
            checkInIsHavenText.setSelected(false);
            checkInIsHavenImg.setSelected(false);
        }
    }

    /**
     * Set StudyPlanListener
     *
     * @param listener
     */
    public void setStudyPlanListener(StudyPlanListener listener) {
        this.studyPlanListener = listener;
    }


}
