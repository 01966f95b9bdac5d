/*
 * Shows a placeholder screen for a tapped push message, fetches that message's detail from the
 * backend, and then opens the screen named by the detail's first operation. onCreate reads the
 * message id. For a logged-in user it starts the detail request and a separate mark-as-read
 * request; a logged-out user gets the app restarted instead. The detail response goes from the
 * network callback through PushDummyHandler to dealWithLoadDetail, which finishes this activity
 * and routes on the operation name to one of the jumpTo methods, each packing target fields into
 * intent extras. On destroy, a read broadcast is sent unless the response reported the message as
 * already read.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.basecomponent.utils.SharedPreferrenceWrapperKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.ClassDetailsTriggerType;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.efec.myec.servicebean.PushLoadNotificationDetailResponseBean;
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean;
import com.ef.efec.myec.utils.BrowserUtil;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This page is for dummy only.
 * It shows a dummy page while loading push notification information like class or transactionId
 * Then transfer to kinds of activities.
 */
public class PushDummyLoadNotificationActivity extends MyBaseActivity
{
    /**
     * Each method builds its log tag as this name plus its own suffix, so log lines from one
     * method can be filtered together.
     */
    private static final String TAG = PushDummyLoadNotificationActivity.class.getSimpleName();

    /**
     * The only message code the handler acts on; any other code falls to the default branch and is
     * ignored.
     */
    private static final int MSG_LOAD_PUSH_NOTIFICATION_SUCCESS = 2;

    /**
     * Set first thing in onCreate and used as the Context by the network callbacks and several
     * jumps, so none of them may run before onCreate.
     */
    private PushDummyLoadNotificationActivity selfActivity;
    /**
     * Read from the launching intent, defaulting to 0. It is sent as text to the detail request,
     * as a long extra to every class-detail screen, and as text in the onDestroy broadcast.
     */
    private long messageId;

    /**
     * Whether the push notification carries no action.
     */
    private boolean noAction = false;

    /**
     * Whether the message has already been read.
     */
    private boolean messageHasRead = false;

    /**
     * Handler to receive messages from non-UI thread.
     */
    private final Handler handler = new PushDummyHandler(this);

    /**
     * Deal with load push notification detail message from web service.
     *
     * @param data data object
     */
    private void dealWithLoadDetail(PushLoadNotificationDetailResponseBean data)
    {
        // Runs on the handler's thread once the detail arrives, and turns the detail's first
        // operation into exactly one screen launch or none.
        String tag = TAG + "_dealWithLoadPushNotificationDetailMessage";
        LogCat.e(tag, "--->");
        // Finishing comes first, so the dummy closes whichever branch runs, including the early
        // returns. The startActivity calls below still launch, because finish only schedules the
        // close.
        finish();

        // With no data or no body, nothing opens and messageHasRead stays false, so onDestroy
        // still sends the read broadcast.
        if (data == null || data.getBody() == null)
        {
            LogCat.e(tag, "Response Data is null");
            return;
        }

        PushLoadNotificationDetailResponseBean.Body responseBody = data.getBody();
        if (responseBody == null)
        {
            LogCat.e(tag, "Body of response Data is null");
            return;
        }

        // This is the only place messageHasRead is set; it decides whether onDestroy broadcasts a
        // read command.
        messageHasRead = responseBody.isHasRead();

        List<PushLoadNotificationDetailResponseBean.Body.Operation> operations = responseBody.getOperations();
        PushLoadNotificationDetailResponseBean.Body.OperationTarget target = responseBody.getOperationTarget();
        // Only the first operation counts. For example, [viewmybookings, openurl] opens my
        // bookings. A null or empty list gives "", which matches no branch, so the activity just
        // closes.
        String operationName = operations == null || operations.size() <= 0 ? "" : operations.get(0).getName();

        // Every branch except viewmybookings needs a non-null target; with a null target, nothing
        // opens.
        if ("viewclassdetail".equals(operationName))
        {
            // View class details.
            if (target != null)
            {
                Long classId = target.getClassId();
                String provider = target.getProvider();
                String topCategory = target.getTopCategory();

                // The provider picks the screen: EcPlatform goes to BookingDetailsActivity, Online
                // goes to the GL or PL screen, and any other provider opens nothing.
                if ("EcPlatform".equals(provider))
                {
                    jumpToBookingDetails(String.valueOf(classId), provider, messageId);
                }
                else if ("Online".equals(provider))
                {
                    // Upper-casing makes the check case-insensitive, so "gl" and "Gl" reach the GL
                    // screen and every other category goes to PL.
                    if ("GL".equals(topCategory.toUpperCase()))
                    {
                        String startTime = target.getStartTime();
                        String endTime = target.getEndTime();

                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime, endTime, messageId);
                    }
                    else
                    {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, messageId);
                    }
                }
            }
        }
        else if ("grabseat".equals(operationName))
        {
            // Grab seat.
            if (target != null)
            {
                Long classId = target.getClassId();
                String provider = target.getProvider();
                // Grab seat takes the target's time field, not its start time, as the start time.
                // It routes every provider to BookingDetailsActivity.
                String startTime = target.getTime();
                String classCategory = target.getClassCategory();

                jumpToClassDetailsActivityGrabSeat(String.valueOf(classId), provider, startTime, classCategory, messageId);
            }
        }
        else if ("openurl".equals(operationName))
        {
            // Open system browser
            if (target != null)
            {
                String url = target.getUrl();
                // BrowserUtil opens the URL outside the app. This activity has already been told
                // to finish, so it does not come back afterwards.
                BrowserUtil.openBrowserWithUrl(this.selfActivity, url);
            }
        }
        else if ("openwebview".equals(operationName))
        {
            // Open WebView
            if (target != null)
            {
                String url = target.getUrl();

                // Unlike openurl, this keeps the page inside the app. It passes the URL under the
                // extra that SettingsEEISurveyActivity reads in setContentURL.
                Intent intent = new Intent();
                intent.setClass(this.selfActivity, SettingsEEISurveyActivity.class);
                intent.putExtra("intent_extra_param_survey_target_url", url);
                this.startActivity(intent);
            }
        }
        else if ("resumeseats".equals(operationName))
        {
            // Jump to selling seat suspension screen
            if (target != null)
            {
                long reservationId = target.getReservationId();
                // The tips come from the notification body's content, not from a target field.
                String tips = responseBody.getContent();

                this.jumpToSellingSeatSuspension(reservationId, tips);
            }
        }
        else if ("viewmybookings".equals(operationName))
        {
            // Jump to my bookings
            this.jumpToMyBookings();
        }
        else if ("viewrecommendation".equals(operationName))
        {
            // Routes like "viewclassdetail" but also sends the recommendation transaction id.
            if (target != null)
            {
                // The transaction id is passed as the extra vararg. This makes the GL and PL
                // screens receive is_poc plus the id, and makes the GL jump skip its start and end
                // times.
                String transactionId = target.getRecommendationTransactionId();
                Long classId = target.getClassId();
                String provider = target.getProvider();
                String topCategory = target.getTopCategory();

                if ("EcPlatform".equals(provider))
                {
                    jumpToBookingDetails(String.valueOf(classId), provider, messageId, transactionId);
                }
                else if ("Online".equals(provider))
                {
                    if ("GL".equals(topCategory.toUpperCase()))
                    {
                        String startTime = target.getStartTime();
                        String endTime = target.getEndTime();

                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime,
                                                     endTime, messageId, transactionId);
                    }
                    else
                    {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, messageId,
                                                     transactionId);
                    }
                }
            }
        }
    }

    /**
     * Load push notification detail message from web service.
     */
    private void loadPushNotificationDetail(String messageId)
    {
        // The request completes asynchronously. Success is handed to the handler, and both failure
        // paths prompt and then finish this activity after a delay.
        String tag = TAG + "_load_push_notification";
        LogCat.e(tag, "Start...");

        BackEnd.getInstance().pushLoadNotificationDetail(messageId, new BackEnd.ResponseCallback<PushLoadNotificationDetailResponseBean>()
        {
            @Override
            public void onSucceed(PushLoadNotificationDetailResponseBean data)
            {
                String tag = TAG + "_load_push_notification";
                LogCat.e(tag, "Load Push Notification Success");

                // The result is not processed inside the callback. It is wrapped in a message with
                // code 2 and sent through the handler, so dealWithLoadDetail runs on the looper
                // the handler was built on, the thread that created the activity.
                Message msgSuccess = new Message();
                msgSuccess.what = MSG_LOAD_PUSH_NOTIFICATION_SUCCESS;
                msgSuccess.obj = data;
                handler.sendMessage(msgSuccess);
            }

            @Override
            public void onError(int errCode, String errMsg, Map<String, String> header)
            {
                // The error prompt is shown first; finishing is posted 2000 ms later on the same
                // handler rather than done now, so the prompt appears while this activity is still
                // up.
                selfActivity.promptServiceError(errCode, errMsg, header);

                // Delay two seconds to finish this dummy transparent activity
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        selfActivity.finish();
                    }
                }, 2000);
            }

            @Override
            public void onNetworkError(int statusCode, Throwable error)
            {
                String tag = TAG + "_load_push_notification";
                LogCat.e(tag, "Http request Error [ErrorCode] = " + statusCode);

                // Throwable.toString gives the exception class name plus its message, which
                // becomes the prompt's detail text.
                selfActivity.promptHttpError(statusCode, error.toString());

                // Delay two seconds to finish this dummy transparent activity
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        selfActivity.finish();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Jump to booking details.
     *
     * @param classId   class id
     * @param provider  'EcPlatform'
     * @param messageId push message id
     */
    private void jumpToBookingDetails(String classId, String provider, long messageId, String... transactionId)
    {
        // Callers pass either no transaction id (viewclassdetail) or one (viewrecommendation).
        // Only index 0 is read, and any further values are ignored.
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_push_message_id", messageId);

        if (transactionId.length > 0)
        {
            intent.putExtra("intent_extra_param_recommendation_transaction_id", transactionId[0]);
        }

        // Every class-detail jump in this activity tags its launch with the PUSH_MESSAGE trigger
        // type and the push message id.
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);

        startActivity(intent);
    }

    /**
     * Only jump to my bookings page.
     */
    private void jumpToMyBookings()
    {
        // The title is looked up by blurb key. It is passed with toggle_hidden set to true to the
        // booking card list.
        String title = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes");
        Intent intent = new Intent();
        intent.putExtra("toggle_hidden", true);
        intent.putExtra("custom_title", title);
        intent.setClass(selfActivity, MyPageBookingCardListActivity.class);

        startActivity(intent);
    }

    /**
     * Jump to selling seat suspension screen.
     */
    private void jumpToSellingSeatSuspension(long reservationId, String tips)
    {
        // The suspension screen gets only the reservation id and the tip text; no push message id
        // is passed.
        Intent intent = new Intent();
        intent.setClass(selfActivity, BookingSellingSeatSuspensionRescheduleActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_reservation_id", reservationId);
        intent.putExtra("intent_extra_param_selling_seat_suspension_tips", tips);

        startActivity(intent);
    }

    /**
     * Jump to grab seat class details.
     *
     * @param classId       class id
     * @param provider      provider
     * @param startTime     start time
     * @param classCategory class category
     */
    public void jumpToClassDetailsActivityGrabSeat(String classId, String provider, String startTime, String classCategory, long messageId)
    {
        // Unlike the GL and PL jumps, this adds no transaction id or teacher extras, but sets the
        // grab-seat flag, time and class category.
        Intent intent;

        intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);

        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_grab_seat", true);
        intent.putExtra("intent_extra_param_grab_seat_time", startTime);
        intent.putExtra("intent_extra_param_class_category", classCategory);

        startActivity(intent);
    }

    /**
     * Jump to class detail page, the detail page will use the data passed in.
     * It is for GL only.
     *
     * @param classId   class id
     * @param provider  'Online'
     * @param messageId push message id
     */
    public void jumpToClassDetailsActivityGL(String classId, String provider, String classCategory, String startTime, String endTime, long messageId, String... transactionId)
    {
        Intent intent;

        intent = new Intent();
        intent.setClass(this, BookingDetailsGLActivity.class);

        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);

        // When a transaction id is present, is_poc is set and the start and end times are left out
        // even if non-empty. Otherwise, each time is added only when non-empty.
        if (transactionId.length > 0)
        {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", transactionId[0]);
        }
        else
        {
            if (!TextUtils.isEmpty(startTime))
            {
                intent.putExtra("intent_extra_param_start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime))
            {
                intent.putExtra("intent_extra_param_end_time", endTime);
            }
        }

        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_top_category", classCategory);

        // Reads the static online booking filter, where -1 means no teacher. The inputted name
        // wins over the selected one: selected "A" with inputted "" sends "A", and both set sends
        // the inputted name. With both empty, only the teacher id is sent.
        if (BookingClassQueryFilterOnline.teacherId != -1)
        {
            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName))
            {
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName))
            {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }
            if (!TextUtils.isEmpty(teacherName))
            {
                intent.putExtra("intent_extra_param_teacher_name", teacherName);
            }
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }

        startActivity(intent);
    }

    /**
     * Jump to class detail page, the detail page will use the data passed in.
     *
     * @param classId       class id
     * @param provider      'Online'
     * @param classCategory top category
     * @param messageId     push message id
     */
    public void jumpToClassDetailsActivityPL(String classId, String provider, String classCategory, long messageId, String... transactionId)
    {
        Intent intent;

        intent = new Intent();
        intent.setClass(this, BookingDetailsPLActivity.class);

        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.PUSH_MESSAGE);

        // The PL screen never gets start or end times; a transaction id only adds is_poc and the
        // id itself.
        if (transactionId.length > 0)
        {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", transactionId[0]);
        }

        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_top_category", classCategory);

        // Same teacher rule as the GL jump: the extras are sent only when a teacher id is set, and
        // the inputted name beats the selected name.
        if (BookingClassQueryFilterOnline.teacherId != -1)
        {
            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName))
            {
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName))
            {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }

            if (!TextUtils.isEmpty(teacherName))
            {
                intent.putExtra("intent_extra_param_teacher_name", teacherName);
            }
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }

        startActivity(intent);
    }

    /////////////////////////////// LIFECYCLE //////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be set before the requests below start, because their callbacks use it.
        selfActivity = PushDummyLoadNotificationActivity.this;

        Intent intent = getIntent();
        String tag = TAG + "_onCreate";
        LogCat.e(tag, "intent = " + intent);

        // Missing extras give 0. PushPopupMenuActivity always passes its own id, which it reads
        // with a default of -1.
        messageId = intent.getLongExtra("intent_extra_param_push_message_id", 0);
        LogCat.e(tag, "mMessageId = " + messageId);

        noAction = intent.getBooleanExtra("intent_extra_param_push_no_action", false);
        LogCat.e(tag, "bNoAction = " + noAction);

        // The login state gates both requests; without it, neither request is made.
        boolean isLoggedIn = EFECApplication.getInstance().getLoginState();

        LogCat.e(tag, "Login Status = " + isLoggedIn);
        // Call Push Load Notification Detail Web Service
        if (isLoggedIn)
        {
            // The detail request and the read request start together and finish independently;
            // neither waits for the other.
            loadPushNotificationDetail(String.valueOf(messageId));

            List<Long> idsList = new ArrayList<>();
            idsList.add(messageId);
            // Marks this single id as read. On success, the returned unread count is stored as
            // "notificationNumber" in the notification preference file. Both failure callbacks do
            // nothing.
            NotificationWebServiceKt.doRequestReadNotificationMessage(idsList, new BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean>()
            {
                public void onSucceed(SettingsReadNotificationMessageResponseBean responseBean)
                {
                    if (responseBean != null)
                    {
                        int unreadNumber = responseBean.getBody().getUnreadCount();
                        // Refresh notification number.
                        SharedPreferrenceWrapperKt.saveIntegerSP(selfActivity, getNotificationSPFileName(), "notificationNumber", unreadNumber);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg, Map<String, String> header)
                {

                }

                @Override
                public void onNetworkError(int statusCode, Throwable error)
                {

                }
            });
        }
        else
        {
            // A logged-out user gets a restart and no detail load. messageHasRead therefore stays
            // false, and onDestroy still sends the read broadcast.
            MethodExtKt.restartApp(this, false);
            finish();
        }
    }

    protected void onResume()
    {
        super.onResume();
        LogCat.e(TAG + "_onResume", "On Resume");
    }

    protected void onStart()
    {
        super.onStart();
        LogCat.e(TAG + "_onStart", "On Start");
    }

    protected void onDestroy()
    {
        LogCat.e(TAG + "_onDestroy", "bNoAction = " + noAction + " bMessageHasBeenRead = " + messageHasRead);

        // Send Broadcast to Main Service to Read Push Notification, if the message has not been read.
        if (!messageHasRead)
        {
            // The id travels as decimal text here, while the same extra key carries a long in the
            // intents this activity starts.
            Intent intent = new Intent("main_service_command_to_read_notification");
            // Notes: Casting to String
            intent.putExtra("intent_extra_param_push_message_id", String.valueOf(messageId));
            sendBroadcast(intent);
        }

        // The parent's teardown runs only after the broadcast has been sent.
        super.onDestroy();
    }

    /**
     * Set layout.
     */
    protected void setContentView()
    {
        setContentView(R.layout.deprecated_activity_push_dummy_load_notification);
    }

    /////////////////////////////// HANDLER //////////////////////////////////////////////////////

    /**
     * Handler to receive messages from non-UI thread.
     */
    static class PushDummyHandler extends Handler
    {
        /**
         * A weak reference, so a message still queued does not keep a finished activity in memory.
         */
        WeakReference<PushDummyLoadNotificationActivity> activityRef;

        PushDummyHandler(PushDummyLoadNotificationActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // The activity may already have been collected; the message is then dropped without
            // routing.
            PushDummyLoadNotificationActivity activity = activityRef.get();

            if (activity == null)
            {
                return;
            }

            switch (msg.what)
            {
                case MSG_LOAD_PUSH_NOTIFICATION_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_PUSH_NOTIFICATION_SUCCESS == ");

                    // msg.obj is set only by onSucceed and may be null; dealWithLoadDetail handles
                    // null by just closing.
                    PushLoadNotificationDetailResponseBean pushLoadNotificationDetail = (PushLoadNotificationDetailResponseBean) msg.obj;
                    activity.dealWithLoadDetail(pushLoadNotificationDetail);
                    break;

                default:
                    break;
            }
        }
    }
}
