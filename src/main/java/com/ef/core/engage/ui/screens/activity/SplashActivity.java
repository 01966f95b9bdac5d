/*
 * Runs the launch screen: it reads app-link extras, shows a progress bar and drives a
 * SplashPresenter that createPresenter builds with this activity as its view. In onResume it asks
 * the presenter either to initialise or, after a logout, to handle a failed startup. The
 * ISplashView callbacks then pick the next screen: course level activity, migration page,
 * reset-password pages, welcome page or the Flutter home route. Each screen change is posted
 * through runOnUiThread, so the callbacks can be called from any thread, and most of them end with
 * finish(). Sync is disabled on every resume and enabled again from the network dialog callback.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.utils.BaseAppConfigKt;
import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.SplashPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ISplashView;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.efec.myec.net.Bootstrap;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.evc2015.utils.VideoGLUtils;

import flutter.plugins.EngageFlutter;
import flutter.plugins.FlutterRoute;
import flutter.plugins.channels.MethodChannelResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * P only narrows the type that getPresenter returns; the base class is always parameterised with
 * SplashPresenter itself.
 */
public class SplashActivity<P extends SplashPresenter> extends BaseActivity<ISplashView, SplashPresenter> implements ISplashView  {

    @BindView(com.ef.evc.agora.R.id.progressBar)
    ProgressBar progressBar;
    /**
     * One callback instance serves every network error dialog, so retry, Wi-Fi settings and sync
     * re-enabling are handled in one place.
     */
    private NetworkErrorCallback networkErrorCallback = new SplashActivity.NetworkErrorCallback();

    /**
     * Set only in createView from the launching intent; StartupRunnable checks it, and
     * navigateToResetPasswordPage passes it on to ResetPasswordActivity.
     */
    private String resetPasswordToken;
    /**
     * Stays false unless the intent carries a fromAppLink extra; when true, the startup-failure
     * path drops the stored trial session token.
     */
    private boolean fromAppLink;

    private void getIsFromAppLink() {
        Intent intent = getIntent();
        if (intent.hasExtra("fromAppLink")) {
            fromAppLink = intent.getBooleanExtra("fromAppLink", false);
        }
    }

    private void getResetPasswordTokenIfThereIs() {
        Intent intent = getIntent();
        if (intent.hasExtra("resetPasswordToken")) {
            resetPasswordToken = intent.getStringExtra("resetPasswordToken");
            Log.d("AppLink2", "Splash got the token");
        }
    }

    private void initMyECBootStrap() {
        // The error callback ignores the exception and returns null in place of the Kotlin Unit
        // value, so a bootstrap failure never reaches this screen.
        new Bootstrap(EFDroidApp.get().getApplicationContext()).start((Function1<Exception, Unit>) it -> {
            return null;
        }, "");
    }

    @Override
    protected void activateAppIfNeed() {
        EFDroidApp.get().setAppActivated(true);
    }

    @Override
    public void afterLogout() {
        onStartupFail();
    }

    @Override
    protected void changeThemeIfNeeded() {

        setTheme(R.style.AppTheme);

    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // The window background is set before super.createView so the logo shows while the layout
        // is still being built.
        getWindow().setBackgroundDrawableResource(R.drawable.bkg_splash_with_logo);
        super.createView(savedInstanceState);

        // When the app's task already exists and the launcher delivers another MAIN/LAUNCHER
        // intent, this instance is not the task root, so it finishes before any setup and the
        // existing task stays in front.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)){
            finish();
            return;
        }
        // The intent extras are read once here so the later startup callbacks find the fields
        // already filled.
        getIsFromAppLink();
        getResetPasswordTokenIfThereIs();
        setStoragePermissionDialogDismissListener(new BaseActivity.StoragePermissionDialogNoSyncDismissListener());

        setContentView(R.layout.activity_splash);

        // Binding must follow setContentView because the binding looks up progressBar in the
        // window's decor view.
        ButterKnife.bind(this);

        actionBarWrapper.hide();
        setStatusBarTransparent();

        setOrientation();

        // Marks the app as started in the shared base config.
        BaseAppConfigKt.setAppStarted(true);

    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.INVISIBLE);

            }
        });


    }

    /**
     * Returns false when the activity is finishing or has no presenter, which makes
     * onStartupSuccess stop early; otherwise it hides the progress bar and returns true. It
     * touches a view, so callers run it on the main thread.
     */
    protected boolean initialiseSplashStatus() {
        if (isFinishing() || getPresenter() == null) {
            return false;
        }

        progressBar.setVisibility(View.INVISIBLE);

        return true;
    }

    @Override
    public void navigateToResetPasswordPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, ResetPasswordActivity.class);
                // The reset token travels with fromAppLink set to true, so the next screen knows
                // it was opened from a link.
                intent.putExtra("resetPasswordToken", resetPasswordToken);
                intent.putExtra("fromAppLink", true);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void navigateToTokenInvalidPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, ResetPasswordTokenInvalidActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void navigateToWelcomePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A true logoutFlag extra makes the presenter handle a failed startup instead of running
        // normal initialisation and fetching the video user agent.
        if (getIntent().getBooleanExtra("logoutFlag", false)){
            //logout happen
            getPresenter().handleStartupFail();
        } else {
            getPresenter().initialise();
            VideoGLUtils.getUserAgent(this);
        }

        // The progress bar is shown again on every resume, for example when the user comes back
        // from the Wi-Fi settings screen.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Sync stays off while the splash is in front; NetworkErrorCallback.onAny is where it is
        // enabled again.
        SyncStateManager.getInstance().disableSync();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStartupDirectly() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Onboarding users get ACTION_VIEW_LEVEL and all others the deprecated action; the
                // intent carries only an action, so the system resolves which activity opens.
                String action = getDomainProvider().getUser().isOnBoardingUser() ? ActivityHelper.ACTION_VIEW_LEVEL : ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL;
                intent.setAction(action);
                intent.putExtra("EnterCourse", true);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onStartupFail() {
        // A StartupRunnable object is used rather than a lambda because StartupResultCallback
        // needs that object to call handleResult later.
        runOnUiThread(new SplashActivity.StartupRunnable());
    }

    /**
     * Chooses the route after a failed or logged-out startup, and receives the Flutter initialise
     * result through handleResult.
     */
    class StartupRunnable implements Runnable {
        @Override
        public void run() {
            // Nothing happens if the activity is already closing, so a late post cannot start a
            // second screen.
            if (isFinishing()) {
                return;
            }

            // Flutter logout
            if (getDomainProvider().getUser() != null && !getDomainProvider().getUser().isEmpty()) {
                // The Flutter side is logged out with the member id only when a non-empty user
                // exists.
                EngageFlutter.Companion.logout(getDomainProvider().getUser().getMemberId());
            }
            progressBar.setVisibility(View.INVISIBLE);

            // The trial session token stored by Flutter decides the route: a non-empty value means
            // direct login, while null or empty leads to the welcome page.
            String sessionToken = getDomainProvider().getStringSP("FlutterSharedPreferences", "flutter.TrialSessionToken");

            // Example: with fromAppLink true and an empty reset token, the stored token is
            // removed, sessionToken becomes null and the welcome page opens; with a non-empty
            // reset token the reset page opens and the method returns before the token check.
            if (fromAppLink) {

                // Coming from an app link: drop any stored trial session token
                getDomainProvider().removeSP("FlutterSharedPreferences", "flutter.TrialSessionToken");
                sessionToken = null;

                if (!TextUtils.isEmpty(resetPasswordToken)) {
                    Log.d("AppLink2", "There's a resetpassword token");
                    navigateToResetPasswordPage();
                    return;
                }
            }

            if (sessionToken != null && !sessionToken.isEmpty()) {
                //Token exist, direct login flow
                String hostname = ApplicationConfig.getInstance().getSecureHostname();

                // If we are going direct login, Init tracking library
                getPresenter().initTrackingLib();

                // The initialise result comes back through StartupResultCallback, which forwards
                // it to handleResult on this runnable.
                EngageFlutter.Companion.initialize(hostname, new StartupResultCallback(this));
            } else {
                //Token not exist, going welcome page
                navigateToWelcomePage();
            }
        }

        /**
         * Only a successful result navigates; on failure it returns without navigating, leaving
         * the splash open with the progress bar already hidden. The null return stands for the
         * Kotlin Unit value.
         */
        public Unit handleResult(MethodChannelResult result) {
            if (result.getSuccess()) {
                // finish runs in the completion callback, so the splash stays open until the
                // Flutter home route has been opened.
                EngageFlutter.Companion.navigateToInitialRoute(FlutterRoute.HOME, SplashActivity.this, () -> {
                    finish();
                });
            }

            return null;
        }
    }

    @Override
    public void onStartupNoSync() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                String action = getDomainProvider().getUser().isOnBoardingUser() ? ActivityHelper.ACTION_VIEW_LEVEL : ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL;
                intent.setAction(action);
                // Same routing as onStartupDirectly, except that the NoSync extra replaces
                // EnterCourse.
                intent.putExtra("NoSync", true);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onStartupSuccess() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops here if the activity is finishing or the presenter is gone; the check also
                // hides the progress bar.
                if (!initialiseSplashStatus()) {
                    return;
                }
                // The bootstrap starts only after the status check passes, so a closing splash
                // does not start it.
                initMyECBootStrap();

                Intent intent = getIntent();
                Map<String, String> params = null;

                // Only the URL-scheme extra is forwarded; without it params stays null, and with a
                // value such as a scheme link the map holds that single entry under the same key.
                if (intent != null && intent.getStringExtra("intent_extra_param_url_scheme") != null) {
                    params = new HashMap<>();
                    params.put("intent_extra_param_url_scheme", intent.getStringExtra("intent_extra_param_url_scheme"));
                    Timber.d(">>> append the scheme url param from EC : %s", intent.getStringExtra("intent_extra_param_url_scheme"));
                }

                // Open the migration page if needed, otherwise the course
                if (!getPresenter().needShowMigrationPopup()) {
                    String action = getDomainProvider().getUser().isOnBoardingUser() ? ActivityHelper.ACTION_VIEW_LEVEL : ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL;
                    // The chosen action and the optional scheme params go to the shared navigation
                    // helper.
                    navigateToActivityAccordingToAction(action, true, null, params);
                } else {
                    // The migration page replaces the course screen whenever the presenter says
                    // the popup is needed.
                    navigateToMigrationPage(null);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setDownloadingProgress(int percent, int integer) {

    }

    @Override
    public void setItemsDownloadStatus(int percent, DownloadStates downloadStates) {

    }

    @Override
    public void showNetworkAlertDialog(String failedMessage) {

        String error_msg = getResources().getString(R.string.network_error);
        String ok_msg = getResources().getString(R.string.ok);
        String settings_msg = getResources().getString(R.string.settings);

        // The failure text becomes the dialog body, with OK and Settings as the two buttons, and
        // both buttons report to networkErrorCallback.
        alertMessageComponent.showAlertDialogTwoButtons(error_msg, failedMessage
                    , ok_msg, settings_msg, networkErrorCallback);
    }

    @Override
    public void showProgress() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.VISIBLE);

            }
        });


    }

    @Override
    public void updateDownloadingProgress(int percent, int integer) {

    }

    @Override
    public void updateItemsDownloadStatus(int percent, DownloadStates downloadStates) {

    }

    @Override
    public void updateModelData(Object downloadedData) {

    }

    /**
     * Custom listener for the button click handling
     *
     */
    public class NetworkErrorCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {
            // Retry only when the device is online: show progress and initialise again; when
            // offline, close the splash instead.
            if (AndroidConnectivityService.getInstance(SplashActivity.this).isAppOnline()) {
                showProgress();

                getPresenter().initialise();
            } else {
                finish();
            }
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // NO_HISTORY keeps the Wi-Fi settings screen out of the back stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        @Override
        public void onNeutral(MaterialDialog dialog) {
        }

        @Override
        public void onAny(MaterialDialog dialog) {
            // Runs for any button and turns sync back on after onResume turned it off.
            SyncStateManager.getInstance().enableSync();
        }
    }


    @Override
    public P getPresenter() {
        // The stored basePresenter is cast to P without a check, because createPresenter always
        // builds a SplashPresenter.
        return (P) basePresenter;
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this, this);
    }
}
