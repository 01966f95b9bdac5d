/*
 * Fills a study-plan panel with the learner's check-in streak, the last enrolled lesson and a
 * check-in tooltip, and routes taps to the check-in record screen or a StudyPlanListener. The
 * constructor binds the views from the given fragment view. refresh takes a new IStudyPlanOverall
 * and redraws everything, replacing any earlier click listeners. updateCheckInInfo redraws only
 * the streak label.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Intent;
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
import com.ef.core.engage.ui.screens.activity.CheckInRecordActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.components.interfaces.StudyPlanListener;
import com.ef.core.engage.ui.screens.widget.AlignImageView;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LastEnrolledGElessons;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;
import com.koushikdutta.ion.Ion;

public class CheckinComponent {
    /**
     * Member-setting key written when the tooltip is dismissed.
     */
    public static final String CHECKIN_TIP = "showCheckinTooltip";
    @BindView(R.id.button_check_in_text)
    CustomizedFontTextView checkInButtonText;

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

    /**
     * Replaced on each refresh; until the first refresh, updateCheckInInfo uses the value passed
     * to the constructor.
     */
    private IStudyPlanOverall studyPlanOverall;
    /**
     * Read at click time, so it can be set before or after refresh; lesson taps do nothing while
     * it is null.
     */
    private StudyPlanListener studyPlanListener;
    private BaseSimpleActivity parentActivity;


    public CheckinComponent(BaseSimpleActivity activity, View studyPlanFragmentView, IStudyPlanOverall studyPlan) {
        parentActivity = activity;
        studyPlanOverall = studyPlan;
        ButterKnife.bind(this, studyPlanFragmentView);
    }

    /**
     * Formats the translated streak blurb with the count of consecutive check-in days, passes it
     * through the markup helper, drops any spans with toString and appends " >". With a count of
     * 5, the 5 fills the blurb's format placeholder before the arrow is added.
     */
    private String getCheckInStr() {
        int times = studyPlanOverall.getContinuouslyCheckinDaysNumber();
        return Utils.getSpannableMarkupText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_DAYS), times)).toString() + " >";
    }

    public void showCheckIn() {
    }

    public void updateCheckInInfo() {
        checkInButtonText.setText(getCheckInStr());
    }

    public void refresh(IStudyPlanOverall stPlanOverall) {
        studyPlanOverall = stPlanOverall;

        checkInButtonText.setText(getCheckInStr());

        // Opens CheckInRecordActivity from the parent activity with an explicit intent.
        checkInButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClass(parentActivity, CheckInRecordActivity.class);
                parentActivity.startActivity(intent);
            }
        });

        // Final, so the card listener below uses the lesson shown by this refresh.
        final LastEnrolledGElessons lastEnrolledGElessons = studyPlanOverall.getLastEnrolledGElessons();
        // Shows the placeholder thumbnail if the image fails to load; centerCrop fills the view.
        Ion.with(lessonImage).error(ContextCompat.getDrawable(parentActivity, R.drawable.ic_lesson_thumb_placeholder))
                .centerCrop().load(lastEnrolledGElessons.getImagePath());
        // Example: lesson number 3 gives the translated lessons blurb followed by " 3:".
        String lessonTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSONS) + " " + lastEnrolledGElessons.getLessonNo() + ":";
        lessonTitleText.setText(lessonTitle);
        // The lesson title serves as the key for a generic translation into the current language.
        String lessonTranslation = EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(EFDroidApp.get().
                getDomainProvider().getCurrentLanguage(), lastEnrolledGElessons.getTitle());
        lessonDescText.setText(lessonTranslation);

        lessonCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studyPlanListener != null) {
                    // intValue unboxes the level, unit and lesson ids, so the model must supply
                    // non-null values for all three.
                    studyPlanListener.onLessonClicked(lastEnrolledGElessons.getLevelId().intValue(),
                            lastEnrolledGElessons.getUnitId().intValue(),
                            lastEnrolledGElessons.getLessonId().intValue());
                }
            }
        });

        checkInLearnText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE_LEARNING));
        checkInTipsText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_TIPS));

        // Read once per refresh, and the dismiss handler keeps this captured value.
        final boolean needShow = EFDroidApp.get().getDomainProvider().getUser().isShowCheckinTooltip();
        checkInTipsView.setVisibility(needShow ? View.VISIBLE : View.GONE);
        dismissTipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInTipsView.setVisibility(View.GONE);
                // The setting is stored only when the tooltip was shown, so dismissing a hidden
                // tip sends no update; it writes "true" under CHECKIN_TIP through the user
                // service.
                if (needShow) {
                    EFDroidApp.get().getDomainProvider().getUserService().updateMemberSetting(CHECKIN_TIP, "true");
                }
            }
        });
        // Green text and badge when the learner has checked in today, gray otherwise.
        if (studyPlanOverall.isCheckedInToday()) {
            checkInIsHavenText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_S));
            checkInIsHavenText.setTextColor(parentActivity.getResources().getColor(R.color.tips_green));
            checkInIsHavenImg.setImageResource(R.drawable.badge_check_green);
        } else {
            checkInIsHavenText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HAVEN_CHECKED_IN));
            checkInIsHavenText.setTextColor(parentActivity.getResources().getColor(R.color.tips_gray));
            checkInIsHavenImg.setImageResource(R.drawable.badge_check_gray);

        }

    }

    public void setStudyPlanListener(StudyPlanListener studyPlanListener) {
        this.studyPlanListener = studyPlanListener;
    }

}
