/*
 * Shows the end-of-module result screen: it reads the unit, lesson and module ids plus a star
 * count and progress text from the launching intent, and sets the buttons up from them. Retry
 * restarts the module screen with the same ids, while quit and continue just close it. The
 * presenter feeds check-in and scholar-badge data through the view interface; each is turned into
 * a popup and queued in a popup manager with a priority, and showPopup shows the queue. The
 * sharing and popup callbacks post their work with runOnUiThread, so the presenter may call them
 * from other threads. jumpToBadgeSharingPage's non-QR branch reads the badge that
 * setSuperScholarPopup stored.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.ef.core.engage.deprecatedui.presenters.ModuleCelebrationPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IModuleCelebrationView;
import com.ef.core.engage.deprecatedui.screens.widget.CongratulationSuperScholarView;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleCelebrationCheckInView;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleCelebrationPopupWindowManager;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleCheckInNetErrorView;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleStarResultLayout;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.ef.engage.domainlayer.model.User;
import com.google.gson.Gson;

import java.util.Calendar;

public class ModuleCelebrationActivity<P extends ModuleCelebrationPresenter> extends BaseActivity<IModuleCelebrationView, ModuleCelebrationPresenter> implements IModuleCelebrationView {
    public static final String MODULE_CELEBRATION = "module_celebration";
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
    private BaseViewModel viewModel;
    private ModuleCelebrationPopupWindowManager popupWindowManager;
    private ModuleCelebrationCheckInView checkInPopupView;
    private CongratulationSuperScholarView superScholarPopupView;
    /**
     * Set only by setSuperScholarPopup with a non-null badge, even when no popup is queued; the
     * non-QR branch of jumpToBadgeSharingPage reads it.
     */
    private ScholarBadge scholarBadge;

    /**
     * Priorities given to the popup manager: check-in uses 5 and super scholar uses 6, and the
     * manager decides how they are ordered.
     */
    private static final int CHECKIN_POPUP = 5;
    private static final int SCHOLAR_POPUP = 6;

    /**
     * These ids default to -1 when the intent lacks the extra, and stay 0 if there is no intent at
     * all; onRetry passes them on unchanged.
     */
    private int unitId;
    private int lessonId;
    private int moduleId;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Order matters: the layout must exist before binding, and binding must come before
        // initData, which writes to the bound text views.
        setContentView(R.layout.deprecated_fargment_module_celebration);
        ButterKnife.bind(this);
        initData();

        popupWindowManager = new ModuleCelebrationPopupWindowManager(this);
        // The popup views are created once here and reused each time the presenter supplies new
        // data.
        createPopupWindows();
        // Sets the needRefresh flag inherited from BaseActivity.
        needRefresh = true;
    }

    private void createPopupWindows() {
        checkInPopupView = new ModuleCelebrationCheckInView(this);
        superScholarPopupView = new CongratulationSuperScholarView(this);
    }

    private void initData() {
        viewModel = new BaseViewModel();
        textViewRetry.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_RETRY));
        textViewContinue.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE));
        Intent intent = getIntent();
        if (intent != null) {
            // The extra keys are string resources, so the sender must use the same resources for
            // the lookup to match.
            unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
            lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
            moduleId = intent.getIntExtra(getString(R.string.module_id), -1);

            String progressText = intent.getStringExtra(getString(R.string.progress_text));
            // A missing star extra counts as 0, which takes the retry-highlight branch below.
            int progressStar = intent.getIntExtra(getString(R.string.progress_star_num), 0);

            if (progressText != null) {
                // Looks up the same id as the bound moduleStarResultLayout field, so this local
                // shadows that field but refers to the same view.
                ModuleStarResultLayout moduleStarResultLayout = findViewById(R.id.moduleStarResultLayout);
                moduleStarResultLayout.setProgressResult(progressText, progressStar);
            }

            // With 3 stars the review entry is hidden. With 0 stars retry gets the highlight color
            // and icon. Values 1 and 2 leave the layout's defaults.
            if (progressStar == 3) {
                textViewReview.setVisibility(View.GONE);
            } else if (progressStar == 0) {
                textViewRetry.setTextColor(ContextCompat.getColor(this, R.color.module_retry_highlight_color));
                Drawable maleDrawable = ContextCompat.getDrawable(this, R.drawable.ic_module_tryagain_highlight);
                // setCompoundDrawables does not size a drawable itself, so bounds are set to the
                // intrinsic size first; without this the icon would have empty bounds.
                maleDrawable.setBounds(0, 0, maleDrawable.getIntrinsicWidth(), maleDrawable.getIntrinsicHeight());

                textViewRetry.setCompoundDrawables(null, maleDrawable, null, null);
            }
        }
    }

    @OnClick(R.id.image_quit)
    public void onQuit() {
        finish();
    }

    @OnClick(R.id.text_review)
    public void onReview() {
    }

    @OnClick(R.id.text_retry)
    public void onRetry() {
        // Reopens the module screen through the DEPRECATED_ACTION_VIEW_MODULE action with the same
        // three ids, then finishes so the celebration screen is not left on the back stack.
        Intent intent = new Intent();
        intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_MODULE);
        intent.putExtra(getString(R.string.unit_id), unitId);
        intent.putExtra(getString(R.string.lesson_id), lessonId);
        intent.putExtra(getString(R.string.module_id), moduleId);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.text_continue)
    public void onContinue() {
        finish();
    }

    @Override
    public void updateModelData(Object o) {

    }

    @Override
    public void setDownloadingProgress(int i, int i1) {

    }

    @Override
    public void updateDownloadingProgress(int i, int i1) {

    }

    @Override
    public void setItemsDownloadStatus(int i, DownloadStates downloadStates) {

    }

    @Override
    public void updateItemsDownloadStatus(int i, DownloadStates downloadStates) {

    }

    @Override
    public ModuleCelebrationPresenter createPresenter() {
        return new ModuleCelebrationPresenter(this, this);
    }

    @Override
    public void refreshView() {

    }

    /**
     * The stored presenter is cast to the class type parameter P; a P other than the presenter
     * actually created would fail with ClassCastException at the caller's use.
     */
    @Override
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) basePresenter;
    }


    @Override
    public void setCheckInPopupView(DailyCheckIn dailyCheckIn) {
        // The info object is built before the null check, so a null check-in returns without
        // queuing anything.
        ModuleCelebrationPopupWindowManager.PopupWindowInfo popupWindowInfo = new ModuleCelebrationPopupWindowManager.PopupWindowInfo();
        if (dailyCheckIn == null) return;
        checkInPopupView.setDailyCheckInData(dailyCheckIn.getCheckinBadgeProgress());
        // The view is filled with the check-in badge progress before being queued, so showPopup
        // shows current data.
        popupWindowInfo.priority = CHECKIN_POPUP;
        popupWindowInfo.popupWindow = checkInPopupView;
        popupWindowManager.addPopupWindowInfo(popupWindowInfo);
    }

    @Override
    public void setSuperScholarPopup(ScholarBadge scholarBadge) {
        ModuleCelebrationPopupWindowManager.PopupWindowInfo popupWindowInfo = new ModuleCelebrationPopupWindowManager.PopupWindowInfo();
        // A null badge returns early and leaves any earlier scholarBadge in place.
        if (scholarBadge == null) return;
        this.scholarBadge = scholarBadge;
        // The badge is stored regardless, but the popup is queued only when the badge progress
        // says the earned-badge popup should show.
        if (scholarBadge.getScholarBadgeProgress().getShowBadgeGotPopup()) {
            superScholarPopupView.setSuperScholarView(scholarBadge);
            popupWindowInfo.priority = SCHOLAR_POPUP;
            popupWindowInfo.popupWindow = superScholarPopupView;
            popupWindowManager.addPopupWindowInfo(popupWindowInfo);
        }
    }

    @Override
    public void jumpToCheckInSharingPage() {
        // Posted to the UI thread because it starts an activity and may be called from the
        // presenter's thread.
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              User user = EFDroidApp.get().getDomainProvider().getUser();
                              Calendar calendar = Calendar.getInstance();
                              int year = calendar.get(Calendar.YEAR);
                              // Calendar.MONTH is zero-based, so March gives 2 and is passed on as
                              // 3.
                              int month = calendar.get(Calendar.MONTH) + 1;
                              SharingImageInfo sharingImageInfo = user.getStudyPlanCheckInInfo(year, month).getSharingImageInfo();
                              // With sharing image info, the QR share screen gets it as a Gson
                              // JSON string plus its share type. Without it, the plain share
                              // screen opens for check-in sharing with isForceBadges set to true.
                              if (sharingImageInfo != null) {
                                  Intent intent = new Intent(ModuleCelebrationActivity.this, ShareQrActivity.class);
                                  Gson gson = new Gson();
                                  String shareQrInfoJson = gson.toJson(sharingImageInfo);
                                  intent.putExtra("shareQrInfoJson", shareQrInfoJson);
                                  intent.putExtra("from_module_celebration", true);
                                  intent.putExtra("ShareTypeCode", sharingImageInfo.getShareTypeCode());
                                  startActivity(intent);
                              } else {
                                  Intent intent = new Intent(ModuleCelebrationActivity.this, ShareActivity.class);
                                  intent.putExtra("ShareTypeCode", ShareTypeCode.CHECKING_IN.value());
                                  intent.putExtra("isForceBadges", true);
                                  startActivity(intent);
                              }
                          }
                      }
        );
    }

    @Override
    public void jumpToBadgeSharingPage(BadgesShareData badgesShareData) {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // The QR branch serializes the badge's sharing image data to JSON.
                              // The other branch reads the stored scholarBadge, so
                              // setSuperScholarPopup must have stored a non-null badge first.
                              if (badgesShareData.isEnableQRShare()) {
                                  SharingImageInfoData sharingImageInfoData = badgesShareData.getSharingImageInfoData();
                                  Intent intent = new Intent(ModuleCelebrationActivity.this, ShareQrActivity.class);
                                  Gson gson = new Gson();
                                  String shareQrInfoJson = gson.toJson(sharingImageInfoData);
                                  intent.putExtra("shareQrInfoJson", shareQrInfoJson);
                                  intent.putExtra("ShareTypeCode", sharingImageInfoData.getShareTypeCode());
                                  startActivity(intent);
                              } else {
                                  Intent intent = new Intent(ModuleCelebrationActivity.this, ShareActivity.class);
                                  intent.putExtra("ShareTypeCode", ShareTypeCode.BADGE_SUPER_SCHOLAR.value());
                                  intent.putExtra("getBadgeDate", scholarBadge.getScholarBadgeProgress().getAcquireTime());
                                  intent.putExtra("BadgeType", scholarBadge.getScholarBadgeProgress().getBadgeType());
                                  intent.putExtra("BadgeLevel", scholarBadge.getScholarBadgeProgress().getBadgesLevel());
                                  intent.putExtra("threshold", scholarBadge.getScholarBadgeProgress().getCompletedLessons());
                                  intent.putExtra("isForceBadges", false);
                                  // The blurb is passed as its id string, not as translated text.
                                  intent.putExtra("blurbs", ApplicationBlurbs.BLURB_SUPER_SCHOLAR_COMPLETED.getBlurbIdString());
                                  startActivity(intent);
                              }
                          }
                      }
        );
    }

    @Override
    public void showPopup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards calls made before createView has built the manager.
                if (popupWindowManager != null) {
                    popupWindowManager.show();
                }
            }
        });
    }

    @Override
    public void showNetworkErrorPopup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup shows only when Utils.isShowNetworkErrorPopup allows it, and
                // setNetworkErrorPopupDate is called only after it has been shown.
                if (Utils.isShowNetworkErrorPopup()) {
                    getAlertMessageComponent().showConfirmPopupWindow(new ModuleCheckInNetErrorView(ModuleCelebrationActivity.this)
                            , null);
                    Utils.setNetworkErrorPopupDate();
                }
            }
        });
    }

    @Override
    public void showSharingCheckInLoadingCircle(boolean isShow) {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // Forwards to the check-in popup view; the flag toggles that view's
                              // progress indicator on the UI thread.
                              checkInPopupView.showProgress(isShow);
                          }
                      }
        );
    }

    @Override
    public void showSharingLoadingCircle(boolean isShow) {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // Same as the check-in variant, but for the super scholar popup
                              // view.
                              superScholarPopupView.showProgress(isShow);
                          }
                      }
        );
    }
}
