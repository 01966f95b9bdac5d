/*
 * Acts as a transient screen opened with a recommendation transaction id: onCreate reads the id
 * and asks BackEnd for the matching booking recommendation. A successful response is posted to
 * LoadRecommendationHandler, which closes this screen and opens a class-details screen chosen by
 * the provider. Service errors show a dialog and close the screen on dismiss; network errors show
 * a prompt and close it after two seconds. selfActivity lets the anonymous callbacks reach the
 * activity.
 */
package com.ef.efec.myec.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.ClassDetailsTriggerType;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingLoadRecommendationResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DummyLoadRecommendationActivity extends MyBaseActivity {

    private static final String TAG = DummyLoadRecommendationActivity.class.getSimpleName();

    /**
     * The what code for a successful load; the handler ignores any other value.
     */
    private static final int MSG_LOAD_RECOMMENDATION_SUCCESS = 1;

    /**
     * Set in onCreate before the request starts, since the error callbacks call finish through it.
     */
    private DummyLoadRecommendationActivity selfActivity;

    /**
     * Starts empty, but parseIntentData replaces it with the result of getStringExtra, which is
     * null when the extra is absent.
     */
    private String transactionId = "";

    /**
     * Holds the activity weakly, so a response that arrives after the activity is collected is
     * dropped.
     */
    static class LoadRecommendationHandler extends Handler {

        WeakReference<DummyLoadRecommendationActivity> activityRef;

        LoadRecommendationHandler(DummyLoadRecommendationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DummyLoadRecommendationActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case MSG_LOAD_RECOMMENDATION_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_RECOMMENDATION_SUCCESS == ");
                        BookingLoadRecommendationResponseBean recommendationResponseBean = (BookingLoadRecommendationResponseBean) msg.obj;
                        activity.dealWithLoadRecommendationSuccessful(recommendationResponseBean);
                        break;

                    default:
                        break;

                }
            }
        }
    }

    private final Handler handler = new LoadRecommendationHandler(this);

    /**
     * finish is called first, so the screen closes whatever the response holds; startActivity
     * still works from a finishing activity.
     */
    private void dealWithLoadRecommendationSuccessful(BookingLoadRecommendationResponseBean recommendationResponseBean) {
        LogCat.e(TAG + "_dealWithLoadRecommendationSuccessful", "--->");
        finish();
        if (!(recommendationResponseBean == null || recommendationResponseBean.getBody() == null)) {
            BookingLoadRecommendationResponseBean.Body body = recommendationResponseBean.getBody();
            if (body != null) {
                String classId = String.valueOf(body.getClassId());
                String provider = body.getProvider();
                String topCategory = body.getTopCategory();
                // Provider EcPlatform opens BookingDetailsActivity; Online opens the PL screen
                // unless topCategory upper-cases to GL, so Online with gl or GL opens nothing, and
                // any other provider also opens nothing.
                if ("EcPlatform".equals(provider)) {
                    jumpToClassDetailsActivity(classId, provider, transactionId);
                } else if ("Online".equals(provider) && !("GL".equals(topCategory.toUpperCase()))) {
                    jumpToClassDetailsActivityPL(classId, provider, topCategory, transactionId);
                }
            } else {
                LogCat.e(TAG + "_dealWithLoadRecommendationSuccessful", "Body of response Data is null");
            }
        } else {
            LogCat.e(TAG + "_dealWithLoadRecommendationSuccessful", "Response Data is null");
        }
    }

    private void loadRecommendation(String transactionId) {
        LogCat.e(TAG + "_load_recommendation", "Start...");
        BackEnd.getInstance().bookingLoadRecommendation(transactionId,
                new BackEnd.ResponseCallback<BookingLoadRecommendationResponseBean>() {
                    @Override
                    public void onSucceed(BookingLoadRecommendationResponseBean responseBean) {
                        LogCat.e(TAG + "_load_recommendation", "Load Recommendation Success");
                        // Passes the bean through the handler so
                        // dealWithLoadRecommendationSuccessful runs on the handler's looper.
                        Message message = new Message();
                        message.what = MSG_LOAD_RECOMMENDATION_SUCCESS;
                        message.obj = responseBean;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                        // Dismissing the dialog closes the screen, so the screen stays open only
                        // while the error is shown.
                        promptServiceErrorDialog(errorCode, errorMsg, headers,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        selfActivity.finish();
                                    }
                                });
                    }

                    @Override
                    public void onNetworkError(int errorCode, Throwable exception) {
                        LogCat.e(TAG + "_load_recommendation", "Http request Error [ErrorCode] = "
                                + errorCode);
                        selfActivity.promptHttpError(errorCode, exception.toString());
                        // Leaves 2000 ms for the prompt to be seen before closing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                selfActivity.finish();
                            }
                        }, 2000);
                    }
                });
    }

    private void parseIntentData() {
        Intent requestIntent = getIntent();
        if (requestIntent != null) {
            transactionId = requestIntent.getStringExtra("intent_extra_param_recommendation_transaction_id");
        }
    }

    /**
     * Both jump methods send the class id, provider and transaction id with the SMS deep link
     * trigger type; the PL variant adds the top category and an is_poc flag set to true.
     */
    public void jumpToClassDetailsActivity(String classId, String provider, String transactionId) {
        Intent intent = new Intent();
        intent.setClass(DummyLoadRecommendationActivity.this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_recommendation_transaction_id", transactionId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.SMS_DEEP_LINK);
        this.startActivity(intent);
    }

    public void jumpToClassDetailsActivityPL(String classId, String provider, String topCategory, String transactionId) {
        Intent intent = new Intent();
        intent.setClass(DummyLoadRecommendationActivity.this, BookingDetailsPLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.SMS_DEEP_LINK);
        intent.putExtra("intent_extra_param_is_poc", true);
        intent.putExtra("intent_extra_param_recommendation_transaction_id", transactionId);
        intent.putExtra("intent_extra_param_top_category", topCategory);
        this.startActivity(intent);
    }

    /**
     * Supplies this screen's layout to the base class.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dummy_load_recommendation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = DummyLoadRecommendationActivity.this;

        parseIntentData();
        loadRecommendation(transactionId);

    }


}
