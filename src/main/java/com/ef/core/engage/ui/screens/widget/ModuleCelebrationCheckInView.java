/*
 * Builds the body of a daily check-in celebration popup. init inflates the layout once, caches its
 * child views and wires the share and confirm buttons. setDailyCheckInData stores a
 * CheckinBadgeProgress and redraws it. Drawing runs on the UI thread of the Activity the view was
 * built with, and it picks between an earned-badge layout and a progress-toward-goal layout. The
 * confirm button closes the popup through the hosting BaseSimpleActivity, so the Context passed in
 * must be that activity. showProgress toggles a processing state on the share button layout.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.CheckinBadgeProgress;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.Calendar;

public class ModuleCelebrationCheckInView extends LinearLayout {

    private CustomizedFontTextView completedText;
    private TextView continuouslyText;
    private ImageView imageBadge;
    private TextView badgeDaysText;
    private ProgressBar badgeProgress;
    private CustomizedFontTextView checkInBadgeText;
    private Button confirmButton;
    private Button shareButton;

    private ButtonLayoutHelper checkInButtonHelper;
    /**
     * Last data passed to setDailyCheckInData. It is null until then, and refreshView draws
     * nothing while it is null.
     */
    private CheckinBadgeProgress info;
    /**
     * Used for inflation, for the UI-thread hop in refreshView and for the casts to the hosting
     * activity. Those casts require an Activity, and a BaseSimpleActivity for the confirm button.
     */
    private Context context;

    public ModuleCelebrationCheckInView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with explicit params at the end of init, so the
        // layout root's own layout params are not used.
        View localView = inflater.inflate(R.layout.popupwindow_module_checkin, null);
        completedText = localView.findViewById(R.id.completed_text);
        continuouslyText = localView.findViewById(R.id.continuously_text);
        imageBadge = localView.findViewById(R.id.image_badge);
        badgeDaysText = localView.findViewById(R.id.badge_days_text);
        badgeProgress = localView.findViewById(R.id.badge_progress);
        checkInBadgeText = localView.findViewById(R.id.check_in_badge_text);
        confirmButton = localView.findViewById(R.id.got_it_button);
        ButtonLayout checkInButtonLayout = localView.findViewById(R.id.share_with_friends);
        shareButton = localView.findViewById(R.id.share_with_friends_button);
        checkInButtonHelper = new ButtonLayoutHelper(checkInButtonLayout);
        // The share button layout starts enabled, and showProgress later switches its processing
        // state.
        checkInButtonHelper.setEnabled(true);
        shareButton.setText(Utils .getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));
        confirmButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the current year and month by device time. Calendar.MONTH is
                // zero-based, so one is added: in March get(MONTH) is 2 and the service receives
                // 3.
                Calendar calendar = Calendar.getInstance();
                EFDroidApp.get().getDomainProvider().getStudyPlanService()
                        .getStudyPlanCheckInInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, true);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes the view was built with a BaseSimpleActivity context; any other context
                // throws ClassCastException on tap.
                BaseSimpleActivity activity = (BaseSimpleActivity) context;
                activity.getAlertMessageComponent().dismissPopupWindow();
            }
        });
        // Fills the width of this vertical LinearLayout and wraps its height.
        addView(localView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void refreshView() {
        Activity activity = (Activity) this.context;
        if(activity == null) {
            return;
        }
        // Posting to the UI thread lets setDailyCheckInData be called from any thread. The null
        // check on info sits inside the runnable, so it reads the value current when the runnable
        // runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    return;
                }

                int checkinDays = info.getCheckinDays();

                int goalDays = info.getBadgeGoalDays();

                completedText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_SUCCESSFULLY));
                // The translated template gets the check-in day count through String.format, then
                // getSpannableMarkupText turns its markup into styled text.
                continuouslyText.setText(Utils.getSpannableMarkupText(
                        String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_HAVE_CONTINUOUSLY_DAYS), info.getCheckinDays())));

                StudyPlanActionBadgeInfo badgeInfo = EFDroidApp.get().getDomainProvider().getUser().getActionBadgeInfo(info.getBadgeType());

                // Earned branch, taken when the highest badge is held or a badge was gained today:
                // it shows the earned level's icon and name, hides the progress bar and shows the
                // streak text. The other branch shows the locked icon of the goal level and a days
                // fraction.
                if(info.getGotHighestBadge() || info.getBadgeGotInToday()){
                    StudyPlanMaterialBadgeInfo materialBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().
                            getMaterialBadgeInfo(info.getCurrentGotBadgeLevel(), badgeInfo.getMaterialBadges());

                    badgeProgress.setVisibility(View.GONE);
                    File imageFile = Utils.getDownloadedFile(materialBadgeInfo.getBadgeIcon());
                    Ion.with(imageBadge).load(imageFile.getPath());
                    continuouslyText.setVisibility(View.VISIBLE);
                    badgeDaysText.setText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_BADGE_ACQURED),
                            materialBadgeInfo.getBadgeName()));
                }else{
                    StudyPlanMaterialBadgeInfo materialBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().
                            getMaterialBadgeInfo(info.getBadgeGoalLevel(), badgeInfo.getMaterialBadges());

                    badgeProgress.setVisibility(View.VISIBLE);
                    File imageFile = Utils.getDownloadedFile(materialBadgeInfo.getDisabledBadgeIcon());
                    Ion.with(imageBadge).load(imageFile.getPath());
                    continuouslyText.setVisibility(View.GONE);
                    badgeDaysText.setText(checkinDays + "/" + goalDays + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_DAYS));
                    // Integer math gives a whole percent rounded down: 3 of 7 days gives 300 / 7 =
                    // 42. A goal of zero days throws ArithmeticException here.
                    badgeProgress.setProgress(100 * checkinDays / goalDays);
                }

                // The badge type is exposed as the image's content description only on debug
                // builds running on an emulator.
                if (KotlinUtils.isDebugBuildOnEmulator()) {
                    imageBadge.setContentDescription("level:" + badgeInfo.getType());
                }

                // Footer text: the all-badges message once the highest badge is held, otherwise
                // the remaining days filled into the template.
                if (info.getGotHighestBadge()) {
                    checkInBadgeText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_ALL_BADGES));
                } else {
                    checkInBadgeText.setText(Utils.getSpannableMarkupText(
                            String.format(Utils .getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_ANOTHER_DAYS), info.getRemainDays())));
                }
            }
        });
    }

    /**
     * Replaces the stored data and redraws at once. It can be called any number of times after
     * construction.
     */
    public void setDailyCheckInData(CheckinBadgeProgress info) {
        this.info = info;
        refreshView();
    }

    /**
     * True shows the processing state on the share button layout, and false clears it.
     */
    public void showProgress(boolean visible) {
        checkInButtonHelper.setProcessing(visible);
    }

}
