/*
 * Handles a tapped push message by loading its detail and opening the screen it asks for. For a
 * logged-in user it starts two requests: one loads the message detail, and the other sends the id
 * in a read-notification request and stores the returned unread count. A logged-out user gets an
 * app restart instead. The detail response is posted through MessageHandler to
 * dealWithLoadPushNotificationDetailMessage, which finishes this screen and chooses a destination
 * from the first operation name and the operation target, building the intent with one of the
 * jumpTo helpers. The messageRead flag set there is checked in onDestroy, which broadcasts a read
 * command only while that flag is false.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.basecomponent.utils.SharedPreferrenceWrapperKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.ClassDetailsTriggerType;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.efec.myec.servicebean.PushLoadNotificationDetailResponseBean;
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.BrowserUtil;
import com.ef.efec.myec.utils.LogCat;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushDummyLoadNotificationActivity extends MyBaseActivity {

    private static final String TAG = PushDummyLoadNotificationActivity.class.getSimpleName();
    /**
     * Message code for a loaded detail; it is the only code MessageHandler acts on, and any other
     * code is ignored.
     */
    private static final int MSG_LOAD_PUSH_NOTIFICATION_SUCCESS = 2;

    /**
     * Set to this in onCreate so the anonymous callbacks can reach promptServiceError,
     * promptHttpError and finish through it.
     */
    private PushDummyLoadNotificationActivity context;
    /**
     * Comes from the launching intent and is 0 when the extra is missing. Both requests, the
     * onDestroy broadcast and every class-detail intent carry it.
     */
    private long messageId;//消息标识

    private boolean noAction = false;
    /**
     * Stays false unless a detail response arrives whose body reports the message as read.
     * onDestroy therefore broadcasts when the load failed, returned no body, came back unread or
     * never ran because the user was logged out.
     */
    private boolean messageRead = false;

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it is
     * bound to the main looper. It delivers the success message and runs the delayed finish after
     * errors.
     */
    private final Handler handler = new MessageHandler(this);

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_push_dummy_load_notification);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved before any request starts, because the callbacks below use context.
        context = this;

        Intent intent = getIntent();
        LogCat.e(TAG + "_onCreate", "intent = " + intent);
        // A missing extra gives 0, and that 0 is still sent in both requests below.
        messageId = intent.getLongExtra("intent_extra_param_push_message_id", 0);
        LogCat.e(TAG + "_onCreate", "mMessageId = " + messageId);
        noAction = intent.getBooleanExtra("intent_extra_param_push_no_action", false);
        LogCat.e(TAG + "_onCreate", "bNoAction = " + noAction);

        // Both requests run only for a logged-in user; a logged-out user is sent through an app
        // restart instead.
        boolean loginStatus = EFECApplication.getInstance().getLoginState();
        LogCat.e(TAG + "_onCreate", "Login Status = " + loginStatus);
        if (loginStatus) {
            // 加载Push消息详情
            loadPushNotification(String.valueOf(messageId));

            // The read request takes a list, so the single id is wrapped; for messageId 42 the
            // list is [42].
            List<Long> messageIds = new ArrayList<Long>();
            messageIds.add(messageId);
            // Runs alongside the detail load with no ordering between them. Only onSucceed does
            // anything: it saves the unread count under "notificationNumber" in the notification
            // preferences file. Errors and network failures are ignored.
            NotificationWebServiceKt.doRequestReadNotificationMessage(messageIds, new BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean>() {
                @Override
                public void onSucceed(SettingsReadNotificationMessageResponseBean responseBean) {
                    if (responseBean != null) {
                        int unreadCount = responseBean.getBody().getUnreadCount();
                        SharedPreferrenceWrapperKt.saveIntegerSP(PushDummyLoadNotificationActivity.this, getNotificationSPFileName(), "notificationNumber", unreadCount);
                    }
                }

                @Override
                public void onError(int errCode, String message, Map<String, String> errorMap) {

                }

                @Override
                public void onNetworkError(int httpErrCode, Throwable err) {

                }
            });
        } else {
            // finish() still leads to onDestroy, which broadcasts the read command for messageId
            // because messageRead is still false.
            MethodExtKt.restartApp(this, false);
            finish();
        }
    }

    /**
     * Runs after finish() on every path. When messageRead is false it broadcasts
     * "main_service_command_to_read_notification" with the id as a String extra, whereas the
     * launching intent carried it as a long.
     */
    @Override
    protected void onDestroy() {
        LogCat.e(TAG + "_onDestroy", "bNoAction = " + noAction + " bMessageHasBeenRead = " + messageRead);

        if(!messageRead) {
            Intent mainServiceIntent = new Intent("main_service_command_to_read_notification");
            mainServiceIntent.putExtra("intent_extra_param_push_message_id", String.valueOf(messageId));
            sendBroadcast(mainServiceIntent);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogCat.e(TAG + "_onResume", "On Resume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogCat.e(TAG + "_onStart", "On Start");
    }

    /**
     * 加载PUSH消息通知
     */
    private void loadPushNotification(final String pushMessageId) {
        LogCat.e(TAG + "_load_push_notification", "Start...");
        // The success callback does not act on the response itself. It hands the response to the
        // handler, so routing and the messageRead update run on the main thread in handleMessage,
        // whichever thread BackEnd uses for callbacks.
        BackEnd.getInstance().pushLoadNotificationDetail(pushMessageId, new BackEnd.ResponseCallback<PushLoadNotificationDetailResponseBean>() {
            @Override
            public void onSucceed(PushLoadNotificationDetailResponseBean responseBean) {
                LogCat.e(TAG + "_load_push_notification", "Load Push Notification Success");
                Message msg = new Message();
                msg.what = MSG_LOAD_PUSH_NOTIFICATION_SUCCESS;
                msg.obj = responseBean;
                // The response bean travels as obj and may be null;
                // dealWithLoadPushNotificationDetailMessage checks for that.
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errCode, String message, Map<String, String> errorMap) {
                // Both failure paths show an error prompt first and finish 2000 ms later, which
                // gives the user two seconds to read it. messageRead stays false, so onDestroy
                // still broadcasts.
                context.promptServiceError(errCode, message, errorMap);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.finish();
                    }
                }, 2000);
            }

            @Override
            public void onNetworkError(final int httpErrCode, Throwable err) {
                LogCat.e(TAG + "_load_push_notification", "Http request Error [ErrorCode] = " + httpErrCode);
                context.promptHttpError(httpErrCode, err.toString());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.finish();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a queued message does not
     * keep a finished activity in memory. If the activity has already been collected, the message
     * is dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<PushDummyLoadNotificationActivity> activity;

        MessageHandler(PushDummyLoadNotificationActivity activity) {
            this.activity = new WeakReference<PushDummyLoadNotificationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PushDummyLoadNotificationActivity act = activity.get();
            if (act == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_PUSH_NOTIFICATION_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_PUSH_NOTIFICATION_SUCCESS == ");
                    // Only the success callback sends this code, and it always sets obj to the
                    // response bean.
                    act.dealWithLoadPushNotificationDetailMessage((PushLoadNotificationDetailResponseBean)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Finishes this screen first, then routes on the first operation's name. viewclassdetail and
     * viewrecommendation open a class-detail screen chosen by provider and top category. grabseat
     * opens booking details in grab-seat mode, openurl opens the system browser, openwebview opens
     * SettingsEEISurveyActivity, resumeseats opens the reschedule screen and viewmybookings opens
     * booking history. finish() only schedules destruction: the rest of this method still runs,
     * and onDestroy comes afterwards on the main thread, so the messageRead update below still
     * counts.
     */
    private void dealWithLoadPushNotificationDetailMessage(PushLoadNotificationDetailResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithLoadPushNotificationDetailMessage", "--->");

        finish();
        // A null response or body stops here after finish(), so the screen closes without
        // navigating, and messageRead stays false.
        if (responseBean == null || responseBean.getBody() == null) {
            LogCat.e(TAG + "_dealWithLoadPushNotificationDetailMessage", "Response Data is null");
            return;
        }

        PushLoadNotificationDetailResponseBean.Body data = responseBean.getBody();
        if (data == null) {
            LogCat.e(TAG + "_dealWithLoadPushNotificationDetailMessage", "Body of response Data is null");
            return;
        }


        // Set before routing so onDestroy can see it; a message that is already read skips the
        // read broadcast.
        messageRead = data.isHasRead();

        List<PushLoadNotificationDetailResponseBean.Body.Operation> operations = data.getOperations();
        PushLoadNotificationDetailResponseBean.Body.OperationTarget operationTarget = data.getOperationTarget();

        // The Gson output is used only for the two debug logs; routing reads the typed fields
        // directly.
        Gson gson = new Gson();

        String operationType = "";

        String operationString = gson.toJson(operations);
        String operationTargetString = gson.toJson(operationTarget);
        Log.d(TAG, "_dealWithLoadPushNotificationDetailMessage operationString: " + operationString);
        Log.d(TAG, "_dealWithLoadPushNotificationDetailMessage operationTargetString: " + operationTargetString);

        // Only the first operation counts. A null or empty list yields "", which matches no
        // branch, so the screen just closes.
        if (operations != null && operations.size() > 0) {
            operationType = operations.get(0).getName();
        } else {
            operationType = "";
        }

        if ("viewclassdetail".equals(operationType)) {
            if (null != operationTarget) {
                // String.valueOf on a null Long yields the text "null" instead of throwing, and
                // that text is what the detail screen receives.
                Long classId = operationTarget.getClassId();
                String provider = operationTarget.getProvider();
                String topCategory = operationTarget.getTopCategory();
                // "EcPlatform" goes to BookingDetailsActivity and "Online" is split by top
                // category; any other provider, or a null target, opens nothing.
                if ("EcPlatform".equals(provider)) {
                    jumpToBookingDetailsActivity(String.valueOf(classId), provider, messageId);
                } else if ("Online".equals(provider)) {
                    // Top category matching is case-insensitive: "gl" upper-cases to "GL", "club"
                    // passes the Club test, and any other value such as "PL" falls to the PL
                    // screen.
                    if ("GL".equals(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();
                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime, endTime, messageId);
                    } else if ("Club".equalsIgnoreCase(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();
                        jumpToClassDetailsActivityOLC(String.valueOf(classId), provider, topCategory, startTime, endTime, messageId);
                    } else {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, messageId);
                    }
                }
            }
        } else if ("grabseat".equals(operationType)) {
            // Always targets BookingDetailsActivity, whatever the provider, and passes the
            // target's time and class category for grab-seat mode.
            if (null != operationTarget) {
                Long classId = operationTarget.getClassId();
                String provider = operationTarget.getProvider();
                String time = operationTarget.getTime();
                String classCategory = operationTarget.getClassCategory();
                jumpToClassDetailsActivityGrabSeat(String.valueOf(classId), provider, time, classCategory, messageId);
            }
        } else if ("openurl".equals(operationType)) {
            if (null != operationTarget) {
                // Sent to the system browser through BrowserUtil. openwebview below loads its URL
                // in the web-view screen instead, which adds a protocol query parameter.
                String url = operationTarget.getUrl();
                //open url by web browser
                BrowserUtil.openBrowserWithUrl(this.context, url);
            }
        } else if ("openwebview".equals(operationType)) {
            if (null != operationTarget) {
                String url = operationTarget.getUrl();
                //open url by webview
                Intent intent = new Intent();
                // The URL travels under the survey target key, which is the key
                // SettingsEEISurveyActivity.setContentURL reads.
                intent.setClass(this.context, SettingsEEISurveyActivity.class);
                intent.putExtra("intent_extra_param_survey_target_url", url);
                startActivity(intent);
            }
        } else if("resumeseats".equals(operationType)) {
            if (null != operationTarget) {
                long reservationId = operationTarget.getReservationId();
                // The notification's own content text becomes the suspension tips shown with the
                // reservation.
                String tips = data.getContent();
                jumpToSeatSuspensionRescheduleActivity(reservationId, tips);
            }
        } else if("viewmybookings".equals(operationType)) {
            // Needs no target, so it runs even when operationTarget is null.
            jumpToBookingHistoryActivity();
        } else if("viewrecommendation".equals(operationType)) {
            // Mirrors viewclassdetail but also passes the recommendation transaction id. The GL,
            // OLC and PL screens then receive is_poc true, and GL and OLC drop the start and end
            // times.
            if (null != operationTarget) {
                String transactionId = operationTarget.getRecommendationTransactionId();
                Long classId = operationTarget.getClassId();
                String provider = operationTarget.getProvider();
                String topCategory = operationTarget.getTopCategory();
                if ("EcPlatform".equals(provider)) {
                    jumpToBookingDetailsActivity(String.valueOf(classId), provider, messageId, transactionId);
                } else if ("Online".equals(provider)) {
                    if ("GL".equals(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();
                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime, endTime, messageId, transactionId);
                    } else if ("Club".equalsIgnoreCase(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();
                        jumpToClassDetailsActivityOLC(String.valueOf(classId), provider, topCategory, startTime, endTime, messageId, transactionId);
                    } else {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, messageId, transactionId);
                    }
                }
            }
        }
    }

    /**
     * The trailing varargs let viewclassdetail call without a transaction id and
     * viewrecommendation call with one; only the first element is read, and no is_poc flag is set
     * here.
     */
    private void jumpToBookingDetailsActivity(String classId, String classProvider, long messageId, String... transactionId) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", classProvider);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        if (transactionId.length > 0) {
            intent.putExtra("intent_extra_param_recommendation_transaction_id", transactionId[0]);
        }
        // Each class-detail helper tags its intent with PUSH_MESSAGE alongside the message id.
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        startActivity(intent);
    }

    private void jumpToBookingHistoryActivity() {
        BookingHistoryListActivity.start(this, 0);
    }

    /**
     * Uses context, which is this activity, as the intent's source; the reservation id is sent as
     * a long extra.
     */
    private void jumpToSeatSuspensionRescheduleActivity(long reservationId, String tips) {
        Intent intent = new Intent();
        intent.setClass(this.context, BookingSellingSeatSuspensionRescheduleActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_reservation_id", reservationId);
        intent.putExtra("intent_extra_param_selling_seat_suspension_tips", tips);
        startActivity(intent);
    }

    /**
     * With a recommendation id it sets is_poc and the transaction id and leaves out the times.
     * Otherwise it adds the start and end times, each only when non-empty. The online teacher
     * filter is copied whenever its teacherId is not -1.
     */
    public void jumpToClassDetailsActivityGL(String classId, String provider, String groupClassType, String startTime, String endTime, long messageId, String... pocRecommendationId) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsGLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        if (pocRecommendationId.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", pocRecommendationId[0]);
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                intent.putExtra("intent_extra_param_start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                intent.putExtra("intent_extra_param_end_time", endTime);
            }
        }
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_top_category", groupClassType);

        // The -1 teacherId means no teacher filter is applied, so neither teacher extra is added.
        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String ecTeacherId = "";
            // The inputted name overrides the selected one when both are non-empty. For example,
            // selected "A" with inputted "" gives "A", and selected "A" with inputted "B" gives
            // "B". The name extra is added only when non-empty, while the id is always added
            // inside this block.
            if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) ecTeacherId = BookingClassQueryFilterOnline.selectedTeacherName;
            if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) ecTeacherId = BookingClassQueryFilterOnline.inputtedTeacherName;
            if(!TextUtils.isEmpty(ecTeacherId)) intent.putExtra("intent_extra_param_teacher_name", ecTeacherId);
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivity(intent);
    }

    /**
     * Open SeatGrab Deatil Activity
     */
    public void jumpToClassDetailsActivityGrabSeat(String classId, String provider, String seatGrabTime, String classCategory, long messageId) {
        // Carries the same base extras as the other class-detail intents, plus grab_seat true, the
        // grab time and the class category. There is no transaction id or teacher filter.
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        intent.putExtra("intent_extra_param_push_message_id", messageId);

        intent.putExtra("intent_extra_param_grab_seat", true);
        intent.putExtra("intent_extra_param_grab_seat_time", seatGrabTime);
        intent.putExtra("intent_extra_param_class_category", classCategory);
        startActivity(intent);
    }

    /**
     * Same logic as the GL helper except for the target screen. The time and teacher-filter code
     * is repeated in the GL, OLC and PL helpers, so a change in one has to be copied into the
     * others to keep them matching.
     */
    public void jumpToClassDetailsActivityOLC(String classId, String provider, String groupClassType, String startTime, String endTime, long messageId, String... pocRecommendationId) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsOLCActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        if (pocRecommendationId.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", pocRecommendationId[0]);
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                intent.putExtra("intent_extra_param_start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                intent.putExtra("intent_extra_param_end_time", endTime);
            }
        }
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_top_category", groupClassType);

        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String ecTeacherId = "";
            if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) ecTeacherId = BookingClassQueryFilterOnline.selectedTeacherName;
            if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) ecTeacherId = BookingClassQueryFilterOnline.inputtedTeacherName;
            if(!TextUtils.isEmpty(ecTeacherId)) intent.putExtra("intent_extra_param_teacher_name", ecTeacherId);
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivity(intent);
    }

    /**
     * Takes no times; a recommendation id only adds is_poc and the transaction id.
     */
    public void jumpToClassDetailsActivityPL(String classId, String provider, String groupClassType, long messageId, String... pocRecommendationId) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsPLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        if (pocRecommendationId.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", pocRecommendationId[0]);
        }
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_top_category", groupClassType);

        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String ecTeacherId = "";
            if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) ecTeacherId = BookingClassQueryFilterOnline.selectedTeacherName;
            if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) ecTeacherId = BookingClassQueryFilterOnline.inputtedTeacherName;
            if(!TextUtils.isEmpty(ecTeacherId)) intent.putExtra("intent_extra_param_teacher_name", ecTeacherId);
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivity(intent);
    }
}
