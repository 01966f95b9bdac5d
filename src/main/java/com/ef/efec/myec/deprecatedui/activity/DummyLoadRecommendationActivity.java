/*
 * Fetches a booking recommendation for a transaction id and forwards to the matching class details
 * screen. onCreate stores self, reads the id from the intent and calls
 * BackEnd.bookingLoadRecommendation. A successful response is posted to RecommendationHandler,
 * which calls dealWithLoadRecommendationSuccess on the main thread. That method closes this screen
 * and picks BookingDetailsActivity or BookingDetailsPLActivity from the provider. A service error
 * shows a dialog that closes the screen on dismiss, and a network error shows a prompt and closes
 * it two seconds later.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.ClassDetailsTriggerType;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingLoadRecommendationResponseBean;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DummyLoadRecommendationActivity extends MyBaseActivity {

    private static final String TAG = DummyLoadRecommendationActivity.class.getSimpleName();

    /**
     * The only what code the handler acts on; any other value is ignored.
     */
    private static final int MSG_LOAD_RECOMMENDATION_SUCCESS = 1;

    private final Handler handler = new RecommendationHandler(this);

    /**
     * Stays "" only when there is no intent; getStringExtra returns null when the extra is absent,
     * so this can become null.
     */
    private String transactionId = "";

    /**
     * Set in onCreate; the error callbacks reach the activity through it.
     */
    private DummyLoadRecommendationActivity self = null;

    private void dealWithLoadRecommendationSuccess(BookingLoadRecommendationResponseBean loadRecommendationResponse) {

        LogCat.e(TAG + "_dealWithLoadRecommendationSuccessful", "--->");
        // finish() only schedules the close, so the startActivity calls below still run from this
        // activity. The screen closes even when no route matches.
        this.finish();

        if (loadRecommendationResponse != null && loadRecommendationResponse.getBody() != null) {
            final BookingLoadRecommendationResponseBean.Body responseBody = loadRecommendationResponse.getBody();

            if (responseBody != null) {
                final String classID = String.valueOf(responseBody.getClassId());
                final String provider = responseBody.getProvider();
                final String topCategory = responseBody.getTopCategory();
                // Routes by provider: "EcPlatform" goes to BookingDetailsActivity. "Online" goes
                // to the PL screen only when the top category, uppercased, is not "GL", so "gl" is
                // excluded as well. Any other provider opens nothing.
                if ("EcPlatform".equals(provider)) {
                    jumpToClassDetailsActivity(classID, provider, this.transactionId);
                } else if ("Online".equals(provider) &&
                    !topCategory.toUpperCase().equals("GL")) {
                    jumpToClassDetailsActivityPL(classID, provider, topCategory, this.transactionId);
                }

            } else {
                LogCat.e(TAG + "_dealWithLoadRecommendationSuccessful", "Body of response Data is null");
            }
        } else {
            LogCat.e(TAG + "_dealWithLoadRecommendationSuccessful", "Response Data is null");
        }
    }

    /**
     * Acts only on MSG_LOAD_RECOMMENDATION_SUCCESS and drops messages once the weakly held
     * activity is gone.
     */
    static class RecommendationHandler extends Handler {
        WeakReference<DummyLoadRecommendationActivity> activityRef;

        RecommendationHandler(DummyLoadRecommendationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DummyLoadRecommendationActivity activity = activityRef.get();
            if (activity != null) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_LOAD_RECOMMENDATION_SUCCESS:
                            LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_RECOMMENDATION_SUCCESS == ");
                            activity.dealWithLoadRecommendationSuccess((BookingLoadRecommendationResponseBean) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void loadRecommendation(String transactionId) {
        LogCat.e(TAG + "_load_recommendation", "Start...");
        BackEnd.getInstance().bookingLoadRecommendation(transactionId,
            new BackEnd.ResponseCallback<BookingLoadRecommendationResponseBean>() {
                @Override
                public void onSucceed(BookingLoadRecommendationResponseBean loadRecommedationResponse) {
                    LogCat.e(TAG + "_load_recommendation", "Load Recommendation Success");
                    // Posting the response to the handler moves the routing onto the main thread,
                    // where the handler was created.
                    Message msg = new Message();
                    msg.what = MSG_LOAD_RECOMMENDATION_SUCCESS;
                    msg.obj = loadRecommedationResponse;
                    handler.sendMessage(msg);
                }

                @Override
                public void onError(final int errorCode, String errorMsg, Map<String, String> extraInfo) {
                    // The screen closes only when the error dialog is dismissed.
                    promptServiceErrorDialog(errorCode, errorMsg, extraInfo, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            DummyLoadRecommendationActivity.this.self.finish();
                        }
                    });
                }

                @Override
                public void onNetworkError(int errorCode, Throwable e) {
                    LogCat.e(TAG + "_load_recommendation", "Http request Error [ErrorCode] = " + errorCode);
                    self.promptHttpError(errorCode, e.toString());
                    // Closes the screen 2000 ms after the prompt, through the same handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DummyLoadRecommendationActivity.this.self.finish();
                        }
                    }, 2000);
                }
            });
    }

    private void readTransactionId() {
        Intent intent = getIntent();
        if (intent != null) {
            transactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
        }
    }

    /**
     * Passes the class id, provider, transaction id and the SMS_DEEP_LINK trigger type.
     */
    public void jumpToClassDetailsActivity(String classID, String provider, String transactionId) {
        Intent i = new Intent();
        i.setClass(this, BookingDetailsActivity.class);
        i.putExtra("intent_extra_param_class_id", classID);
        i.putExtra("intent_extra_param_provider", provider);
        i.putExtra("intent_extra_param_recommendation_transaction_id", transactionId);
        i.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.SMS_DEEP_LINK);

        startActivity(i);

    }

    /**
     * Sends the same extras as jumpToClassDetailsActivity, plus is_poc set to true and the top
     * category.
     */
    public void jumpToClassDetailsActivityPL(String classID, String provider, String topCategory, String transactionId) {
        Intent i = new Intent();
        i.setClass(this, BookingDetailsPLActivity.class);
        i.putExtra("intent_extra_param_class_id", classID);
        i.putExtra("intent_extra_param_provider", provider);
        i.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.SMS_DEEP_LINK);
        i.putExtra("intent_extra_param_is_poc", true);
        i.putExtra("intent_extra_param_recommendation_transaction_id", transactionId);
        i.putExtra("intent_extra_param_top_category", topCategory);

        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before loadRecommendation, because the callbacks use it.
        this.self = this;

        readTransactionId();

        // Runs after readTransactionId, so the request uses the id from the intent.
        loadRecommendation(this.transactionId);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_dummy_load_recommendation);
    }

}
