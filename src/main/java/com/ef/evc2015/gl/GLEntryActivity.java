/*
 * Activity that waits for a seat in a GL class after being started with a serialized join request.
 * onCreate parses the request from the intent, sends the first join call and schedules a freeze
 * timeout. The shared joinCallback then acts on the errorCode: 0 redirects to the classroom, 100
 * re-sends after a delay, 2001 closes, and 2002 shows a no-seat alert. One Handler carries both
 * the timeout and the delayed retries, so cancelling, back presses and onDestroy clear all of them
 * together with the current join call. Each stage is reported as a behaviour tracking event.
 */
package com.ef.evc2015.gl;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ef.evc.classroom.main.EnterClassParams;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.R;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.gl.web.CancelJoinGLClassRequest;
import com.ef.evc2015.gl.web.GLWebService;
import com.ef.evc2015.gl.web.GetGLContextResponse;
import com.ef.evc2015.gl.web.JoinGLClassRequest;
import com.ef.evc2015.gl.web.JoinGLClassResponse;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.view.EvcAlertView;
import com.ef.evc2015.web.BaseWebCallBack;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class GLEntryActivity extends AppCompatActivity {
    private static final String TAG = GLEntryActivity.class.getSimpleName();

    public static final String EXTRA_GL_JOIN_CLASS_REQUEST_BODY = "glJoinClassRequestBody";
    public static final String EXTRA_GL_SECONDS_TO_CLASS_FREEZE = "glSecondsToClassFreeze";
    private static final int JOIN_CALL_RETRY_DURATION = 15 * 60 * 1000; // 15 min
    /**
     * Milliseconds between a 100 response, or a network-error Retry tap, and the next enqueue of
     * the join call.
     */
    private static final int JOIN_CALL_RETRY_INTERVAL = 5 * 1000;

    ViewGroup rootLayout;
    TextView cancelButton;
    TextView assigningTeacherMsg;
    EvcAlertView alertView;
    ObjectAnimator alphaAnimator;

    JoinGLClassRequest joinRequest;
    long secondsToClassFreeze;
    String joinClassUrl;
    Map<String, String> authHeaders;
    GLWebService glWebService;
    /**
     * Latest join Call. Each retry replaces it, so cancel and the isCanceled check act on the most
     * recent attempt.
     */
    Call<JoinGLClassResponse> joinCall;
    JoinGLClassResponse joinResponse;
    /**
     * False until the first retry. That retry rebuilds the call with setIsUpdate(true), and later
     * retries clone it.
     */
    boolean joinCallStarted = false;
    Handler handler = new Handler();

    /**
     * Cancels the in-flight call and removes the freeze timeout and any pending retry before
     * notifying the server. A response that still arrives is then dropped by the isCanceled check
     * in joinCallback.
     */
    private void cancelJoin() {
        joinCall.cancel();
        handler.removeCallbacksAndMessages(null);
        sendCancelRequest();
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildTrackingData(EtownTrackingHelper.Behavior.GLCancelWait));
    }

    private void sendCancelRequest() {
        // The cancel URL comes from the current user's bootstrap. The outcome is only logged
        // either way.
        String url = User.getCurrentUser().bootstrapResponse.etownApi.cancelJoinGroupLessonClassUrl;
        CancelJoinGLClassRequest cancelRequest = new CancelJoinGLClassRequest(getEvcServer());
        glWebService.cancelJoinGLClass(url, authHeaders, cancelRequest).enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.d(TAG, "cancel join succeed");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.d(TAG, "cancel join failed", t);
            }
        });
    }


    /**
     * Level and category "GL" are added only when the request has a student course. The class id,
     * access key and attendance token are added only once a successful join has been stored.
     * Before a join it yields l=academicLevel and c=GL with no response data.
     */
    private Map<String, String> buildTrackingData(EtownTrackingHelper.Behavior behavior) {
        Map<String, String> data = null;
        Map<String, String> responseData = null;
        GetGLContextResponse.StudentCourse course;
        if (joinRequest != null && joinRequest.studentCourse != null) {
            course = joinRequest.studentCourse;
            data = EtownTrackingHelper.generateDataMap("l", course.academicLevel, "c", "GL");
        }
        if (joinResponse != null) {
            EtownTrackingHelper.appendDataMap(data, "ci", Integer.toString(joinResponse.classId));
            responseData = EtownTrackingHelper.generateDataMap("accessKey", joinResponse.accessKey, "attendanceToken", joinResponse.attendanceToken);
        }
        return EtownTrackingHelper.generateBehaviorData(behavior, data, responseData);
    }

    /**
     * Takes the server from the first class category, so the join request must carry at least one.
     */
    private String getEvcServer() {
        return joinRequest.classCategories[0].evcServer;
    }

    /**
     * Builds the launch parameters from the stored join response and the user's bootstrap academic
     * level. It launches the classroom for a result, then finishes this activity and sends the
     * wait-seat-end event.
     */
    private void redirectToClass() {
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildTrackingData(EtownTrackingHelper.Behavior.GLRedirectingToClass));
        String evcServer = getEvcServer();
        EnterClassParams enterClassParams = new EnterClassParams(User.getCurrentUser().getMemberId(),
                joinResponse.accessKey, joinResponse.attendanceToken);
        enterClassParams.evcServerCode = evcServer;
        enterClassParams.classId = String.valueOf(joinResponse.classId);
        enterClassParams.classType = "GL";
        String academicLevel = User.getCurrentUser().bootstrapResponse.userContext.academicLevel;
        enterClassParams.academicLevel = academicLevel;

        // Launch Classroom
        ClassroomAdapter.getInstance().launchClassroom(GLEntryActivity.this, enterClassParams, AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY);

        finish();
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildTrackingData(EtownTrackingHelper.Behavior.GLWaitSeatEnd));
    }

    private void cancelAssigning() {
        Logger.i(TAG, "onCancelAssigningTeacher");
        cancelJoin();
        finish();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Back press cancels the join on the server before the default behaviour closes the activity.
     */
    @Override
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed");
        cancelJoin();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gl_entry);

        // A missing or malformed extra leaves joinRequest null. The finally block logs that and
        // calls finish().
        try {
            String strReq = getIntent().getStringExtra(EXTRA_GL_JOIN_CLASS_REQUEST_BODY);
            joinRequest = new Gson().fromJson(strReq, JoinGLClassRequest.class);
            // Without the freeze extra, the timeout defaults to 15 * 60 = 900 seconds.
            secondsToClassFreeze = getIntent().getLongExtra(EXTRA_GL_SECONDS_TO_CLASS_FREEZE, 15 * 60);
            Logger.d(TAG, "secondsToClassFreeze:" + secondsToClassFreeze);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (joinRequest == null) {
                Logger.e(TAG, "JoinGLClassRequest is null");
                finish();
            }
        }

        rootLayout = (ViewGroup) findViewById(R.id.layout_root);
        assigningTeacherMsg = (TextView) findViewById(R.id.tv_assigning_teacher_msg);
        cancelButton = (TextView) findViewById(R.id.tv_assigning_teacher_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAssigning();
            }
        });

        Typeface circularBookFont = Typeface.createFromAsset(getAssets(), getString(R.string.base_lib_circular_book));
        assigningTeacherMsg.setTypeface(circularBookFont);


        // Pulses the message between full and 20% opacity, 2 seconds each way, forever, after a
        // half-second delay. onResume starts the animation and onPause pauses it.
        alphaAnimator = ObjectAnimator.ofFloat(assigningTeacherMsg, "alpha", 1.0F, 0.2F);
        alphaAnimator.setDuration(2 * 1000);
        alphaAnimator.setStartDelay(500);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        glWebService = RetrofitManager.build(User.getCurrentUser().getEtownDomain(), 60).create(GLWebService.class);

        joinClassUrl = User.getCurrentUser().bootstrapResponse.etownApi.joinGroupLessonClassUrl;
        authHeaders = User.getCurrentUser().getAuthenticationHeader();
        // The first call sends the request as parsed; only retries mark it as an update.
        joinCall = glWebService.joinGLClass(joinClassUrl, authHeaders, joinRequest);
        joinCall.enqueue(joinCallback);
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildTrackingData(EtownTrackingHelper.Behavior.GLSendSeatRequest));

        // Freeze timeout: after secondsToClassFreeze seconds (900 gives 900000 ms), the current
        // call is cancelled and the no-seat alert is shown, unless cancelJoin or onDestroy removed
        // this callback first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "Class freeze countdown timeout");
                joinCall.cancel();
                showNoSeatAlert();
            }
        }, secondsToClassFreeze * 1000);
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");
        // Cancelling here makes onFailure see a cancelled call, so no error alert is raised during
        // teardown.
        joinCall.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        alphaAnimator.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        alphaAnimator.start();
    }

    /**
     * Schedules the next join attempt after JOIN_CALL_RETRY_INTERVAL. Later attempts clone the
     * current call, because a Retrofit Call that has been executed cannot be enqueued again.
     */
    private void sendJoinRequest() {
        if (!joinCallStarted) {
            joinCallStarted = true;
            joinRequest.setIsUpdate(true);

            joinCall = glWebService.joinGLClass(joinClassUrl, authHeaders, joinRequest);
        } else {
            joinCall = joinCall.clone();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Enqueues whatever joinCall holds when the delay expires.
                joinCall.enqueue(joinCallback);
            }
        }, JOIN_CALL_RETRY_INTERVAL);
    }

    /**
     * Hides any alert already on screen, so at most one is shown. Cancel gives up the wait and
     * notifies the server; Retry hides the alert and schedules another attempt.
     */
    private void showNetworkErrorAlert() {
        if (alertView != null) {
            alertView.hide();
            alertView = null;
        }

        alertView = EvcAlertView.create(this, rootLayout);
        alertView.setIcon(R.drawable.ic_gl_entry_network_error)
                .setMessage(Utils.getBlurbString(BlurbEnum.GL_ENTRY_NETWORK_ISSUE_MSG))
                .setLeftButton(Utils.getBlurbString(BlurbEnum.GL_ENTRY_NETWORK_ISSUE_CANCEL), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAssigning();
                    }
                })
                .setRightButton(Utils.getBlurbString(BlurbEnum.GL_ENTRY_NETWORK_ISSUE_RETRY), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.hide();
                        sendJoinRequest();
                    }
                });
        alertView.show();
    }

    /**
     * Uses the same replacement rule as the network alert. Its only button closes the activity
     * without sending a cancel request.
     */
    private void showNoSeatAlert() {
        if (alertView != null) {
            alertView.hide();
            alertView = null;
        }

        alertView = EvcAlertView.create(this, rootLayout);
        alertView.setIcon(R.drawable.ic_gl_entry_coffee)
                .setMessage(Utils.getBlurbString(BlurbEnum.GL_ENTRY_NO_CLASS_SPOTS_MSG))
                .setLeftButton(Utils.getBlurbString(BlurbEnum.GL_ENTRY_NO_CLASS_SPOTS_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeActivity();
                    }
                });
        alertView.show();
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildTrackingData(EtownTrackingHelper.Behavior.GLNoSeat));
    }

    /**
     * Shared by the first call and every retry.
     */
    private retrofit2.Callback<JoinGLClassResponse> joinCallback = new BaseWebCallBack<JoinGLClassResponse>(this) {
        @Override
        public void onResponse(Call<JoinGLClassResponse> call, Response<JoinGLClassResponse> response) {
            // When handleCommonScene returns true, nothing else is done here.
            if (handleCommonScene(call, response)) return;

            // Checks the joinCall field, not the call argument, so responses are dropped after the
            // user, the timeout or onDestroy has cancelled the current attempt.
            if(joinCall.isCanceled()) {
                Logger.d(TAG, "join GL class call is cancelled, return");
                return;
            }
            if (response.isSuccessful()) {
                JoinGLClassResponse joinResponse = response.body();
                Logger.i(TAG, "JoinGLClassCall succeed, errorCode:" + joinResponse.errorCode);

                // Codes other than 0, 100, 2001 and 2002 do nothing here. The wait then ends only
                // through the freeze timeout or the user's cancel.
                switch (joinResponse.errorCode) {
                    case 0:
                        // Join GL class success, redirect to class
                        GLEntryActivity.this.joinResponse = joinResponse;
                        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildTrackingData(EtownTrackingHelper.Behavior.GLSeatGivenPulled));
                        redirectToClass();
                        break;

                    case 100:
                        // keep trying
                        sendJoinRequest();
                        break;

                    // Closes without an alert and without a cancel request.
                    case 2001:
                        closeActivity();
                        break;

                    case 2002:
                        showNoSeatAlert();
                        break;
                }
            } else {
                // A non-2xx response is handled like a network failure, offering Cancel or Retry.
                Logger.i(TAG, "JoinGLClassCall response not successful");
                showNetworkErrorAlert();
            }
        }

        @Override
        public void onFailure(Call<JoinGLClassResponse> call, Throwable t) {
            Logger.i(TAG, "JoinGLClassCall failure");

            // Failures caused by cancel() stay silent, so cancelling or closing does not show an
            // error alert.
            if(!call.isCanceled()) {
                showNetworkErrorAlert();
            }
        }
    };
}
