/*
 * Builds the content of a daily check-in celebration popup. It shows the streak message, badge
 * image and progress, and buttons to share or dismiss. The constructor inflates the layout and
 * wires both buttons. setDailyCheckInData stores the badge progress and refills every text and
 * image on the UI thread. For the current badge, the acquired icon and name are shown; for the
 * next goal, a disabled icon is shown with a days count and a percentage bar. The context is cast
 * to Activity when updating and to BaseSimpleActivity when Got it is tapped, so both need an
 * activity of that type. showProgress lets callers switch the share button into its processing
 * state.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.CheckinBadgeProgress;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.Calendar;

public class ModuleCelebrationCheckInView extends LinearLayout
{
    private CustomizedFontTextView completedText;
    private TextView continuouslyText;
    private ImageView badgeImage;
    private TextView badgeDaysText;
    private ProgressBar badgeProgress;

    private CustomizedFontTextView checkInBadgeText;
    private ButtonLayoutHelper buttonLayoutHelper;
    private Button gotItButton;
    private Button shareButton;

    /**
     * The context is kept for the later casts to Activity and BaseSimpleActivity. Any other kind
     * of context makes those casts throw.
     */
    private Context context;

    private CheckinBadgeProgress checkinBadgeProgress;

    public ModuleCelebrationCheckInView(Context context)
    {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        initViews();
    }

    private void initViews()
    {
        // The layout is inflated without a parent, then attached below with match-parent width and
        // wrap-content height.
        View layout = LayoutInflater.from(context).inflate(R.layout.deprecated_popupwindow_module_checkin, null);

        completedText = (CustomizedFontTextView) layout.findViewById(R.id.completed_text);
        continuouslyText = (TextView) layout.findViewById(R.id.continuously_text);

        badgeImage = (ImageView) layout.findViewById(R.id.image_badge);
        badgeDaysText = (TextView) layout.findViewById(R.id.badge_days_text);
        badgeProgress = (ProgressBar) layout.findViewById(R.id.badge_progress);

        checkInBadgeText = (CustomizedFontTextView) layout.findViewById(R.id.check_in_badge_text);
        gotItButton = (Button) layout.findViewById(R.id.got_it_button);

        ButtonLayout buttonLayout = (ButtonLayout) layout.findViewById(R.id.share_with_friends);
        shareButton = (Button) layout.findViewById(R.id.share_with_friends_button);
        buttonLayoutHelper = new ButtonLayoutHelper(buttonLayout);
        // The helper starts enabled; showProgress later switches it in and out of its processing
        // state.
        buttonLayoutHelper.setEnabled(true);

        shareButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));
        gotItButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so one is added to give 1 to 12. For example,
                // March is 2 and is sent as 3.
                EFDroidApp.get().getDomainProvider().getStudyPlanService().getStudyPlanCheckInInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, true);
            }
        });

        // Got it dismisses the popup through the activity's alert component, which requires the
        // context to be a BaseSimpleActivity.
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseSimpleActivity)context).getAlertMessageComponent().dismissPopupWindow();
            }
        });

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(layout,layoutParams);
    }

    private void updateViews()
    {
        Activity runActivity = (Activity)context;
        // The cast gives null only when the view was built with a null context. In that case
        // nothing is updated.
        if(runActivity==null){
            return;
        }
        // UI work is posted to the main thread, so setDailyCheckInData may be called from any
        // thread.
        runActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // The null check is done inside the runnable so it sees the data as it is when the
                // runnable runs.
                if(checkinBadgeProgress == null) return;

                int checkinDays  = checkinBadgeProgress.getCheckinDays();
                int badgeGoalDays = checkinBadgeProgress.getBadgeGoalDays();
                // The translated pattern is filled with the streak count and then parsed as markup
                // into styled text.
                continuouslyText.setText(Utils.getSpannableMarkupText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_HAVE_CONTINUOUSLY_DAYS), checkinBadgeProgress.getCheckinDays())));
                completedText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_SUCCESSFULLY));

                StudyPlanActionBadgeInfo actionBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().getActionBadgeInfo(checkinBadgeProgress.getBadgeType());

                if(checkinBadgeProgress.getGotHighestBadge() || checkinBadgeProgress.getBadgeGotInToday()){//Both show the badge already earned
                    // Earned state: the badge at the current earned level is shown with its full
                    // icon and name, and the progress bar is hidden.
                    StudyPlanMaterialBadgeInfo materialBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().getMaterialBadgeInfo(checkinBadgeProgress.getCurrentGotBadgeLevel(), actionBadgeInfo.getMaterialBadges());
                    badgeProgress.setVisibility(View.GONE);
                    File file = Utils.getDownloadedFile(materialBadgeInfo.getBadgeIcon());
                    Ion.with(badgeImage).load(file.getPath());
                    badgeDaysText.setText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_BADGE_ACQURED), materialBadgeInfo.getBadgeName()));
                }else{
                    // Not yet earned: the goal-level badge is shown with its disabled icon, the
                    // progress bar, and a count such as "3/7" plus the translated word for days.
                    StudyPlanMaterialBadgeInfo materialBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().getMaterialBadgeInfo(checkinBadgeProgress.getBadgeGoalLevel(), actionBadgeInfo.getMaterialBadges());
                    badgeProgress.setVisibility(View.VISIBLE);
                    File file = Utils.getDownloadedFile(materialBadgeInfo.getDisabledBadgeIcon());
                    Ion.with(badgeImage).load(file.getPath());
                    badgeDaysText.setText(checkinDays +"/"+badgeGoalDays +" "+Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_DAYS));

                    int progress;
                    // Integer math gives a whole percentage rounded down. For example, 3 of 7 days
                    // gives 300/7 = 42. A goal of 0 days throws ArithmeticException.
                    progress = checkinDays*100/badgeGoalDays;
                    badgeProgress.setProgress(progress);
                }

                // Only debug builds on an emulator expose the badge type as the image's content
                // description.
                if (KotlinUtils.isDebugBuildOnEmulator()) {
                    badgeImage.setContentDescription("level:"+ actionBadgeInfo.getType());
                }

                // Once the highest badge is held, a fixed message is shown instead of the count of
                // remaining days.
                if(checkinBadgeProgress.getGotHighestBadge()){
                    checkInBadgeText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_ALL_BADGES));
                }else{
                    checkInBadgeText.setText(Utils.getSpannableMarkupText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_ANOTHER_DAYS), checkinBadgeProgress.getRemainDays())));
                }
            }
        });
    }


    /**
     * The data is stored before the update so the posted runnable reads this new value.
     */
    public void setDailyCheckInData(CheckinBadgeProgress checkinBadgeProgress){
        this.checkinBadgeProgress = checkinBadgeProgress;
        updateViews();
    }

    public void showProgress(boolean isShow)
    {
        buttonLayoutHelper.setProcessing(isShow);
    }

}
