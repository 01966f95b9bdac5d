/*
 * Shows the details of one online class and lets the user set or cancel a reminder for it or open
 * the classroom. initData reads the request parameters from intent extras and starts a
 * class-details request when the device is online. The reply is posted through MessageHandler;
 * handleLoadClassDetailsSuccess then turns the server's next actions into bottom-bar buttons and
 * status tags, and bindClassDetail fills the date, topic, materials, bookmark and notice views.
 * Reminder requests reuse the stored provider, category and time range, and on success trigger a
 * silent reload so buttons and tags follow the server. A connectivity receiver reloads on
 * reconnect, the isLoadingClassDetails flag allows one load at a time, and a countdown timer is
 * rebuilt on each load that offers the classroom action.
 */
package com.ef.efec.myec.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.deeplink.DeepLinkProtocol;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.core.basecomponent.utils.EFCountDownTimer;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.MaterialDownloadBroadcastReceiver;
import com.ef.efec.myec.global.TopicMaterial;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsGLServiceKt;
import com.ef.efec.myec.servicebean.BookingCancelReminderResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingSetReminderResponseBean;
import com.ef.efec.myec.ui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;
import com.ef.efec.myec.widget.CustomDialog;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Extends the shared booking-details base, which supplies members used here such as mStrClassId,
 * mStrProvider, no_internet_layout, top_title and the progress, error and success dialog helpers;
 * the setContentView() override near the end is where this screen inflates its layout and starts
 * loading.
 */
public class BookingDetailsOLCActivity extends MyBaseBookingDetailsActivity {
    /**
     * Minimum gap in milliseconds between two accepted taps on the Yes button of the
     * cancel-confirmation dialog; onCancelConfirmed compares against it.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final String TAG = BookingDetailsOLCActivity.class.getSimpleName();
    /**
     * What-codes for messages sent to messageHandler; each network success callback posts one, so
     * the result is handled by MessageHandler rather than inside the callback.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS = 3001;
    private static final int MSG_SET_REMINDER_SUCCESS = 3002;
    private static final int MSG_CANCEL_REMINDER_SUCCESS = 3003;
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply under it carries a new start and
     * end time and triggers a reload.
     */
    private static int requestCodeChangeTime = 20001;
    /**
     * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000.
     */
    private static long oneHourMillis = 1 * 60 * 60 * 1000;
    /**
     * Read together with isPoc in bindClassDetail to decide whether the time row is hidden; set
     * back to false at the start of every successful load.
     */
    private boolean pocTimeHidden = false;
    private List<Long> pendingTimestamps = new ArrayList<>();
    /**
     * Taken from the intent_extra_param_is_poc extra in initData, false when the extra is absent.
     */
    private boolean isPoc = false;//是否是 POC 课程
    /**
     * Replaced wholesale by the dates list of each bound class detail.
     */
    private List<String> availableDates = new ArrayList<>();

    private Button cancelReminderButton;
    private Button setReminderButton;
    private LinearLayout bottomBarLayout;
    private TextView classTipText;
    private TextView classNoticeText;
    private CardView cardLayout;
    private RelativeLayout statusTagLayout;
    private TextView classStatusText;
    private TextView topicHeaderText;
    private Button goToClassButton;
    private LinearLayout no_filter_layout;

    /**
     * Timer behind the go-to-class countdown; a new one is created whenever a load offers the
     * gotoclassroom action, and the old one is cancelled at the start of each successful load and
     * in onDestroy so it stops updating views.
     */
    private EFCountDownTimer countDownTimer;
    /**
     * Both views point into the most recently inflated go-to-class view; the timer is handed
     * countdownTimesLayout, and its tick callback shows or hides countdownLayout.
     */
    private View countdownLayout;
    private View countdownTimesLayout;

    private TextView classTypeText;
    private LinearLayout topicLayout;
    private LinearLayout classDescriptionLayout;
    private LinearLayout classStatusLayout;
    private LinearLayout titleLayout;
    private LinearLayout timeLayout;
    private TextView dateText;
    private TextView timeText;
    private TextView placeText;
    private TextView topicDescriptionText;
    private TextView detailDescriptionText;
    private CustomDialog customDialog;

    /**
     * Assigned in setContentView before any view is inflated or request sent; used as the context
     * for layout inflaters and from the request callbacks.
     */
    private BookingDetailsOLCActivity self;//记录当前的 Activity
    /**
     * Handles connectivity broadcasts: when Wi-Fi or mobile is both available and connected it
     * hides the offline view and reloads with a progress dialog; otherwise it shows the offline
     * view and arms the retry tap. Registered in initData and unregistered in onDestroy.
     */
    BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) BookingDetailsOLCActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // A network that reports available but not connected falls to the inner else and is
            // treated the same as no network.
            if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()
                    || mobileNetworkInfo != null && mobileNetworkInfo.isAvailable()) {
                if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()
                        || mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                    // 网络已连接, 重新加载一次课程详情
                    BookingDetailsOLCActivity.this.no_internet_layout.setVisibility(View.GONE);
                    // If a load is already running, loadClassDetails returns at once, so repeated
                    // broadcasts do not stack requests.
                    loadClassDetails(true);
                } else {
                    BookingDetailsOLCActivity.this.no_internet_layout.setVisibility(View.VISIBLE);
                    showNoInternetRetry();
                }
            } else {
                BookingDetailsOLCActivity.this.no_internet_layout.setVisibility(View.VISIBLE);
                showNoInternetRetry();
            }
        }

    };
    /**
     * Set when a details request starts and cleared in each of its three callbacks; while true,
     * further loadClassDetails calls are dropped.
     */
    private boolean isLoadingClassDetails = false;
    private String topicPrepFileUrl = "";
    /**
     * Time of the last accepted Yes tap in the cancel dialog; starting from 0 means the first tap
     * always passes the gap check.
     */
    private long lastClickTime = 0L;

    /**
     * Listens for local pdf_download_status broadcasts; registered in onCreate and unregistered in
     * onDestroy.
     */
    private MaterialDownloadBroadcastReceiver materialDownloadReceiver;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; request
     * callbacks post their results here and MessageHandler applies them to the activity if it is
     * still reachable.
     */
    private final Handler messageHandler = new MessageHandler(this);

    /**
     * Request parameters read from the intent in initData and sent with every details and reminder
     * request; startTime and endTime can be replaced in onActivityResult, and serviceSubTypeCode
     * by a non-empty value from a loaded detail.
     */
    private String topCategory;
    private String startTime;
    private String endTime;
    private long teacherId;
    private String serviceSubTypeCode = "";

    /**
     * Rebuilds the bottom bar from two parallel lists, where nextActions.get(i) pairs with
     * actionLabels.get(i). A null or empty list gives a single disabled class-closed button
     * labelled through the blurb translator. Each action view is tagged with its action type.
     */
    private void populateBottomBar(BookingLoadClassDetailsOnlineResponseBean loadClassDetailsOnlineResponseBean,
                                   List<String> nextActions, List<String> actionLabels) {

        if (nextActions != null && nextActions.size() > 0) {
            bottomBarLayout.removeAllViews();
            bottomBarLayout.setVisibility(View.VISIBLE);
            // Empty action strings are skipped and add no view.
            for (String actionType : nextActions) {
                if (!StringUtil.isEmpty(actionType)) {
                    // The label is found by the first index of this action, so if a type appears
                    // twice both copies get the first label; actionLabels must be at least as long
                    // as nextActions.
                    String label = actionLabels.get(nextActions.indexOf(actionType));

                    View bottomBarChildView = createBottomActionView(bottomBarLayout, loadClassDetailsOnlineResponseBean, actionType, label);
                    bottomBarChildView.setTag(actionType);
                    bottomBarLayout.addView(bottomBarChildView);

                }
            }
        } else {
            IBlurbTranslator translator = ServiceManager.INSTANCE.getBlurbTranslator();
            String label = translator.getTranslation(ApplicationBlurbs.BLURB_CLASS_CLOSED.getBlurbIdString());
            bottomBarLayout.removeAllViews();
            bottomBarLayout.setVisibility(View.VISIBLE);
            // An empty action type falls to the default branch of createBottomActionView, which
            // builds the disabled class-closed button.
            View bottomBarChildView = createBottomActionView(bottomBarLayout, loadClassDetailsOnlineResponseBean, "", label);
            bottomBarLayout.addView(bottomBarChildView);
        }
    }

    /**
     * 转换日期格式
     */
    private String formatDateWithWeekday(String startTime) {
        // Returns an empty string for an empty startTime or when DateUtil throws, so the date text
        // is blank instead of the screen failing.
        String dateString = "";
        if (!StringUtil.isEmpty(startTime)) {
            try {
                dateString = DateUtil.getDateWithWeekdayBlurb(startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateString;
    }

    /**
     * 转换时间格式
     */
    private String formatTimeRange(String startTime, String endTime) {
        // Formats both ends with DateUtil.convertToHourMin and joins them with " - "; an exception
        // from either end leaves the whole result empty.
        String timeString = "";
        try {
            timeString = DateUtil.convertToHourMin(startTime) + " - " +
                    DateUtil.convertToHourMin(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * Only logs; the screen is refreshed by the silent reload that MessageHandler runs right after
     * this call.
     */
    private void handleCancelReminderSuccess(BookingCancelReminderResponseBean bean) {
        LogCat.e(TAG + "_dealWithCancelReminder", "--->");
    }

    /**
     * Applies a details reply. It normalises the server's next actions into known types with
     * labels, rebuilds the bottom bar and status tags from them, then binds the detail fields. A
     * missing body leaves the screen unchanged; a missing class detail shows the no-result view
     * and binds nothing.
     */
    private void handleLoadClassDetailsSuccess(BookingLoadClassDetailsOnlineResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "--->");

        // The old countdown is stopped first, since building a gotoclassroom view below creates
        // and starts a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        BookingLoadClassDetailsOnlineResponseBean.Body body = bean.getBody();


        if (body == null) {
            return;
        }

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetail = body.getClassDetail();

        if (null == classDetail) {
            LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "Class detail info is null");
            this.no_filter_layout.setVisibility(View.VISIBLE);
            return;
        }

        // The banner URL is resolved from the detail's image key through the session's
        // remote-image map.
        String imageKey = classDetail.getImageKey();
        String imageUrl = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
        LogCat.e(TAG + "_getView", "imageKey = " + imageKey + " url = " + imageUrl);
        loadBannerImage(imageUrl);
        String serviceSubTypeCode = classDetail.getServiceSubTypeCode();
        // Keeps the previous sub-type code when the reply has none, so later loads still send a
        // value.
        if (!TextUtils.isEmpty(serviceSubTypeCode)) {
            this.serviceSubTypeCode = serviceSubTypeCode;
        }

        classDescriptionLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.VISIBLE);
        this.pocTimeHidden = false;

        List<String> nextActions = classDetail.getNextActions();

        if (nextActions != null && nextActions.size() > 0) {
            List<String> actionLabels = new ArrayList<>();
            List<String> actionTypes = new ArrayList<>();
            String label;

            // Each raw action is trimmed and matched to one of three known types; a match gets its
            // label from the session blurbs or the translator, and anything else becomes an empty
            // type that is dropped. For example [" gotoclassroom ", "other"] yields the types
            // [gotoclassroom] with the open-in label.
            for (String actionType : nextActions) {
                if (!TextUtils.isEmpty(actionType)) {
                    // The bar is made visible as soon as any non-empty action is seen, even one
                    // that turns out to be unknown.
                    bottomBarLayout.setVisibility(View.VISIBLE);

                    if (actionType.trim().equals("setonlineclassreminder")) {
                        label = UserSessionDataBlurbResource.getStringByKey("book-gl-set-remind-button");
                        actionType = "setonlineclassreminder";
                    } else if (actionType.trim().equals("cancelonlineclassreminder")) {
                        label = UserSessionDataBlurbResource.getStringByKey("book-gl-cancel-remind-button");
                        actionType = "cancelonlineclassreminder";
                    } else if (actionType.trim().equals("gotoclassroom")) {
                        IBlurbTranslator translator = ServiceManager.INSTANCE.getBlurbTranslator();
                        label = translator.getTranslation(ApplicationBlurbs.BLURB_CLASS_OPEN_IN.getBlurbIdString());
                        // 去上课按钮显示的类型
                        actionType = "gotoclassroom";
                    } else {
                        actionType = "";
                        label = "";
                    }

                    if (!StringUtil.isEmpty(actionType)) {
                        actionTypes.add(actionType);
                        actionLabels.add(label);
                    }
                }
            }
            // If every action was unknown, actionTypes is empty here and both calls fall back to
            // the closed button and closed tag, the same as a reply with no actions.
            populateBottomBar(bean, actionTypes, actionLabels);
            updateStatusTags(bean, actionTypes);
        } else {//无任何的 action
            populateBottomBar(bean, null, null);
            updateStatusTags(bean, null);
        }
        // Bound last; bindClassDetail also hides the no-result view that an earlier reply without
        // a class detail may have shown.
        bindClassDetail(classDetail);
    }

    /**
     * Only logs; MessageHandler follows it with a silent reload that refreshes the buttons and
     * tags.
     */
    private void handleSetReminderSuccess(BookingSetReminderResponseBean bean) {
        LogCat.e(TAG + "_dealWithSetReminderSuccessful", "--->");
    }

    /**
     * Inflates the view for one action type and sets the bar height to match: 100 dp for reminder
     * and closed views, 120 dp for the go-to-class view, which also holds the countdown. Every
     * call resets the bar's layout params, so the height chosen by the last view built wins.
     * Unknown or empty types, including "", get the disabled class-closed button.
     */
    @NonNull
    private View createBottomActionView(LinearLayout bottomBarLayout, BookingLoadClassDetailsOnlineResponseBean loadClassDetailsOnlineResponseBean, String actionType, String label) {
        View viewSetReminderB;
        View viewCancelReminderB;
        View viewCountDownRemind;
        View viewClassClosedB;
        // The same match-parent params object is set on whichever view is returned.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (actionType) {
            case "setonlineclassreminder":
                //设置提醒按钮
                viewSetReminderB = (ConstraintLayout) LayoutInflater.from(self).inflate(R.layout.set_reminder_bottom_layout, null);
                setReminderButton = (Button) viewSetReminderB.findViewById(R.id.action_button);
                setReminderButton.setText(label);
                setReminderButton.setOnClickListener(v -> {
                    onSetReminderClicked(v);
                });
                // dip2px turns 100 dp into pixels at the screen density, for example 275 px at
                // density 2.75.
                bottomBarLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 100)));
                viewSetReminderB.setLayoutParams(params);
                return viewSetReminderB;
            case "cancelonlineclassreminder":
                //取消提醒按钮
                viewCancelReminderB = (ConstraintLayout) LayoutInflater.from(self).inflate(R.layout.cancel_reminder_bottom_layout, null);
                cancelReminderButton = (Button) viewCancelReminderB.findViewById(R.id.gl_detail_cancel_btn);
                cancelReminderButton.setOnClickListener(v -> {
                    onCancelReminderClicked(v);
                });
                cancelReminderButton.setText(label);
                viewCancelReminderB.setLayoutParams(params);
                bottomBarLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 100)));
                return viewCancelReminderB;

            case "gotoclassroom":
                //去上课按钮和倒计时部分
                viewCountDownRemind = (ConstraintLayout) LayoutInflater.from(self).inflate(R.layout.goto_classroom_bottom_layout, null);
                TextView tvCountDownLabel = viewCountDownRemind.findViewById(R.id.count_down_label);
                IBlurbTranslator translator = ServiceManager.INSTANCE.getBlurbTranslator();
                String value = translator.getTranslation(ApplicationBlurbs.BLURB_CLASS_OPEN_IN.getBlurbIdString());
                tvCountDownLabel.setText(value);
                goToClassButton = (Button) viewCountDownRemind.findViewById(R.id.gl_detail_go_to_class_btn);
                goToClassButton.setOnClickListener(v -> {
                    onGoToClassClicked(v);
                });
                goToClassButton.setText(label);
                bottomBarLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 120)));
                viewCountDownRemind.setLayoutParams(params);
                countdownTimesLayout = viewCountDownRemind.findViewById(R.id.layout_countdown_times);
                countdownLayout = viewCountDownRemind.findViewById(R.id.layout_countdown);
                // Starts a fresh countdown from this reply; startCountdown returns without a timer
                // when the reply has no countdown block. The body is non-null here because
                // handleLoadClassDetailsSuccess returned early otherwise.
                startCountdown(loadClassDetailsOnlineResponseBean, loadClassDetailsOnlineResponseBean.getBody().getCountdown());
                return viewCountDownRemind;


            default:
                //课程已关闭
                viewClassClosedB = (ConstraintLayout) LayoutInflater.from(self).inflate(R.layout.class_closed_bottom_layout, null);
                // Disabled, so the closed view acts only as a label.
                Button classClosedButton = (Button) viewClassClosedB.findViewById(R.id.action_button);
                classClosedButton.setEnabled(false);
                classClosedButton.setText(label);
                bottomBarLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 100)));
                viewClassClosedB.setLayoutParams(params);
        }
        // Reached only from the default branch, as every other case returns inside the switch.
        return viewClassClosedB;
    }

    /**
     * The clicked view is not used; the class is opened through the deep link with
     * jumpToRepeatBooking false.
     */
    private void onGoToClassClicked(View v) {
        jumpToEvcComponent(false);
    }

    private void onCancelReminderClicked(View v) {
        // Sets the inherited action-clicked flag, then asks for confirmation; the cancel request
        // is sent only from the dialog's Yes button.
        bUserHasClickedActionButton = true;
        //取消提醒
        String alertText = UserSessionDataBlurbResource.getStringByKey("book-cancel-confirmation-alert-content");
        String titleText = UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation");
        showCancelConfirmDialog(mStrClassId, alertText, titleText);
    }

    private void onSetReminderClicked(View v) {
        // Unlike cancelling, setting a reminder sends the request straight away without a
        // confirmation dialog.
        bUserHasClickedActionButton = true;
        requestSetReminder(mStrClassId);
    }

    /**
     * Retry from the offline view reloads with a progress dialog; the load guard drops it if a
     * request is already running.
     */
    private void onRetryClicked(View v) {
        loadClassDetails(true);
    }

    private void onCancelConfirmed(String classId, DialogInterface dialog, int which) {
        // Taps no more than MIN_CLICK_DELAY_TIME ms after the last accepted one are ignored and
        // leave the dialog open. Example: accepted at 5,000 ms, a tap at 5,600 ms gives 600, not
        // above 1,000, so it does nothing; one at 6,200 ms gives 1,200 and is accepted.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis;
            requestCancelReminder(classId);
            hideCustomDialog();
        }
    }

    /**
     * Shows the banner and loads the image fitted to the full screen width, passing a 1:1
     * width-to-height ratio as the default shape; the URL is stored as the image view's tag before
     * loading starts.
     */
    private void loadBannerImage(String url) {
        RelativeLayout llBookingDetailsBanner = findViewById(R.id.ll_booking_details_banner);
        llBookingDetailsBanner.setVisibility(View.VISIBLE);
        ImageView ivBookingDetailsBanner = findViewById(R.id.iv_booking_details_banner);
        ivBookingDetailsBanner.setTag(url);
        int fitWidth = (int) EFECApplication.screenWidth;
        // 设置缺省的宽高比
        int defaultWidthHeightRatioWidth = 1;
        int defaultWidthHeightRatioHeight = 1;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + defaultWidthHeightRatioWidth);
        ImageLoadUtil.loadRemoteImageFitWidth(self, ivBookingDetailsBanner, url, fitWidth, defaultWidthHeightRatioWidth, defaultWidthHeightRatioHeight);
    }

    /**
     * Only wires the retry tap; callers make the offline view visible themselves.
     */
    private void showNoInternetRetry() {
        no_internet_refresh_layout.setOnClickListener(v -> onRetryClicked(v));
    }

    /**
     * Reload without a progress dialog, used after a reminder change so the screen refreshes
     * quietly.
     */
    private void reloadClassDetailsSilently() {
        loadClassDetails(false);
    }

    /**
     * Sends the cancel request keyed by the stored provider, top category and start and end time.
     * Success hides the progress dialog, shows the success dialog and posts
     * MSG_CANCEL_REMINDER_SUCCESS so the handler reloads; service errors show the error dialog and
     * network errors the HTTP prompt.
     */
    private void requestCancelReminder(final String classId) {
        showMyProgressDialog();
        BookingDetailsGLServiceKt.doRequestCancelReminder(mStrProvider, topCategory, startTime, endTime,
                new BackEnd.ResponseCallback<BookingCancelReminderResponseBean>() {

                    @Override
                    public void onSucceed(BookingCancelReminderResponseBean obj) {
                        hideMyProgressDialog();
                        Log.d(TAG + "_cancel_reminder", "Cancel Reminder Success");
                        showReminderSuccessDialog();
                        Message msg = new Message();
                        msg.what = MSG_CANCEL_REMINDER_SUCCESS;
                        msg.obj = obj;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, String> headers) {
                        hideMyProgressDialog();
                        Log.e(TAG + "_cancel_reminder", "Cancel Reminder Error");
                        Log.e(TAG + "_cancel_reminder", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMessage);
                        promptServiceErrorDialog(errorCode, errorMessage, headers);
                    }

                    @Override
                    public void onNetworkError(int errorCode, Throwable t) {
                        Log.e(TAG + "_cancel_reminder", "Http request Error [ErrorCode] = " + errorCode);
                        hideMyProgressDialog();
                        self.promptHttpError(errorCode, t.toString());
                    }
                });
    }

    /**
     * Requests the class details with the stored intent parameters and the latest
     * serviceSubTypeCode. A call made while one request is in flight returns immediately; each
     * callback clears the flag first so the next load can start. isNeedShowDialog controls only
     * whether a progress dialog is shown.
     */
    private void loadClassDetails(boolean isNeedShowDialog) {
        LogCat.e(TAG + "_load_class_details_online", "Start...");

        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + isLoadingClassDetails);
        if (isLoadingClassDetails) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }

        isLoadingClassDetails = true;
        if (isNeedShowDialog) {
            showMyProgressDialog();
        }

        BookingDetailsGLServiceKt.doRequestLoadOnlineClassDetails(mRecommendationTransactionId, mStrClassId, mStrProvider,
                topCategory,
                null,
                serviceSubTypeCode,
                startTime,
                endTime,
                teacherId,
                new BackEnd.ResponseCallback<BookingLoadClassDetailsOnlineResponseBean>() {

                    @Override
                    public void onSucceed(BookingLoadClassDetailsOnlineResponseBean obj) {
                        // The flag is cleared before the result is posted, so reloads started
                        // while handling it are not dropped.
                        isLoadingClassDetails = false;
                        hideMyProgressDialog();
                        Log.d(TAG + "_load_class_details", "Load Class Details Online Success");
                        Message msg = new Message();
                        msg.what = MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS;
                        msg.obj = obj;
                        // Posting instead of binding here moves the view work onto
                        // messageHandler's looper and lets it be skipped once the activity has
                        // been collected.
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, String> headers) {
                        isLoadingClassDetails = false;
                        hideMyProgressDialog();
                        Log.e(TAG + "_load_class_details", "Load Class Details Online Error");
                        Log.e(TAG + "_load_class_details", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMessage);
                        self.promptServiceError(errorCode, errorMessage, headers);
                    }

                    @Override
                    public void onNetworkError(int errorCode, Throwable t) {
                        isLoadingClassDetails = false;
                        Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + errorCode);
                        hideMyProgressDialog();
                        self.promptHttpError(errorCode, t.toString());
                    }
                });
    }


    /**
     * 设置提醒
     */
    private void requestSetReminder(final String classId) {
        // Same flow as requestCancelReminder but sets a reminder; success posts
        // MSG_SET_REMINDER_SUCCESS, which leads to a silent reload.
        showMyProgressDialog();
        BookingDetailsGLServiceKt.doRequestSetReminder(mStrProvider, topCategory, startTime, endTime,
                new BackEnd.ResponseCallback<BookingSetReminderResponseBean>() {

                    @Override
                    public void onSucceed(BookingSetReminderResponseBean obj) {
                        hideMyProgressDialog();
                        Log.d(TAG + "_set_reminder", "Set Reminder Success");
                        showReminderSuccessDialog();
                        Message msg = new Message();
                        msg.what = MSG_SET_REMINDER_SUCCESS;
                        msg.obj = obj;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, String> headers) {
                        hideMyProgressDialog();
                        Log.e(TAG + "_set_reminder", "Set Reminder Error");
                        Log.e(TAG + "_set_reminder", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMessage);
                        promptServiceErrorDialog(errorCode, errorMessage, headers);
                    }

                    @Override
                    public void onNetworkError(int errorCode, Throwable t) {
                        Log.e(TAG + "_set_reminder", "Http request Error [ErrorCode] = " + errorCode);
                        hideMyProgressDialog();
                        self.promptHttpError(errorCode, t.toString());
                    }
                });


    }

    /**
     * Rebuilds the status tags: one remind tag for each cancelonlineclassreminder action, and a
     * closed tag when the list is null or empty. Other action types add no tag, so a list holding
     * only setonlineclassreminder leaves the tag area empty.
     */
    private void updateStatusTags(BookingLoadClassDetailsOnlineResponseBean bean,
                                  List<String> actionTypes) {
        IBlurbTranslator translator = ServiceManager.INSTANCE.getBlurbTranslator();
        //status tag
        statusTagLayout.removeAllViews();

        if (actionTypes != null && actionTypes.size() >= 1) {
            // 增加标签
            for (String actionType : actionTypes) {
                switch (actionType) {
                    case "cancelonlineclassreminder":
                        RelativeLayout viewReminderSet = (RelativeLayout) LayoutInflater.from(self).inflate(R.layout.reminder_set_tag, null);
                        TextView textView = viewReminderSet.findViewById(R.id.tagLabel);
                        String value = translator.getTranslation(ApplicationBlurbs.BLURB_TAG_REMIND.getBlurbIdString());
                        textView.setText(value);
                        statusTagLayout.addView(viewReminderSet);
                }
            }
        } else {
            RelativeLayout viewClosed = (RelativeLayout) LayoutInflater.from(self).inflate(R.layout.closed_tag, null);
            TextView textView = viewClosed.findViewById(R.id.tagLabel);
            String value = translator.getTranslation(ApplicationBlurbs.BLURB_TAG_CLOSED.getBlurbIdString());
            textView.setText(value);
            statusTagLayout.addView(viewClosed);
        }
    }

    /**
     * Caches the detail views; must run after the layout is inflated and before initData, whose
     * load result writes into them.
     */
    private void bindViews() {
        timeLayout = this.findViewById(R.id.gl_detail_time_layout);
        dateText = this.findViewById(R.id.gl_detail_date);
        timeText = this.findViewById(R.id.gl_detail_time);
        placeText = this.findViewById(R.id.tv_details_place);
        topicDescriptionText = this.findViewById(R.id.tv_topic_description);
        detailDescriptionText = this.findViewById(R.id.tv_detail_description);
        classDescriptionLayout = this.findViewById(R.id.classDescriptionLayout);
        titleLayout = this.findViewById(R.id.titleLayout);
        cardLayout = this.findViewById(R.id.cardLayout);
        statusTagLayout = this.findViewById(R.id.statusTag);

        topicLayout = this.findViewById(R.id.gl_detail_topic_layout);
        classTypeText = this.findViewById(R.id.tv_class_type);
        topicHeaderText = this.findViewById(R.id.gl_detail_topic_header);
        classStatusLayout = this.findViewById(R.id.gl_detail_class_status_layout);
        classStatusText = this.findViewById(R.id.gl_detail_class_status_tv);
        classNoticeText = this.findViewById(R.id.gl_detail_class_notice);
        classTipText = this.findViewById(R.id.gl_detail_class_tip);
        bottomBarLayout = this.findViewById(R.id.gl_detail_bottom_bar);
    }


    /**
     * Writes one class detail into the views: title, date and time row, topic, prep materials,
     * bookmark state and the opening-status notice and tip. It also stores topicPrepFileUrl and
     * availableDates from the detail.
     */
    private void bindClassDetail(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetailInfo) {

        this.no_filter_layout.setVisibility(View.GONE);
        String topCategory = classDetailInfo.getTopCategory();
        topicPrepFileUrl = classDetailInfo.getTopicPrepFileUrl();

        // An empty category keeps whatever title was shown before.
        if (!StringUtil.isEmpty(topCategory)) {
            top_title.setText(topCategory);
        }

        availableDates = classDetailInfo.getAvailableDates();

        String startTime = classDetailInfo.getStartTime();
        String endTime = classDetailInfo.getEndTime();
        String topicDescriptionStr = classDetailInfo.getTopicDescription();

        // The time row is hidden only for a POC class with pocTimeHidden set; otherwise it is
        // filled when both times are present and left as it was when either is empty.
        if (isPoc && this.pocTimeHidden) {
            timeLayout.setVisibility(View.GONE);
        } else {
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                timeLayout.setVisibility(View.VISIBLE);
                String dateString = formatDateWithWeekday(startTime);
                String timeString = formatTimeRange(startTime, endTime);
                timeText.setText(timeString);
                dateText.setText(dateString);
                // Place, description heading and description text are filled only together with
                // the date and time.
                placeText.setText(UserSessionDataBlurbResource.getStringByKey("main-online"));
                topicDescriptionText.setText(UserSessionDataBlurbResource.getStringByKey("book-class-description"));
                detailDescriptionText.setText(topicDescriptionStr);
            }
        }

        String topic = classDetailInfo.getTopic();
        String stageGroupName = classDetailInfo.getStageGroupName();
        if (!StringUtil.isEmpty(topic)) {
            topicLayout.setVisibility(View.VISIBLE);
            classTypeText.setText(stageGroupName);
            topicHeaderText.setText(topic);
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        // 刷新 PreClass 文件菜单项
        topicDescriptionStr = classDetailInfo.getTopicDescription();
        List<Material> mTopicMaterialsOl = new ArrayList<>();
        // Each TopicMaterial is wrapped in a Material to build the LibraryTopic passed to the
        // shared materials helper below.
        for (TopicMaterial item : classDetailInfo.getTopicMaterials()) {
            mTopicMaterialsOl.add(new Material(item));
        }
        LibraryTopic libraryTopic = new LibraryTopic(classDetailInfo.getTopCategory(),
                classDetailInfo.getStartTime(),
                String.valueOf(classDetailInfo.getTopicId()),
                classDetailInfo.getTopCategory(),
                classDetailInfo.getTopic(),
                mTopicMaterialsOl);

        // The shared helper receives this activity, the next actions and the viewonlineprepfile
        // action name to refresh the prep-file list.
        BookingDetailsActivity.updateTopicMaterials(BookingDetailsOLCActivity.this,
                classDetailInfo.getNextActions(),
                libraryTopic,
                "viewonlineprepfile",
                null);

        // Bookmark state is updated only when the detail carries a next-actions list.
        if (null != classDetailInfo.getNextActions()) {
            // 更新收藏状态
            setBookmark(classDetailInfo.getNextActions(),
                    classDetailInfo.getClassId(),
                    classDetailInfo.getStartTime(),
                    classDetailInfo.getEndTime(),
                    classDetailInfo.getTopCategory(),
                    mStrProvider,
                    classDetailInfo.getBookmarkId());
        }

        // 开课状态显示,目前不展示这个教室状态控件
        String openingStatusText = classDetailInfo.getOpeningStatusText();
        if (!StringUtil.isEmpty(openingStatusText)) {
            classStatusLayout.setVisibility(View.GONE);
            classStatusText.setText(openingStatusText);
        } else {
            classStatusLayout.setVisibility(View.GONE);
        }

        // Status codes 1 to 3 set their own status color and show the access warning and tip; 4
        // sets the closed color and hides both; any other value only hides both.
        long openingStatus = classDetailInfo.getOpeningStatus();
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "OpeningStatus = " + openingStatus);
        // Made visible before the status checks, so statuses 1 to 3 show the notice and tip again
        // after an earlier load hid them.
        classNoticeText.setVisibility(View.VISIBLE);
        classTipText.setVisibility(View.VISIBLE);
        String classClassGoToOnlineWarning = UserSessionDataBlurbResource.getStringByKey("book-online-access-warning");

        String classDetailStatusTip = UserSessionDataBlurbResource.getStringByKey("book-gl-class-detail-status-tip");
        if (openingStatus == 1L) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_pending));

            classNoticeText.setText(classClassGoToOnlineWarning);
            classTipText.setText(classDetailStatusTip);
        } else if (openingStatus == 2L) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_right_now));

            classNoticeText.setText(classClassGoToOnlineWarning);
            classTipText.setText(classDetailStatusTip);
        } else if (openingStatus == 3L) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_opening));

            classNoticeText.setText(classClassGoToOnlineWarning);
            classTipText.setText(classDetailStatusTip);
        } else if (openingStatus == 4L) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_close));

            classNoticeText.setVisibility(View.GONE);
            classTipText.setVisibility(View.GONE);
        } else {
            // 其他未定义的状态,隐藏消息显示
            classNoticeText.setVisibility(View.GONE);
            classTipText.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a Yes/No dialog: Yes goes through the tap gap check in onCancelConfirmed, No only
     * dismisses. The dialog is kept in customDialog so hideCustomDialog can close it later.
     */
    private void showCancelConfirmDialog(final String classId, String message, String title) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-yes"),
                (dialog, which) -> onCancelConfirmed(classId, dialog, which));
        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-no"),
                (dialog, which) -> dialog.dismiss());
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * MessageHandler handles Constants.MSG_DISMISS_SUCCESS_DIALOG by hiding the success dialog,
     * which is why the handler is passed in.
     */
    private void showReminderSuccessDialog() {
        showSuccessDialog(messageHandler);
    }


    /**
     * 启动倒计时。
     */
    private void startCountdown(BookingLoadClassDetailsOnlineResponseBean loadClassDetailsOnlineResponseBean,
                                BookingLoadClassDetailsOnlineResponseBean.Body.Countdown countdown) {
        // Returns without a timer if either argument is null or any of the three time strings
        // fails to parse.
        if (loadClassDetailsOnlineResponseBean == null || countdown == null) {
            return;
        }

        // Start, end and server time must all be in yyyy-MM-dd HH:mm:ss; they are parsed by one
        // formatter, so they share a time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date startTimeDate;
        Date endTimeDate;
        Date serverTimeDate = null;
        try {
            startTimeDate = simpleDateFormat.parse(loadClassDetailsOnlineResponseBean.getBody().getClassDetail().getStartTime());
            endTimeDate = simpleDateFormat.parse(loadClassDetailsOnlineResponseBean.getBody().getClassDetail().getEndTime());
            serverTimeDate = simpleDateFormat.parse(countdown.getServerTime());
        } catch (ParseException e) {
            e.printStackTrace();
            LogCat.e(TAG + "parse startTime failed", e.getMessage());
            return;
        }

        final long startTime = startTimeDate.getTime();//上课时间
        final long endTime = endTimeDate.getTime();//下课时间
        final long serverTime = serverTimeDate.getTime();//服务器时间
        // The timer runs until class end as measured from the server clock, not the device clock.
        // Example: server 09:55:00 and end 10:45:00 give 3,000,000 ms.
        final long remainingTime = endTime - serverTime;// 剩余时间
        final int countdownSeconds = countdown.getCountdownSeconds();// 显示倒计时的秒数

        // Ticks every 500 ms; when it finishes it cancels itself.
        this.countDownTimer = new EFCountDownTimer(remainingTime, 500, countdownTimesLayout, new Function0<Unit>() {

            @Override
            public Unit invoke() {
                countDownTimer.cancel();
                return Unit.INSTANCE;
            }
        }, new Function1<Long, Unit>() {

            @Override
            public Unit invoke(Long millisUntilFinished) {
                // 由剩余时间推算出当前的服务器时间，再与上课时间比较
                long currentTime = serverTime + (remainingTime - millisUntilFinished);
                // The countdown row shows only from countdownSeconds before the start until the
                // start. Example: start 10:00:00, server 09:55:00, countdownSeconds 600,
                // remainingTime 3,000,000; with 2,998,000 ms left the derived time is 09:55:02,
                // inside 09:50:00 to 10:00:00, so the row shows; from 10:00:00 on it hides again.
                if (currentTime < (startTime - countdownSeconds * 1000) || currentTime >= startTime) {
                    countdownLayout.setVisibility(View.GONE);
                } else {
                    countdownLayout.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
        });
        // The timer is given the class length, end minus start, as its base time before starting.
        countDownTimer.setBaseTime(endTime - startTime);
        countDownTimer.start();
    }

    /**
     * Does nothing when no dialog is held, so onDestroy can call it whether or not the dialog was
     * ever shown.
     */
    private void hideCustomDialog() {
        if (customDialog != null) {
            customDialog.cancel();
            customDialog = null;
        }
    }

    /**
     * Registers the connectivity receiver, sets up the offline view, reads the request parameters
     * from the intent, then loads at once when online or shows the offline view with retry.
     * Missing extras become null, 0 or false. A screen opened without the top-category extra is
     * marked as reached through a deep link.
     */
    private void initData() {
        // Registered before the first load; if the receiver fires while that load is running, the
        // loading flag drops its reload.
        registerBroadcastReceiver();
        noInternet();
        Intent intent = getIntent();
        mStrClassId = intent.getStringExtra("intent_extra_param_class_id");
        mStrProvider = intent.getStringExtra("intent_extra_param_provider");
        mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);
        mRecommendationTransactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
        topCategory = intent.getStringExtra("intent_extra_param_top_category");
        serviceSubTypeCode = intent.getStringExtra("intent_extra_param_service_sub_type_code");
        LogCat.e(TAG + "_initData", "mStringServiceSubTypeCode = " + serviceSubTypeCode);
        startTime = intent.getStringExtra("intent_extra_param_start_time");
        endTime = intent.getStringExtra("intent_extra_param_end_time");
        teacherId = intent.getLongExtra("intent_extra_param_teacher_id", 0L);
        isPoc = intent.getBooleanExtra("intent_extra_param_is_poc", false);

        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);
            this.loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            showNoInternetRetry();
        }

        if (!intent.hasExtra("intent_extra_param_top_category")) {
            navigationViaDeepLink = true;
        }

    }

    /**
     * Converts dp to pixels at the display density, rounding to nearest by adding 0.5 before
     * truncating: 33 dp at density 1.5 is 49.5, plus 0.5 gives 50.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Finds the no-result view that a missing class detail reveals and sets both of its texts to
     * the same class-not-exist blurb; setContentView runs this before bindViews and initData.
     */
    @Override
    protected void initNoResultLayout() {
        this.no_filter_layout = findViewById(R.id.no_filter_layout);
        TextView noResultText = (TextView) findViewById(R.id.tv_no_result);
        noResultText.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        TextView saySomethingGoodText = (TextView) findViewById(R.id.tv_say_something_good);
        saySomethingGoodText.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    /**
     * Opens the classroom through a VIEW deep link limited to the host app's package, with the
     * user's language culture code as an extra. jumpToRepeatBooking is not read. If no activity
     * handles the link, the exception is printed and nothing else happens.
     */
    @Override
    protected void jumpToEvcComponent(boolean jumpToRepeatBooking) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_OLC));
        intent.setPackage(DeepLinkProtocol.Companion.getHOST_APP_PKG());
        // 指定语言码
        intent.putExtra("cultureCode", EFECApplication.getInstance().getUserSetLanguageCultureCode());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initErrorOccurLayout() {

    }

    /**
     * Looks up the offline view and its refresh area, which initData and the connectivity receiver
     * toggle, fills its three texts from the session blurbs and sets the refresh area's spacing
     * scaled by EFECApplication.rate. Must run before anything reads no_internet_layout.
     */
    protected void noInternet() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView mClickRefreshTxt;
        TextView mNoInternetTxt;
        TextView mReplayTxt;
        mClickRefreshTxt = (TextView) findViewById(R.id.tv_refresh);
        mNoInternetTxt = (TextView) findViewById(R.id.tv_no_internet);
        mReplayTxt = (TextView) findViewById(R.id.tv_check_network);
        mClickRefreshTxt.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        mNoInternetTxt.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        mReplayTxt.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        // 调整文本与按钮布局间距
        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0.0, 70.0 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0.0, 0.0);
    }

    /**
     * A change-time result with new start and end times reloads the details for that slot; a
     * cancelled result or a null intent changes nothing. Results for the material request code go
     * to the shared materials helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeChangeTime) {
            if (resultCode == RESULT_OK && data != null) {
                startTime = data.getStringExtra("intent_extra_param_start_time");
                endTime = data.getStringExtra("intent_extra_param_end_time");
                LogCat.e(TAG + "_onActivityResult", "start = " + startTime + " end = " + endTime);
                loadClassDetails(true);
            }
        } else if (requestCode == BookingDetailsActivity.REQUEST_CODE_OPEN_MATERIAL) {
            BookingDetailsActivity.handleActivityResultForMaterial(BookingDetailsOLCActivity.this);
        }
    }

    /**
     * The download receiver is handed the topic-materials list found here, so it depends on the
     * layout having been set by the time super.onCreate returns; it hears local
     * pdf_download_status broadcasts until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册PDF文件下载广播
        this.materialDownloadReceiver = new MaterialDownloadBroadcastReceiver(findViewById(R.id.ll_topic_materials));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.materialDownloadReceiver, new IntentFilter("pdf_download_status"));
    }

    /**
     * Releases what this screen registered or started (the connectivity receiver, the confirm
     * dialog, the download receiver and any running countdown) before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (null != networkStateReceiver) {
            this.unregisterReceiver(networkStateReceiver);
        }
        this.hideCustomDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.materialDownloadReceiver);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Listens for the system connectivity-change action; paired with the unregister in onDestroy.
     */
    public void registerBroadcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, mFilter);
    }

    /**
     * Inflates the layout and runs setup in a fixed order: self must be set before anything
     * inflates with it, and the no-result and detail views must be bound before initData, which
     * may start a load whose result writes into them.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_details_olc);
        self = this;
        initNoResultLayout();
        bindViews();
        initData();

    }

    /**
     * Holds the activity only weakly so pending messages do not keep a finished activity in
     * memory; a message that arrives after it has been collected is dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<BookingDetailsOLCActivity> activityReference;

        MessageHandler(BookingDetailsOLCActivity booking_details_olc_activity) {
            activityReference = new WeakReference<BookingDetailsOLCActivity>(booking_details_olc_activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            BookingDetailsOLCActivity activity = activityReference.get();
            if (null == activity) {
                return;
            }
            // Load success binds the reply. Reminder success runs the logging hook, then reloads
            // without a dialog so buttons and tags reflect the change. The dismiss code closes the
            // success dialog; other codes are ignored.
            switch (message.what) {
                case MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS == ");
                    activity.handleLoadClassDetailsSuccess((BookingLoadClassDetailsOnlineResponseBean) message.obj);
                    break;
                case MSG_SET_REMINDER_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_SET_REMINDER_SUCCESS == ");
                    activity.handleSetReminderSuccess((BookingSetReminderResponseBean) message.obj);
                    activity.reloadClassDetailsSilently();
                    break;
                case MSG_CANCEL_REMINDER_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CANCEL_REMINDER_SUCCESS == ");
                    activity.handleCancelReminderSuccess((BookingCancelReminderResponseBean) message.obj);
                    activity.reloadClassDetailsSilently();
                    break;
                case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                    activity.hideSuccessDialog();
                    break;
            }

        }
    }


}
