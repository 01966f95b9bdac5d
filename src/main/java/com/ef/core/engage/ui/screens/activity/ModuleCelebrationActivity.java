/*
 * Shows the result of a finished module and the choices that follow it. The star result and
 * progress text come in through the launching intent, and the quit, retry and continue buttons
 * either close the screen or reopen the same module. createView binds the layout, reads the
 * intent, then builds a popup manager plus a check-in view and a super-scholar view. The
 * presenter-facing methods later fill those views, queue them with a priority and ask the manager
 * to show them. Sharing requests open either the QR share screen, with data serialized to JSON by
 * Gson, or the plain share screen, and calls that may arrive off the main thread post their work
 * with runOnUiThread.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.ModuleCelebrationPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleCelebrationView;
import com.ef.core.engage.ui.screens.widget.CongratulationSuperScholarView;
import com.ef.core.engage.ui.screens.widget.ModuleCelebrationCheckInView;
import com.ef.core.engage.ui.screens.widget.ModuleCelebrationPopupWindowManager;
import com.ef.core.engage.ui.screens.widget.ModuleCheckInNetErrorView;
import com.ef.core.engage.ui.screens.widget.ModuleStarResultLayout;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.ef.engage.domainlayer.model.User;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * P narrows the presenter type returned by getPresenter; the base class itself is parameterized
 * with ModuleCelebrationPresenter.
 */
public class ModuleCelebrationActivity<P extends ModuleCelebrationPresenter>
        extends BaseActivity<IModuleCelebrationView, ModuleCelebrationPresenter> implements IModuleCelebrationView {

    public static final String MODULE_CELEBRATION = "module_celebration";

    //ui elements
    @BindView(R.id.image_quit)
    ImageView imageViewQuit;

    @BindView(R.id.moduleStarResultLayout)
    ModuleStarResultLayout moduleStarResultLayout;

    @BindView(R.id.text_review)
    TextView textViewReview;
    @BindView(R.id.text_retry)
    TextView textViewRetry;
    @BindView(R.id.text_continue)
    TextView textViewContinue;

    /**
     * Used only to fetch translated button labels in initData.
     */
    private BaseViewModel viewModel;

    /**
     * Module coordinates from the launching intent, -1 when an extra is absent; onRetry sends them
     * back unchanged.
     */
    private int unitId;
    private int lessonId;
    private int moduleId;
    private ModuleCelebrationPopupWindowManager moduleCelebrationPopupWindowManager;
    /**
     * Set by setSuperScholarPopup. The non-QR branch of jumpToBadgeSharingPage reads it, so that
     * branch relies on a non-null badge having arrived first.
     */
    private ScholarBadge scholarBadge;

    private ModuleCelebrationCheckInView checkInPopupView;
    private CongratulationSuperScholarView congratulationSuperScholarView;


    /**
     * Priorities handed to the popup manager for the check-in and super-scholar popups; each popup
     * gets its own distinct value.
     */
    private static final int CHECKIN_POPUP = 5;
    private static final int SCHOLAR_POPUP = 6;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up views in the
        // window's content.
        setContentView(R.layout.fargment_module_celebration);
        ButterKnife.bind(this);

        // initData writes to the bound text views, so it has to follow bind.
        initData();

        moduleCelebrationPopupWindowManager = new ModuleCelebrationPopupWindowManager(this);
        // The popup views are created here, before any presenter callback can fill or queue them;
        // setCheckInPopupView and setSuperScholarPopup use them without a null check.
        createPopupWindows();

        needRefresh = true;
    }

    private void createPopupWindows(){
        checkInPopupView = new ModuleCelebrationCheckInView(this);
        congratulationSuperScholarView = new CongratulationSuperScholarView(this);
    }

    private void initData() {
        viewModel = new BaseViewModel();

        textViewRetry.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_RETRY));
        textViewContinue.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE));

        Intent intent = getIntent();

        if(intent != null){
            // Ids fall back to -1 and the star count to 0 when the intent lacks them; a star count
            // of 0 then takes the retry-highlight branch below.
            unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
            lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
            moduleId = intent.getIntExtra(getString(R.string.module_id), -1);
            String progressText = intent.getStringExtra(getString(R.string.progress_text));
            int progressStarNum = intent.getIntExtra(getString(R.string.progress_star_num), 0);

            if(progressText != null){
                // Looks up the same view the bound field already holds; with no progress text the
                // layout keeps its default state.
                ModuleStarResultLayout moduleStarResultLayout = (ModuleStarResultLayout) findViewById(R.id.moduleStarResultLayout);
                moduleStarResultLayout.setProgressResult(progressText, progressStarNum);
            }

            // The star count picks the emphasis: 3 hides the review option, 0 highlights retry
            // with its colour and icon, and 1 or 2 leave both buttons as laid out.
            if(progressStarNum == 3)
                textViewReview.setVisibility(View.GONE);
            else if(progressStarNum == 0){
                //retry
                textViewRetry.setTextColor(ContextCompat.getColor(this, R.color.module_retry_highlight_color));
                Drawable imgRetry = ContextCompat.getDrawable(this, R.drawable.ic_module_tryagain_highlight);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
                // intrinsic size first; otherwise the icon would draw with empty bounds.
                imgRetry.setBounds(0,0, imgRetry.getIntrinsicWidth(), imgRetry.getIntrinsicHeight());
                textViewRetry.setCompoundDrawables(null, imgRetry, null, null);
            }
        }
    }

    @OnClick(R.id.image_quit)
    public void onQuit(){
        finish();
    }

    @OnClick(R.id.text_review)
    public void onReview(){

    }

    @OnClick(R.id.text_retry)
    public void onRetry(){
        // Reopens the module screen through the ACTION_VIEW_MODULE action with the same three ids,
        // then finishes so this screen does not stay under it on the back stack.
        Intent intent = new Intent();

        intent.setAction(ActivityHelper.ACTION_VIEW_MODULE);
        intent.putExtra(getString(R.string.unit_id), unitId);
        intent.putExtra(getString(R.string.lesson_id), lessonId);
        intent.putExtra(getString(R.string.module_id), moduleId);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.text_continue)
    public void onContinue(){
        finish();
    }

    @Override
    public ModuleCelebrationPresenter createPresenter() {
        return new ModuleCelebrationPresenter(this, this);
    }

    /**
     * Casts the base class's presenter to P without a check; it is whatever createPresenter
     * returned.
     */
    @Override
    public P getPresenter() {
        return (P) basePresenter;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void updateModelData(Object data) {

    }

    @Override
    public void setDownloadingProgress(int progress, int contentId) {

    }

    @Override
    public void updateDownloadingProgress(int progress, int contentId) {

    }

    @Override
    public void setItemsDownloadStatus(int contentId, DownloadStates downloadStatus) {

    }

    @Override
    public void updateItemsDownloadStatus(int contentId, DownloadStates downloadStatus) {

    }

    @Override
    public void jumpToBadgeSharingPage(BadgesShareData badgesShareData) {
        // Posted to the UI thread because callers may be on another thread; badgesShareData is
        // read inside the runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With QR sharing enabled, the whole SharingImageInfoData goes across as JSON plus
                // its share type code. Otherwise ShareActivity receives individual badge fields
                // taken from the stored scholarBadge, not from badgesShareData.
                if(badgesShareData.isEnableQRShare()) {
                    SharingImageInfoData sharingImageInfoData = badgesShareData.getSharingImageInfoData();
                    Intent shareQrIntent = new Intent(ModuleCelebrationActivity.this, ShareQrActivity.class);
                    Gson gson = new Gson();
                    shareQrIntent.putExtra("shareQrInfoJson", gson.toJson(sharingImageInfoData));
                    shareQrIntent.putExtra("ShareTypeCode", sharingImageInfoData.getShareTypeCode());

                    startActivity(shareQrIntent);
                }
                else {
                    // share badge
                    Intent shareIntent = new Intent(ModuleCelebrationActivity.this, ShareActivity.class);
                    shareIntent.putExtra("ShareTypeCode", ShareTypeCode.BADGE_SUPER_SCHOLAR.value());
                    shareIntent.putExtra("getBadgeDate", scholarBadge.getScholarBadgeProgress().getAcquireTime());
                    shareIntent.putExtra("BadgeType", scholarBadge.getScholarBadgeProgress().getBadgeType());
                    shareIntent.putExtra("BadgeLevel", scholarBadge.getScholarBadgeProgress().getBadgesLevel());
                    shareIntent.putExtra("threshold", scholarBadge.getScholarBadgeProgress().getCompletedLessons());
                    shareIntent.putExtra("isForceBadges", false);
                    shareIntent.putExtra("blurbs", ApplicationBlurbs.BLURB_SUPER_SCHOLAR_COMPLETED.getBlurbIdString());
                    startActivity(shareIntent);
                }
            }
        });
    }

    @Override
    public void jumpToCheckInSharingPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User user = EFDroidApp.get().getDomainProvider().getUser();
                // The current year and month select the check-in record. Calendar.MONTH counts
                // from 0, so adding 1 turns 0 into 1 for the first month.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;

                SharingImageInfo sharingImageInfo = user.getStudyPlanCheckInInfo(year, month).getSharingImageInfo();

                // Without sharing image info, the plain share screen opens in check-in mode with
                // isForceBadges true. With it, the QR screen gets the JSON, the share type code
                // and the from_module_celebration flag.
                if(sharingImageInfo != null) {
                    Intent shareQrIntent = new Intent(ModuleCelebrationActivity.this, ShareQrActivity.class);
                    Gson gson = new Gson();
                    shareQrIntent.putExtra("shareQrInfoJson", gson.toJson(sharingImageInfo));
                    shareQrIntent.putExtra("from_module_celebration", true);
                    shareQrIntent.putExtra("ShareTypeCode", sharingImageInfo.getShareTypeCode());
                    startActivity(shareQrIntent);
                }
                else {
                    Intent shareIntent = new Intent(ModuleCelebrationActivity.this, ShareActivity.class);
                    shareIntent.putExtra("ShareTypeCode", ShareTypeCode.CHECKING_IN.value());
                    shareIntent.putExtra("isForceBadges", true);
                    startActivity(shareIntent);

                }
            }
        });

    }

    @Override
    public void setCheckInPopupView(DailyCheckIn dailyCheckIn){
        ModuleCelebrationPopupWindowManager.PopupWindowInfo popupWindowInfo = new ModuleCelebrationPopupWindowManager.PopupWindowInfo();
        // A null check-in leaves the manager's queue unchanged and logs nothing.
        if(dailyCheckIn == null){
            return;
        }
        checkInPopupView.setDailyCheckInData(dailyCheckIn.getCheckinBadgeProgress());
        popupWindowInfo.priority = CHECKIN_POPUP;
        popupWindowInfo.popupWindow = checkInPopupView;
        moduleCelebrationPopupWindowManager.addPopupWindowInfo(popupWindowInfo);
        Log.d("DailyCheckin", "Added daily checkin page");
    }

    @Override
    public void setSuperScholarPopup(ScholarBadge scholarBadge){
        ModuleCelebrationPopupWindowManager.PopupWindowInfo popupWindowInfo = new ModuleCelebrationPopupWindowManager.PopupWindowInfo();
        if(scholarBadge == null){
            return;
        }
        // The badge is stored even when its popup is not queued, so a later badge share can still
        // read it; only getShowBadgeGotPopup decides whether the popup is added.
        this.scholarBadge = scholarBadge;
        if(scholarBadge.getScholarBadgeProgress().getShowBadgeGotPopup()) {
            congratulationSuperScholarView.setSuperScholarView(scholarBadge);
            popupWindowInfo.priority = SCHOLAR_POPUP;
            popupWindowInfo.popupWindow = congratulationSuperScholarView;
            moduleCelebrationPopupWindowManager.addPopupWindowInfo(popupWindowInfo);
        }
        // This log line runs whether or not the popup was queued.
        Log.d("DailyCheckin", "Added super scholar page");
    }

    @Override
    public void showNetworkErrorPopup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup appears only when the Utils gate allows it, and the popup date is
                // stamped right after showing; when the gate refuses, nothing is shown or
                // recorded.
                if (Utils.isShowNetworkErrorPopup()) {
                    getAlertMessageComponent().showConfirmPopupWindow(new ModuleCheckInNetErrorView(ModuleCelebrationActivity.this), null);
                    Utils.setNetworkErrorPopupDate();
                }
            }
        });
    }

    @Override
    public void showPopup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against a call arriving before createView has built the manager.
                if(moduleCelebrationPopupWindowManager != null)
                    moduleCelebrationPopupWindowManager.show();
            }
        });
    }

    @Override
    public void showSharingCheckInLoadingCircle(boolean show){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drives the loading indicator on the check-in popup; the super-scholar popup has
                // its own in the next method.
                checkInPopupView.showProgress(show);
            }
        });
    }

    @Override
    public void showSharingLoadingCircle(boolean show){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                congratulationSuperScholarView.showProgress(show);
            }
        });
    }
}
