/*
 * Loads group-lesson data through three chained web calls (weekly topics, then lesson context,
 * then class details) and shows one of several states: a countdown with an enter button, class
 * closed, no class, not enough coupons, or a tap-to-refresh error. The three responses and the
 * load timestamp are shared state. They turn the server's countdown seconds into live values, and
 * a Handler re-runs the status check at each window boundary. Entering a class checks audio/video
 * permission, may route through tech-check dialogs, and then launches GLEntryActivity with a JSON
 * join request. The mode flags change the query parameters and layout, and they survive recreation
 * through the saved-instance bundle.
 */
package com.ef.evc2015.mybooking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.dialogs.AbstractDialogListener;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.CultureCodeMapper;
import com.ef.evc2015.gl.BilingualAndAdobeInfoView;
import com.ef.evc2015.gl.EnterClassCountDownView;
import com.ef.evc2015.gl.GLEntryActivity;
import com.ef.evc2015.gl.GLSurveyEntryView;
import com.ef.evc2015.gl.RecordClassOption;
import com.ef.evc2015.gl.RecordClassOptionView;
import com.ef.evc2015.gl.TodayTopicView;
import com.ef.evc2015.gl.VideoClassOption;
import com.ef.evc2015.gl.VideoClassOptionView;
import com.ef.evc2015.gl.WeeklyScheduleView;
import com.ef.evc2015.gl.web.GLWebService;
import com.ef.evc2015.gl.web.GetGLContextResponse;
import com.ef.evc2015.gl.web.GetWeeklyTopicResponse;
import com.ef.evc2015.gl.web.JoinGLClassRequest;
import com.ef.evc2015.gl.web.LoadGLClassResponse;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.rtccheck.TechCheckState;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.DeviceSupport;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.utils.VideoGLUtils;
import com.ef.evc2015.view.MySwipeRefreshLayout;
import com.ef.evc2015.view.TapToRefreshView;
import com.ef.evc2015.web.BaseWebCallBack;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The hosting activity must implement ClassSurveyHandler, because onCreateView casts getActivity()
 * to it and every survey, tech-check and notification call goes through that host.
 */
public class GLFragment extends Fragment {
    private static final String TAG = GLFragment.class.getSimpleName();

    /**
     * Bundle keys for the two mode flags, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String KEY_IS_CROC = "isCROC";
    private static final String KEY_IS_LIFE_CLUB = "isLifeClub";
    /**
     * Values sent as the mode query argument; when neither mode applies an empty string is sent
     * instead.
     */
    private static final String QUERY_PARAM_CROC = "CROC";
    private static final String QUERY_PARAM_LIFE_CLUB = "LifeClub";

    /**
     * When true, the class request sends the user context's crocLevel with the CROC parameter, and
     * applyClassData jumps straight to showEnterClassState, skipping survey, schedule and coupon
     * handling.
     */
    boolean isCroc = false;

    /**
     * Adds the LifeClub parameter to all three requests, except the class request when isCroc is
     * also set, since CROC takes precedence there.
     */
    boolean isLifeClub = false;

    private static final int MSG_REFRESH_CLASS_STATUS = 100;

    // Views
    MySwipeRefreshLayout swipeRefresh;
    TapToRefreshView tapToRefresh;
    TodayTopicView todayTopic;
    ViewGroup noClassLayout;
    ViewGroup notEnoughCouponLayout;
    ViewGroup classClosedLayout;
    /**
     * Holds the countdown and class options; the closed, no-class and not-enough-coupon panels
     * each hide it while they are shown.
     */
    ViewGroup middleLayout;

    EnterClassCountDownView enterClassCountDown;
    BilingualAndAdobeInfoView bilingualInfo;
    VideoClassOptionView videoOptionView;
    RecordClassOptionView recordOptionView;
    View emptyArea;
    ViewGroup lowerLayout;
    ViewGroup availableClassInfoLayout;
    /**
     * Shows coupons left, or "0" when the user has none.
     */
    TextView couponCountText;

    WeeklyScheduleView weeklySchedule;

    GLSurveyEntryView surveyEntry;

    /**
     * Set in onCreateView from the activity; null until then, so the listeners below must only
     * fire after the view exists.
     */
    ClassSurveyHandler host;

    //web related
    GLWebService glWebService;
    /**
     * Source of the three request URLs; assigned in onViewCreated, before onResume first triggers
     * a load.
     */
    BootstrapResponse.EtownApi etownApi;

    /**
     * Each call field is non-null only while its request is in flight. The request methods return
     * early when it is set, so repeated refreshes do not stack duplicate requests, and every
     * callback path that finishes normally sets it back to null.
     */
    Call<GetWeeklyTopicResponse> weeklyTopicsCall;
    Call<GetGLContextResponse> glContextCall;
    Call<LoadGLClassResponse> loadClassCall;

    /**
     * applyClassData proceeds only when all three responses are non-null; a later refresh replaces
     * each one as its own request succeeds.
     */
    GetGLContextResponse glContextResponse;
    LoadGLClassResponse loadClassResponse;
    GetWeeklyTopicResponse weeklyTopicResponse;

    // states
    VideoClassOption videoOptionStore = new VideoClassOption();
    RecordClassOption recordOptionStore = new RecordClassOption();

    /**
     * SystemClock.elapsedRealtime() at the moment the current class response was stored. It is
     * zeroed when a new class request starts and set again on success, and the countdown getters
     * subtract the time elapsed since it.
     */
    long lastLoadElapsedTime = 0;
    /**
     * Set once the first complete data set is applied and never cleared; afterwards, load errors
     * appear as a top-bar notification instead of replacing the screen with tap-to-refresh.
     */
    boolean dataReady = false;
    /**
     * Blocks repeated enter taps while the permission check from requestEnterClass is still
     * pending.
     */
    boolean enterInProgress = false;
    boolean active = false;
    /**
     * active mirrors setActive; surveyPending remembers a survey prompt that arrived while the
     * fragment was inactive.
     */
    boolean surveyPending = false;

    /**
     * 11 h 30 min = 39600 + 1800 = 41400 seconds. A class starting farther away than this is shown
     * as no class; nearer but not yet pre-open, it is shown as closed.
     */
    private static final long CLASS_AVAILABLE_TIME_THRESHOLD = TimeUnit.HOURS.toSeconds(11) + TimeUnit.MINUTES.toSeconds(30);

    /**
     * Resolved once when the fragment instance is created and then sent with every request.
     */
    private String languageCode = CultureCodeMapper.getLanguageCode(EFApplication.getContext());

    /**
     * Only MSG_REFRESH_CLASS_STATUS is handled. refreshCountDownStatus keeps at most one such
     * message queued, and onPause clears the queue.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_CLASS_STATUS) {
                refreshCountDownStatus();
            }
        }
    };

    /**
     * Positive choice logs the click and runs a server tech check against the current class's EVC
     * server, reporting back through techCheckCallback.
     */
    private AbstractDialogListener techCheckEnterListener = new AbstractDialogListener() {
        @Override
        public void onNegative(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onPositive(Dialog dialog) {
            dialog.dismiss();
            EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildBehaviorData(EtownTrackingHelper.Behavior.AppTechCheckClick));
            host.doTechCheckOnServer(new TechCheckConfigBase(getEvcServer()), techCheckCallback);
        }
    };

    /**
     * The Integer result is not inspected; only success versus failure decides which follow-up
     * dialog the host shows.
     */
    private ICallback<Integer> techCheckCallback = new ICallback<Integer>() {
        @Override
        public void onFailure(Integer result) {
            host.showTechCheckFailedDialog(techCheckFailedListener);
        }

        @Override
        public void onSuccess(Integer result) {
            host.showTechCheckSuccessDialog(techCheckSuccessListener);
        }
    };

    /**
     * After a passed tech check, entering only happens if the class is inside its enter window:
     * the freeze point not yet reached and the start time reached. For example, with 120 seconds
     * still to start the dialog just closes.
     */
    private AbstractDialogListener techCheckSuccessListener = new AbstractDialogListener() {
        @Override
        public void onNegative(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onPositive(Dialog dialog) {
            dialog.dismiss();
            EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildBehaviorData(EtownTrackingHelper.Behavior.ClickEnterButtonAfterTechCheck));
            if (getSecondsToFreeze() > 0 && getSecondsToStart() <= 0) {
                enterClass();
            }
        }
    };

    /**
     * A failed tech check only closes its dialog; the user must tap enter again to retry.
     */
    private AbstractDialogListener techCheckFailedListener = new AbstractDialogListener() {
        @Override
        public void onPositive(Dialog dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Every enter tap is tracked first, even if requestEnterClass then ignores it because an entry
     * is already in progress.
     */
    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildBehaviorData(EtownTrackingHelper.Behavior.AppEnterClassClick));
            requestEnterClass();
        }
    };

    /**
     * Both actions hide the survey entry. onEnter hands the survey details to the host; onClose
     * records the class id as dismissed under "GL", so later loads skip the prompt for that class.
     */
    private GLSurveyEntryView.Callback surveyCallback = new GLSurveyEntryView.Callback() {
        @Override
        public void onEnter() {
            surveyEntry.show(false);
            if (loadClassResponse != null && loadClassResponse.classForSurvey != null) {
                LoadGLClassResponse.ClassForSurvey surveyData = loadClassResponse.classForSurvey;
                host.doEnterSurvey(surveyData.classId, surveyData.teacherName, surveyData.teacherId, surveyData.surveyName);
            }
        }

        @Override
        public void onClose() {
            surveyEntry.show(false);
            if (loadClassResponse != null && loadClassResponse.classForSurvey != null) {
                host.setLastDismissedClassId("GL", loadClassResponse.classForSurvey.classId);
            }
        }
    };

    /**
     * Server seconds-to-freeze minus the whole seconds elapsed since the response arrived: a value
     * of 600 read 125400 ms after load gives 600 - 125 = 475. Returns 0 without data or when the
     * server sent 0 or less, and goes negative once the freeze point passes.
     */
    private long getSecondsToFreeze() {
        if (loadClassResponse != null && loadClassResponse.countdown != null && loadClassResponse.countdown.secondsToClassFreeze > 0) {
            return loadClassResponse.countdown.secondsToClassFreeze - TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime()
                    - lastLoadElapsedTime);
        }
        return 0;
    }

    /**
     * Same derivation as getSecondsToFreeze, applied to the class start; it becomes negative once
     * the class has started, which the enter checks treat as open.
     */
    private long getSecondsToStart() {
        if (loadClassResponse != null && loadClassResponse.countdown != null && loadClassResponse.countdown.secondsToClassStart > 0) {
            return loadClassResponse.countdown.secondsToClassStart - TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime()
                    - lastLoadElapsedTime);
        }
        return 0;
    }

    /**
     * Taken from the first entry of whichever category list is active (bilingual or normal), so
     * the answer can change when the user flips the bilingual switch; null without an available
     * class or list.
     */
    private String getEvcServer() {
        if (hasAvailableClass()) {
            if (getCategories() != null) {
                return getCategories()[0].evcServer;
            }
        }
        return null;
    }

    /**
     * Same first-category lookup as getEvcServer. The start time is also the key the option stores
     * use to tell whether the user already entered this class.
     */
    private String getStartTime() {
        if (hasAvailableClass()) {
            if (getCategories() != null) {
                return getCategories()[0].startTime;
            }
        }
        return null;
    }

    public static GLFragment newInstance() {
        return new GLFragment();
    }

    /**
     * Hides every content area until the first data arrives; swipe and tap-to-refresh both restart
     * the full three-request chain.
     */
    private void initUI() {
        // initialize with invisible state
        todayTopic.setVisibility(View.INVISIBLE);
        middleLayout.setVisibility(View.INVISIBLE);
        lowerLayout.setVisibility(View.INVISIBLE);

        noClassLayout.setVisibility(View.GONE);
        notEnoughCouponLayout.setVisibility(View.GONE);
        classClosedLayout.setVisibility(View.GONE);
        tapToRefresh.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClass();
            }
        });
        tapToRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClass();
            }
        });
    }

    /**
     * All four availability helpers return false when no class response or countdown block is
     * present, so they are safe to call before the first load.
     */
    private boolean hasEvcClass() {
        if (loadClassResponse != null && loadClassResponse.countdown != null) {
            return loadClassResponse.countdown.hasEvcClass;
        }
        return false;
    }

    private boolean hasAvailableClass() {
        if (loadClassResponse != null && loadClassResponse.countdown != null) {
            return loadClassResponse.countdown.hasAvailableClass;
        }
        return false;
    }

    /**
     * True only for an available class with a non-empty bilingual list; hasNormalCategories
     * applies the same rule to the normal list.
     */
    private boolean hasBilingualCategories() {
        if (hasAvailableClass() && loadClassResponse.countdown.bilingualCategories != null) {
            return loadClassResponse.countdown.bilingualCategories.length > 0;
        }
        return false;
    }

    private boolean hasNormalCategories() {
        if (hasAvailableClass() && loadClassResponse.countdown.normalCategories != null) {
            return loadClassResponse.countdown.normalCategories.length > 0;
        }
        return false;
    }

    /**
     * Shows the prompt only while the fragment is active and clears the flag, so each pending
     * survey is shown once; while inactive it waits for setActive(true).
     */
    private void showSurveyIfPending() {
        if (active && surveyPending && surveyEntry != null) {
            surveyEntry.show(true);
            surveyPending = false;
        }
    }

    private boolean hasCoupon() {
        return glContextResponse != null && glContextResponse.hasCoupon();
    }

    private boolean isVideoOn() {
        return videoOptionView.isVideoOn();
    }

    /**
     * Returns null rather than false when the record option is hidden, so the join request and the
     * saved option carry no record choice at all.
     */
    private Boolean getRecordOn() {
        return recordOptionView.getVisibility() == View.VISIBLE ? recordOptionView.isRecordOn() : null;
    }

    /**
     * With both category kinds the user's switch decides. With only bilingual categories it is
     * forced on, and otherwise it is off.
     */
    private boolean shouldShowBilingualSwitch() {
        if (hasBilingualCategories() && hasNormalCategories()) {
            return bilingualInfo.isBilingualSwitchOn();
        } else if (hasBilingualCategories()) {
            return true;
        }

        return false;
    }

    private LoadGLClassResponse.Category[] getCategories() {
        if (hasAvailableClass()) {
            // Null when no class is available, which the category-based getters above then pass on
            // as null.
            return shouldShowBilingualSwitch() ? loadClassResponse.countdown.bilingualCategories : loadClassResponse.countdown.normalCategories;
        }
        return null;
    }

    private void cancelCall(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Turning the spinner on is posted to the view's queue and skipped if it is already spinning;
     * turning it off takes effect immediately.
     */
    private void setRefreshing(final boolean isRefresh) {
        if (isRefresh) {
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(true);
                    }
                });
            }
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Before any data has been shown, the whole screen becomes tap-to-refresh; after that, the
     * current content stays and only a network error notification appears.
     */
    private void showLoadError() {
        if (dataReady) {
            host.getTopBarNotification().showNotification(TopBarNotification.CODE_NETWORK_ERROR);
        } else {
            tapToRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each show* helper starts from resetLayouts and then swaps its own panel in for part of the
     * default layout; passing false just leaves the reset state.
     */
    private void showClassClosed(boolean show) {
        resetLayouts();

        classClosedLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        middleLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Baseline state: topic, middle and lower parts visible, every special panel and the error
     * view gone.
     */
    private void resetLayouts() {
        noClassLayout.setVisibility(View.GONE);
        notEnoughCouponLayout.setVisibility(View.GONE);
        classClosedLayout.setVisibility(View.GONE);
        tapToRefresh.setVisibility(View.GONE);
        todayTopic.setVisibility(View.VISIBLE);
        middleLayout.setVisibility(View.VISIBLE);
        lowerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * No class hides topic, middle and lower parts together, leaving only the no-class panel.
     */
    private void showNoClass(boolean show) {
        resetLayouts();

        noClassLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        todayTopic.setVisibility(show ? View.GONE : View.VISIBLE);
        middleLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        lowerLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showNotEnoughCoupon(boolean show) {
        resetLayouts();

        notEnoughCouponLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        middleLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Minimum height = refresh area - topic - (lower part minus the schedule's detail part). For
     * example, 1600 - 200 - (700 - 300) = 1000 px, so the middle part, or a panel that replaces
     * it, fills the visible screen.
     */
    private void adjustMinHeights() {
        int middleLayoutHeight = swipeRefresh.getHeight();

        middleLayoutHeight -= todayTopic.getHeight();
        middleLayoutHeight -= (lowerLayout.getHeight() - weeklySchedule.getDetailPartHeight());

        middleLayout.setMinimumHeight(middleLayoutHeight);
        classClosedLayout.setMinimumHeight(middleLayoutHeight);
        notEnoughCouponLayout.setMinimumHeight(middleLayoutHeight);
    }

    /**
     * Restores the stored default video choice. If the stored start time matches this class's
     * start time (case-insensitive), the user already entered this class, so the switch is locked;
     * a null current start time never matches.
     */
    private void updateVideoOption() {
        videoOptionView.setVideoOn(videoOptionStore.getDefaultVideoOption(getContext()));

        String recordStartTime = videoOptionStore.getStartTime(getContext());
        String currentStartTime = getStartTime();
        if (recordStartTime != null && recordStartTime.equalsIgnoreCase(currentStartTime)) {
            videoOptionView.setEnabled(false);
        } else {
            videoOptionView.setEnabled(true);
        }
    }

    /**
     * With recording disabled, the record option is hidden, and getRecordOn then yields null. For
     * a class already entered it is locked to the user's saved choice, falling back to the server
     * default when none was saved; for any other class it is unlocked and set to the server
     * default.
     */
    private void updateRecordOption(boolean enableGLRecord, boolean defaultKey) {
        if (enableGLRecord) {
            recordOptionView.setVisibility(View.VISIBLE);

            String recordStartTime = recordOptionStore.getStartTime(getContext());
            String currentStartTime = getStartTime();
            if (recordStartTime != null && recordStartTime.equalsIgnoreCase(currentStartTime)) {
                recordOptionView.setEnabled(false);

                Boolean userDefaultOption = recordOptionStore.getDefaultRecordOption(getContext());
                if(userDefaultOption == null) {
                    userDefaultOption = defaultKey;
                }

                recordOptionView.setRecordOn(userDefaultOption);
            } else {
                recordOptionView.setEnabled(true);
                recordOptionView.setRecordOn(defaultKey);
            }
        } else {
            recordOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires glContextResponse to be set, since its studentCourse goes into the request. The
     * saved options and the tracking data all use the start time and EVC server of the currently
     * selected category list.
     */
    private void enterClass() {
        final boolean supportedDeviceMode = VideoGLUtils.isSupportVideoGL(getContext());
        final int lastEvcTestResult = TechCheckState.get(getContext()).getLastTechCheckResult(getEvcServer());

        // Packs course, selected categories, last tech-check result for this server, app name and
        // version, video choice, device support and record choice (possibly null) into the join
        // request.
        JoinGLClassRequest requestBody = JoinGLClassRequest.build(glContextResponse.studentCourse, getCategories(), true, lastEvcTestResult,
                Utils.appNameWithVersion(),
                isVideoOn(), supportedDeviceMode, getRecordOn());

        Intent intent = new Intent(getContext(), GLEntryActivity.class);
        // GLEntryActivity receives the request as a JSON string, plus the freeze countdown as
        // computed at this moment.
        intent.putExtra("glJoinClassRequestBody", new Gson().toJson(requestBody));
        intent.putExtra("glSecondsToClassFreeze", getSecondsToFreeze());
        startActivity(intent);

        // Saving after launch ties the choices to this class's start time and locks the switches,
        // so returning to the same class cannot change them.
        videoOptionStore.save(getContext(), getStartTime(), isVideoOn());
        videoOptionView.setEnabled(false);
        if(recordOptionView.getVisibility() == View.VISIBLE) {
            recordOptionStore.save(getContext(), getStartTime(), getRecordOn());
            recordOptionView.setEnabled(false);
        }

        //do behavior tracking
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(buildBehaviorData(EtownTrackingHelper.Behavior.GLEnterClass));

        // Class tracking record built from member id, the class start time, "GL", the last
        // tech-check result and the EVC server.
        Map<String, String> trackData = EtownTrackingHelper.generateClassTrackingData(User.getCurrentUser().getMemberId(),
                "S", 1, getStartTime(), "GL",  "true", String.valueOf(lastEvcTestResult), getEvcServer());
        Log.i(TAG, "GL ClassTrack in doEnterGLClassroom");
        EtownTrackingService.getInstance().doClassTrackingAsync(trackData);
    }

    /**
     * Simplified CROC view: the topic without its title, no bilingual info, coupon count or weekly
     * schedule, and recording always hidden. Only the countdown remains, without class duration
     * info.
     */
    private void showEnterClassState() {
        if (hasAvailableClass()) {
            todayTopic.setTopic(loadClassResponse.topic);
            todayTopic.hideTitle();

            bilingualInfo.setVisibility(View.GONE);
            if (hasEvcClass()) {
                updateVideoOption();
                updateRecordOption(false, false);
            }

            availableClassInfoLayout.setVisibility(View.GONE);
            weeklySchedule.setVisibility(View.GONE);

            enterClassCountDown.hideClassDurationInfo(true);
            refreshCountDownStatus();
        } else {
            showNoClass(true);
        }
    }

    /**
     * Stops the spinner first, because every load path ends here or in an error. Without all three
     * responses it reports a load error. Otherwise it rebuilds the layout from the baseline, then
     * chooses survey, schedule, bilingual mode, options, countdown and coupon state in that order.
     */
    private void applyClassData() {
        setRefreshing(false);
        if (glContextResponse != null && loadClassResponse != null && weeklyTopicResponse != null) {
            if (!dataReady) {
                dataReady = true;
            }

            resetLayouts();

            if (isCroc) {
                showEnterClassState();
                return;
            }

            // The survey prompt is raised only for a class the host has not recorded as dismissed;
            // it may stay pending until the fragment becomes active.
            if (loadClassResponse.classForSurvey != null && !host.isClassSurveyDismissed("GL",
                    loadClassResponse.classForSurvey.classId)) {
                surveyPending = true;
                showSurveyIfPending();
                surveyEntry.setClassInfo(loadClassResponse.classForSurvey);
            }

            if (hasAvailableClass()) {
                todayTopic.setTopic(loadClassResponse.topic);
                if (weeklyTopicResponse != null && weeklyTopicResponse.topics != null) {
                    weeklySchedule.fillSchedule(weeklyTopicResponse.topics);
                }
                weeklySchedule.setToday(loadClassResponse.topic.date);

                bilingualInfo.setVisibility(View.VISIBLE);
                // Bilingual info type: no EVC class gives Adobe only; both category kinds give a
                // switch preset to the user's default; only bilingual gives bilingual only;
                // otherwise schedule tips are shown if the context has them, and the view is
                // hidden if not.
                if (!hasEvcClass()) {
                    bilingualInfo.setType(BilingualAndAdobeInfoView.Type.AdobeOnly);
                } else if (hasBilingualCategories() && hasNormalCategories()) {
                    bilingualInfo.setType(BilingualAndAdobeInfoView.Type.SwitchBilingual);
                    bilingualInfo.setBilingualSwitch(glContextResponse.isDefaultBilingual);
                } else if (hasBilingualCategories()) {
                    bilingualInfo.setType(BilingualAndAdobeInfoView.Type.OnlyBilingual);
                } else if (glContextResponse.hasBilingualScheduleTips) {
                    bilingualInfo.setType(BilingualAndAdobeInfoView.Type.NoBilingual);
                    bilingualInfo.setBilingualScheduleTips(glContextResponse.bilingualScheduleTips);
                } else {
                    bilingualInfo.setVisibility(View.GONE);
                }

                if (hasEvcClass()) {
                    updateVideoOption();
                    updateRecordOption(glContextResponse.enableGLRecord, glContextResponse.defaultGLRecordOption);
                }

                // Only phones get the computed minimum heights.
                if (DeviceSupport.isPhoneDevice(EFApplication.getContext())) {
                    adjustMinHeights();
                }

                // The countdown runs before the coupon check, so a missing coupon can still
                // replace the middle part that the countdown just laid out.
                refreshCountDownStatus();

                if (glContextResponse.hasCoupon()) {
                    // Unlimited coupons use INVISIBLE, which keeps the layout space while hiding
                    // the count.
                    if (glContextResponse.hasUnlimitedCoupon()) {
                        availableClassInfoLayout.setVisibility(View.INVISIBLE);
                    } else {
                        availableClassInfoLayout.setVisibility(View.VISIBLE);
                        couponCountText.setText(String.valueOf(glContextResponse.couponLeft));
                    }
                } else {
                    availableClassInfoLayout.setVisibility(View.VISIBLE);
                    couponCountText.setText("0");
                    showNotEnoughCoupon(true);
                }
            } else {
                showNoClass(true);
            }
        } else {
            showLoadError();
        }
    }

    /**
     * Three windows based on seconds to start, with the context's preOpenClassThreshold. Taking
     * the threshold as 900: 600 s to start shows the countdown and rechecks at the freeze point;
     * 3600 s shows closed and rechecks 2700 s later, when it opens; 50000 s shows no class and
     * rechecks after 50000 - 41400 = 8600 s. glContextResponse must be loaded whenever freeze
     * seconds are positive.
     */
    private void refreshCountDownStatus() {
        Logger.i(TAG, "refreshEnterClassCountDownStatus");

        if (getSecondsToFreeze() > 0) {
            long secondsToClassStart = getSecondsToStart();
            long nextRefreshInSecond;
            if (secondsToClassStart <= glContextResponse.preOpenClassThreshold) {
                resetLayouts();

                Logger.d(TAG, "set seconds to class start:" + secondsToClassStart);
                enterClassCountDown.setSecondsToClassStart(secondsToClassStart);
                enterClassCountDown.setHasEvcClass(hasEvcClass());
                nextRefreshInSecond = getSecondsToFreeze();
            } else if (secondsToClassStart > glContextResponse.preOpenClassThreshold && secondsToClassStart <=
                    CLASS_AVAILABLE_TIME_THRESHOLD) {
                showClassClosed(true);
                nextRefreshInSecond = secondsToClassStart - glContextResponse.preOpenClassThreshold;
            } else {
                showNoClass(true);
                nextRefreshInSecond = secondsToClassStart - CLASS_AVAILABLE_TIME_THRESHOLD;
            }

            Logger.i(TAG, "set next refresh time:" + nextRefreshInSecond);
            // Clearing first keeps a single scheduled recheck, whichever path called this method.
            refreshHandler.removeMessages(MSG_REFRESH_CLASS_STATUS);
            // The handler delay is in milliseconds, hence the factor of 1000.
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_CLASS_STATUS, nextRefreshInSecond * 1000L);
        } else {
            // Once the freeze point has passed there is no countdown left to schedule, so the
            // class is shown as closed and fresh data is requested, unless the server itself
            // reported no time left to freeze.
            showClassClosed(true);
            if (loadClassResponse != null && loadClassResponse.countdown != null && loadClassResponse.countdown.secondsToClassFreeze > 0) {
                loadClass();
            }
        }
    }

    /**
     * Returns null when the context or its course is missing; otherwise it tags the behavior with
     * the academic level under "l" and "GL" under "c".
     */
    private Map<String, String> buildBehaviorData(EtownTrackingHelper.Behavior behavior) {
        if (glContextResponse != null && glContextResponse.studentCourse != null) {
            return EtownTrackingHelper.generateBehaviorData(behavior,
                    EtownTrackingHelper.generateDataMap("l", glContextResponse.studentCourse.academicLevel, "c", "GL"), null);
        }

        return null;
    }

    /**
     * First link of the load chain. It returns early while a topics request is in flight, so
     * overlapping refreshes merge into the running chain.
     */
    private void requestWeeklyTopics() {
        if (weeklyTopicsCall != null) {
            return;
        }

        weeklyTopicsCall = glWebService.getWeeklyTopics(etownApi.getWeeklyTopicsUrl,
                User.getCurrentUser().getAuthenticationHeader(), languageCode, isLifeClub ? QUERY_PARAM_LIFE_CLUB : "");
        weeklyTopicsCall.enqueue(new BaseWebCallBack<GetWeeklyTopicResponse>(getActivity()) {
            @Override
            public void onFailure(Call<GetWeeklyTopicResponse> call, Throwable t) {
                Logger.e(TAG, "getWeeklyTopics, onFailure", t);
                FMLog.getInstance().e(TAG, "getWeeklyTopics, onFailure", t);

                setRefreshing(false);
                showLoadError();

                weeklyTopicsCall = null;
            }

            @Override
            public void onResponse(Call<GetWeeklyTopicResponse> call, Response<GetWeeklyTopicResponse> response) {
                // A true result from the base class's handleCommonScene ends this callback here.
                if (handleCommonScene(call, response)) {
                    return;
                }

                Logger.i(TAG, "getWeeklyTopics, onResponse, " + response.message());
                if (response.isSuccessful()) {
                    // Each step stores its response and only then starts the next request, so the
                    // class request always sees a fresh context.
                    weeklyTopicResponse = response.body();
                    requestGLContext();
                } else {
                    setRefreshing(false);
                    showLoadError();
                }

                weeklyTopicsCall = null;
            }
        });
    }

    /**
     * Second link; its success starts requestGLClass, which reads studentCourse from the context
     * stored here.
     */
    private void requestGLContext() {
        if (glContextCall != null) {
            return;
        }

        glContextCall = glWebService.getGLContext(etownApi.getGroupLessonContextUrl,
                User.getCurrentUser().getAuthenticationHeader(), languageCode, isLifeClub ? QUERY_PARAM_LIFE_CLUB : "");
        glContextCall.enqueue(new BaseWebCallBack<GetGLContextResponse>(getActivity()) {
            @Override
            public void onFailure(Call<GetGLContextResponse> call, Throwable t) {
                Logger.e(TAG, "getGLContext, onFailure", t);
                FMLog.getInstance().e(TAG, "getGLContext, onFailure", t);

                setRefreshing(false);
                showLoadError();

                glContextCall = null;
            }

            @Override
            public void onResponse(Call<GetGLContextResponse> call, Response<GetGLContextResponse> response) {
                if (handleCommonScene(call, response)) {
                    return;
                }

                Logger.i(TAG, "getGLContext, onResponse, " + response.message());
                if (response.isSuccessful()) {
                    glContextResponse = response.body();
                    requestGLClass();
                } else {
                    setRefreshing(false);
                    showLoadError();
                }

                glContextCall = null;
            }
        });
    }

    /**
     * Final link. CROC mode sends the user context's crocLevel; any other mode sends the course's
     * academic level from the context response.
     */
    private void requestGLClass() {
        if (loadClassCall != null) {
            return;
        }

        Log.d(TAG, "loadGLClass isCROC: " + isCroc);

        // Zeroed until the new response arrives, so the countdown is never measured from the
        // previous load's arrival time.
        lastLoadElapsedTime = 0;

        loadClassCall = glWebService.loadGLClass(etownApi.getGroupLessonClassesUrl,
                User.getCurrentUser().getAuthenticationHeader(), languageCode,
                isCroc ? User.getCurrentUser().bootstrapResponse.userContext.crocLevel :
                        glContextResponse.studentCourse.academicLevel,
                isCroc ? QUERY_PARAM_CROC : isLifeClub ? QUERY_PARAM_LIFE_CLUB : "");
        loadClassCall.enqueue(new BaseWebCallBack<LoadGLClassResponse>(getActivity()) {
            @Override
            public void onFailure(Call<LoadGLClassResponse> call, Throwable t) {
                Logger.e(TAG, "loadGLClass, onFailure", t);
                FMLog.getInstance().e(TAG, "loadGLClass, onFailure", t);

                setRefreshing(false);
                showLoadError();

                loadClassCall = null;
            }

            @Override
            public void onResponse(Call<LoadGLClassResponse> call, Response<LoadGLClassResponse> response) {
                if (handleCommonScene(call, response)) {
                    return;
                }

                // Checked before applying data, because applyClassData touches views, the host and
                // getContext(), which a detached fragment cannot provide.
                if (!isAdded()) {
                    Logger.w(TAG, "GL fragment is not added!");
                    return;
                }

                Logger.i(TAG, "loadGLClass, onResponse, " + response.message());
                if (response.isSuccessful()) {
                    loadClassResponse = response.body();
                    // Stamped together with the response, so countdown seconds count from its
                    // arrival and not from when the request was sent.
                    lastLoadElapsedTime = SystemClock.elapsedRealtime();
                    applyClassData();
                } else {
                    setRefreshing(false);
                    showLoadError();
                }

                loadClassCall = null;
            }
        });
    }

    /**
     * Public entry point for a full reload; it shows the spinner and starts the chain from weekly
     * topics.
     */
    public void loadClass() {
        Logger.i(TAG, "loadClass");
        setRefreshing(true);
        requestWeeklyTopics();
    }

    /**
     * The flag is cleared in both permission outcomes. On success it is cleared right after the
     * tech-check dialog is shown or the class is entered, not when the tech check finishes.
     */
    private void requestEnterClass() {
        if (enterInProgress) {
            return;
        }

        enterInProgress = true;
        host.checkAudioVideoPermission(new ICallback() {
            @Override
            public void onFailure(Object result) {
                Logger.d(TAG, "request audio video permission failed");
                enterInProgress = false;
            }

            @Override
            public void onSuccess(Object result) {
                // A tech check is offered only when the class response requires one and no valid
                // check is stored for this class's EVC server; otherwise the class is entered
                // straight away.
                if (loadClassResponse.requireTechCheck && !TechCheckState.get(getContext()).haveValidTechCheck(getEvcServer())) {
                    host.showTechCheckEnterDialog(techCheckEnterListener);
                } else {
                    Log.d(TAG, "don't require tech check or tech check has passed");
                    enterClass();
                }

                enterInProgress = false;
            }
        });
    }

    /**
     * Restores the mode flags before onResume runs, so the first load after recreation uses the
     * same mode.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            isCroc = savedInstanceState.getBoolean(KEY_IS_CROC, false);
            isLifeClub = savedInstanceState.getBoolean(KEY_IS_LIFE_CLUB, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        // Binds every view once per view creation; initUI must run afterwards because it uses
        // these references.
        View view = inflater.inflate(R.layout.fragment_gl_bookings, container, false);
        swipeRefresh = (MySwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_gl);
        tapToRefresh = (TapToRefreshView) view.findViewById(R.id.layout_tap_to_refresh);
        todayTopic = (TodayTopicView) view.findViewById(R.id.v_today_topic_info);
        noClassLayout = (ViewGroup) view.findViewById(R.id.layout_no_class_available);
        notEnoughCouponLayout = (ViewGroup) view.findViewById(R.id.layout_not_enough_coupon);
        classClosedLayout = (ViewGroup) view.findViewById(R.id.layout_class_is_closed);
        middleLayout = (ViewGroup) view.findViewById(R.id.layout_middle_part);
        enterClassCountDown = (EnterClassCountDownView) view.findViewById(R.id.v_enterclass_countdown);
        bilingualInfo = (BilingualAndAdobeInfoView) view.findViewById(R.id.v_bilingual_info);
        videoOptionView = (VideoClassOptionView) view.findViewById(R.id.v_teacher_video_option);
        recordOptionView = (RecordClassOptionView) view.findViewById(R.id.v_record_class_option);
        emptyArea = view.findViewById(R.id.v_empty_area);
        lowerLayout = (ViewGroup) view.findViewById(R.id.layout_lower_part);
        availableClassInfoLayout = (ViewGroup) view.findViewById(R.id.layout_available_class_info);
        couponCountText = (TextView) view.findViewById(R.id.tv_available_class_num);
        weeklySchedule = (WeeklyScheduleView) view.findViewById(R.id.v_weekly_schedule);
        surveyEntry = (GLSurveyEntryView) view.findViewById(R.id.v_gl_survey_entry);

        enterClassCountDown.setEnterClassOnClickListener(enterClickListener);
        surveyEntry.setCallback(surveyCallback);
        // Casts the activity to the survey handler used by all listeners in this fragment.
        host = (ClassSurveyHandler) getActivity();
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        swipeRefresh.setScrollableChild(scrollView);

        initUI();

        return view;
    }

    /**
     * Cancels any requests still in flight when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCall(weeklyTopicsCall);
        cancelCall(glContextCall);
        cancelCall(loadClassCall);
    }

    /**
     * Removes every pending handler task, including the countdown recheck and any delayed survey
     * re-show; onResume schedules the countdown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.i(TAG, "onPause");
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With an available class and coupons already loaded, resuming only recomputes the countdown
     * from the stored timestamp; in every other case, such as no coupons, it reloads everything.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        if (hasAvailableClass() && hasCoupon()) {
            refreshCountDownStatus();
        } else {
            loadClass();
        }
    }

    /**
     * Only the two mode flags are saved; response data is always reloaded after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_CROC, isCroc);
        outState.putBoolean(KEY_IS_LIFE_CLUB, isLifeClub);
    }

    /**
     * Applies only when the loaded survey class has a positive id. Cancelled re-shows the entry
     * after 300 ms; OK marks the class dismissed; other result codes are ignored.
     */
    public void onSurveyResult(int resultCode, Intent data) {
        if (loadClassResponse != null && loadClassResponse.classForSurvey != null && loadClassResponse.classForSurvey.classId > 0) {
            if (resultCode == Activity.RESULT_CANCELED) {
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        surveyEntry.show(true);
                    }
                }, 300);
            } else if (resultCode == Activity.RESULT_OK) {
                host.setLastDismissedClassId("GL", loadClassResponse.classForSurvey.classId);
            }
        }
    }

    /**
     * The web service is built against the current user's domain, and the API URLs come from the
     * user's bootstrap response.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(TAG, "onViewCreated");
        glWebService = RetrofitManager.build(User.getCurrentUser().getEtownDomain(), 60).create(GLWebService.class);
        etownApi = User.getCurrentUser().bootstrapResponse.etownApi;
    }

    /**
     * Becoming active shows any survey prompt that arrived while the fragment was inactive.
     */
    public void setActive(boolean active) {
        this.active = active;
        Log.d(TAG, "setActive:" + active);
        if (active) {
            showSurveyIfPending();
        }
    }

    /**
     * Sets isCroc; it takes effect on the next load and on the next applyClassData.
     */
    public void setOrientationClass(boolean isOrientationClass) {
        this.isCroc = isOrientationClass;
    }

    public void setLifeClubClass(boolean isLifeClubClass) {
        this.isLifeClub = isLifeClubClass;
    }
}
