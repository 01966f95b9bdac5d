/*
 * Fills a study-plan check-in card from an IStudyPlanOverall. The card holds a streak-day button,
 * the last enrolled lesson's thumbnail and title, a dismissible tooltip, and a checked-in or
 * not-checked-in badge. The constructor only stores the activity and data and binds the view
 * fields to rootView, so refresh must run to fill the views and attach the click listeners.
 * updateCheckInInfo later rewrites just the button text from the stored plan. Lesson-card taps go
 * to whichever StudyPlanListener is set when the tap happens.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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
import com.ef.core.engage.deprecatedui.screens.activity.CheckInRecordActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.StudyPlanListener;
import com.ef.core.engage.deprecatedui.screens.widget.AlignImageView;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LastEnrolledGElessons;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;
import com.koushikdutta.ion.Ion;

public class CheckinComponent {

    /**
     * Member-setting key that the dismiss button sends to the user service with the value "true".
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
     * Replaced by each refresh; getCheckinButtonText reads it, so updateCheckInInfo shows the plan
     * passed to the last refresh, or to the constructor if refresh never ran.
     */
    private IStudyPlanOverall studyPlan;
    private BaseSimpleActivity activity;
    private StudyPlanListener studyPlanListener;


    /**
     * ButterKnife.bind has to run here, because refresh and updateCheckInInfo both write straight
     * to the bound view fields.
     */
    public CheckinComponent(BaseSimpleActivity activity, View rootView, IStudyPlanOverall data) {
        this.activity = activity;
        this.studyPlan = data;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Puts the consecutive check-in day count into the translated days blurb's format placeholder,
     * runs the result through the spannable markup helper, then appends a space and ">".
     */
    private String getCheckinButtonText() {
        int integer = studyPlan.getContinuouslyCheckinDaysNumber();
        String ss = Utils.getSpannableMarkupText(
                String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_DAYS), integer)) + " " + ">";
        return ss;
    }

    public void refresh(IStudyPlanOverall data) {
        this.studyPlan = data;

        checkInButtonText.setText(getCheckinButtonText());
        // Each refresh replaces this listener; a tap opens the check-in record activity from the
        // stored activity.
        checkInButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, CheckInRecordActivity.class);
                activity.startActivity(intent);
            }
        });

        // The lesson card listener below captures this object, so a tap reports the lesson from
        // the refresh that installed that listener.
        LastEnrolledGElessons lastEnrolledGElessons = studyPlan.getLastEnrolledGElessons();

        Ion.with(lessonImage)
                .error(ContextCompat.getDrawable(activity, R.drawable.ic_lesson_thumb_placeholder))
                .centerCrop()
                .load(lastEnrolledGElessons.getImagePath());

        // Builds the translated lessons blurb, a space, the lesson number and a colon, e.g. lesson
        // number 3 gives "<blurb> 3:".
        String lessonShort = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSONS) + " " + lastEnrolledGElessons.getLessonNo() + ":";
        lessonTitleText.setText(lessonShort);

        // The lesson title is translated through the localization service for the app's current
        // language before it is shown.
        String title = EFDroidApp.get().getDomainProvider().getLocalizationService()
                .getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(),
                        lastEnrolledGElessons.getTitle());

        lessonDescText.setText(title);

        lessonCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after refresh still
                // receives lesson clicks.
                if (studyPlanListener != null) {
                    studyPlanListener.onLessonClicked(lastEnrolledGElessons.getLevelId().intValue(), lastEnrolledGElessons.getUnitId().intValue(), lastEnrolledGElessons.getLessonId().intValue());
                }
            }
        });


        checkInLearnText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE_LEARNING));

        checkInTipsText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_TIPS));

        // Captured as final for the dismiss listener, so the member setting is sent only if the
        // tooltip was flagged to show when this refresh ran.
        final boolean showCheckinTooltip = EFDroidApp.get().getDomainProvider().getUser().isShowCheckinTooltip();

        checkInTipsView.setVisibility(showCheckinTooltip ? View.VISIBLE : View.GONE);

        dismissTipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip view is hidden on every dismiss tap, even when no setting update is
                // sent.
                checkInTipsView.setVisibility(View.GONE);
                if (showCheckinTooltip) {
                    EFDroidApp.get().getDomainProvider().getUserService().updateMemberSetting(
                            CHECKIN_TIP, "true");
                }
            }
        });

        // Checked in today shows the green badge and text colour; otherwise the gray badge and the
        // not-checked-in blurb.
        if (studyPlan.isCheckedInToday()) {
            checkInIsHavenText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECKED_IN_S));
            checkInIsHavenText.setTextColor(activity.getResources().getColor(R.color.tips_green));
            checkInIsHavenImg.setImageResource(R.drawable.badge_check_green);
        } else {
            checkInIsHavenText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HAVEN_CHECKED_IN));
            checkInIsHavenText.setTextColor(activity.getResources().getColor(R.color.tips_gray));
            checkInIsHavenImg.setImageResource(R.drawable.badge_check_gray);
        }
    }

    public void showCheckIn() {
    }

    public void setStudyPlanListener(StudyPlanListener listener) {
        studyPlanListener = listener;
    }

    /**
     * Rewrites only the streak text from the stored plan and leaves the lesson, tooltip and badge
     * views unchanged.
     */
    public void updateCheckInInfo() {
        checkInButtonText.setText(getCheckinButtonText());
    }
}
