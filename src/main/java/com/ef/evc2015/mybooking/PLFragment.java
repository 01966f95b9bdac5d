package com.ef.evc2015.mybooking;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.core.basecomponent.utils.GeneralWebViewHandlerKt;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.dialogs.AbstractDialogListener;
import com.ef.evc.classroom.main.EnterClassParams;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.R;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.blurb.CultureCodeMapper;
import com.ef.evc2015.mybooking.web.GetClassAttendanceTokenRequest;
import com.ef.evc2015.mybooking.web.GetClassAttendanceTokenResponse;
import com.ef.evc2015.mybooking.web.MyBookingWebAPI;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.retrofit.model.LoginResponse;
import com.ef.evc2015.retrofit.model.MyBookingRequest;
import com.ef.evc2015.rtccheck.TechCheckState;
import com.ef.evc2015.user.Session;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.view.EvcDialog;
import com.ef.evc2015.view.MySwipeRefreshLayout;
import com.ef.evc2015.view.TapToRefreshView;
import com.ef.evc2015.web.BaseWebCallBack;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PLFragment extends Fragment
{

	private static final String TAG = PLFragment.class.getSimpleName();
	/**
	 * Milliseconds a my bookings page load may take after onPageStarted before it is stopped and
	 * reported as an error (20 s).
	 */
	private static final int LOAD_WEBVIEW_TIMEOUT = 20 * 1000;
	/**
	 * Minimum gap between unforced reloads: with lastLoadTime 10 s ago reloadMyBooking(false) does
	 * nothing, and at 31 s ago it reloads.
	 */
	private static final long INTERVAL_REFRESH_MY_BOOKING = 30 * 1000;

	/**
	 * The attached activity, cast in onCreateView; the cast throws ClassCastException if the
	 * activity does not implement ClassSurveyHandler.
	 */
	private ClassSurveyHandler host;
	private WebView webView;
	private PLWebViewClient webViewClient;
	private MySwipeRefreshLayout swipeRefreshLayout;
	private TapToRefreshView tapToRefreshView;
	private EvcDialog evcDialog;
	private String myBookingUrl;
	/**
	 * Parameters of the class being entered, replaced by each parseEnterClassInfo call and read
	 * later by the tech check callbacks, token request, launch and tracking.
	 */
	private MyBookingPLWebProtocol.EnterClassInfo enterClassInfo;
	/**
	 * Tech check result sent with the attendance token request, taken from the stored result or
	 * from the latest tech check callback.
	 */
	private int techCheckResult;
	private GetClassAttendanceTokenResponse attendanceTokenResponse;
	private long lastLoadTime = 0;
	private String cultureCode;
	private String languageCode;
	/**
	 * While true, reloadMyBooking returns at once; it is cleared only by the page's
	 * loading_finished or networking_error messages, or by a load error on myBookingUrl.
	 */
	private boolean loadingPage = false;
	/**
	 * Set while an enterclass message is being handled so a second one is ignored until the
	 * permission callback returns.
	 */
	private boolean enteringClass = false;
	private boolean paused = false;

	private String getBlurb(BlurbEnum blurbEnum)
	{
		return BlurbService.getInstance().getString(blurbEnum);
	}

	private void loadMyBookingPage()
	{
		LoginResponse loginResponse = User.getCurrentUser().loginResponse;
		BootstrapResponse bootstrapResponse = User.getCurrentUser().bootstrapResponse;
		String url = User.getCurrentUser().getEtownDomain();

		if (User.getCurrentUser().getAccountType() == User.AccountType.SCHOOL)
		{
			// Session cookies are written for the etown domain before loadUrl so the page request
			// carries them; only SCHOOL accounts get them.
			CookieManager.getInstance().setCookie(url, "CMus=" + loginResponse.token);
			CookieManager.getInstance().setCookie(url, "et_sid=" + loginResponse.sessionId);
			CookieManager.getInstance().setCookie(url, "et_ds=" + loginResponse.dataStore);
		}
		// Non-empty cultureCode and languageCode from the fragment arguments take precedence over
		// the values derived from the application context.
		myBookingUrl = MyBookingRequest.getUrl(url, User.getCurrentUser().bootstrapResponse.etownApi.mybookingsUrl, false,
				Utils.getModelName(),
				Utils.appNameWithVersion(),
				bootstrapResponse.userContext.countryCode,
				TextUtils.isEmpty(cultureCode)? CultureCodeMapper.getCultureCode(EFApplication.getContext()) : cultureCode,
				bootstrapResponse.userContext.partnerCode,
				TextUtils.isEmpty(languageCode)? CultureCodeMapper.getLanguageCode(EFApplication.getContext()) : languageCode,
				bootstrapResponse.userContext.studentCountryCode,
				Session.getInstance().getUuid()
				);

		// The suffix starts with "&", so it is joined to the URL from getUrl as one more query
		// parameter.
		myBookingUrl += "&product=oneapp";

		// set before loadUrl(), which loads asynchronously
		loadingPage = true;
		lastLoadTime = System.currentTimeMillis();
		showLoadingSpinner(true);
		// myBookingUrl is kept because onPageStarted, reportLoadError and reloadMyBooking all
		// compare against or reload this exact string.
		webView.loadUrl(myBookingUrl);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		webView.destroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		paused = false;
		Log.i(TAG, "onResume");
		// Runs after onCreateView's first load, when loadingPage is still true, so that call
		// returns; later resumes reload only once 30 s have passed since the last load.
		reloadMyBooking(false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		paused = true;
	}

	public static PLFragment newInstance()
	{
		return new PLFragment();
	}

	/**
	 * Called only after the host's audio/video permission check succeeds; a class with
	 * shouldTakeTechCheck false gets the not-supported dialog and is never entered.
	 */
	private void handleEnterClassUrl(String url)
	{
		parseEnterClassInfo(url);

		if (enterClassInfo.shouldTakeTechCheck)
		{
			// A valid stored tech check for this server skips the dialogs and reuses the stored
			// result; otherwise the host asks the user to run one through techCheckEnterListener.
			if (TechCheckState.get(getContext()).haveValidTechCheck(enterClassInfo.evcServerCode))
			{
				Log.d(TAG, "tech check has passed");
				techCheckResult = TechCheckState.get(getContext()).getLastTechCheckResult(enterClassInfo.evcServerCode);
                doEnterClassroom(EtownTrackingHelper.Behavior.PLRedirectingToClass);
			}
			else
			{
				host.showTechCheckEnterDialog(techCheckEnterListener);
			}
		} else {
			showClassNotSupportedDialog();
		}
	}

	/**
	 * Requests the class attendance token and launches the classroom when it is granted.
	 */
	private void doEnterClassroom(EtownTrackingHelper.Behavior behavior)
	{
		// Arguments follow the request constructor's order; any id missing from the URL arrives
		// here as -1.
		GetClassAttendanceTokenRequest request = new GetClassAttendanceTokenRequest(enterClassInfo.teacherMemberId,
				enterClassInfo.classId,
				enterClassInfo.evcServerCode,
				enterClassInfo.startTime,
				enterClassInfo.endTime,
				enterClassInfo.topicId,
				enterClassInfo.topic,
				techCheckResult, enterClassInfo.videoUnMute);

		// Passing false adds FLAG_NOT_TOUCHABLE, so the window ignores touches until either
		// callback passes true again.
		setKeepScreenOn(false);
		showLoadingSpinner(true);

		MyBookingWebAPI myBookingWebAPI = RetrofitManager.build(User.getCurrentUser().getEtownDomain())
				.create(MyBookingWebAPI.class);

		myBookingWebAPI.getClassAttendanceToken(User.getCurrentUser().getClassAttendanceTokenUrl(),
				User.getCurrentUser().getAuthenticationHeader(),
				request)
				.enqueue(new BaseWebCallBack<GetClassAttendanceTokenResponse>(getActivity())
				{

					@Override
					public void onFailure(Call<GetClassAttendanceTokenResponse> call, Throwable t)
					{
						showLoadingSpinner(false);
						setKeepScreenOn(true);
						host.getTopBarNotification().showNotification(TopBarNotification.CODE_NETWORK_ERROR);
						t.printStackTrace();
						trackBehavior(EtownTrackingHelper.Behavior.GetClassroomFail, t.toString());
					}

					@Override
					public void onResponse(Call<GetClassAttendanceTokenResponse> call, Response<GetClassAttendanceTokenResponse> response)
					{
						setKeepScreenOn(true);
						showLoadingSpinner(false);
						// A response that arrives while paused is dropped: no dialog, no launch
						// and no tracking.
						if (paused)
						{
							return;
						}
						// If the base callback reports that it dealt with the response, this
						// handler does nothing more.
						if (handleCommonScene(call, response))
						{
							return;
						}
						if (response.isSuccessful())
						{
							attendanceTokenResponse = response.body();
							// Only errorCode 0 launches the classroom and returns early; 1002,
							// 1003 and 1004 show their dialogs, and every non-zero code falls
							// through to GetClassroomFail tracking.
							switch (attendanceTokenResponse.errorCode)
							{
								case 0:
									trackBehavior(behavior, new Gson().toJson(attendanceTokenResponse));
									launchClassroom();
									return;
								case 1002:
									showClassNotSupportedDialog();
									break;
								case 1003:
									showClassExpiredDialog();
									break;
								case 1004:
									showStudentLateDialog();
									break;
								default:
									break;
							}
						}
						else
						{
							// A non-2xx HTTP status is shown as a network error and is also
							// tracked as GetClassroomFail below.
							host.getTopBarNotification().showNotification(TopBarNotification.CODE_NETWORK_ERROR);
						}

						trackBehavior(EtownTrackingHelper.Behavior.GetClassroomFail, new Gson().toJson(response.body()));
					}
				});

		// This class tracking event is sent when the request is queued, whatever its outcome, and
		// uses the stored tech check result for the server, not techCheckResult.
		String memberId = User.getCurrentUser().getMemberId();
		Map<String, String> myTrackingEvent = EtownTrackingHelper.generateClassTrackingData(memberId,
				"S", enterClassInfo.classId,
				enterClassInfo.startTime, "PL", "true",
				String.valueOf(TechCheckState.get(getContext()).getLastTechCheckResult(enterClassInfo.evcServerCode)), enterClassInfo.evcServerCode);
		Log.i(TAG, "PL ClassTrack in doEnterClassroom ");
		EtownTrackingService.getInstance().doClassTrackingAsync(myTrackingEvent);
	}

	/**
	 * Reads the class info from the query string carried in the "parameters" parameter of an enterclass url.
	 */
	private void parseEnterClassInfo(String url)
	{
		Uri uri = Uri.parse(url);
		String tParameterStr = uri.getQueryParameter("parameters");
		// The "parameters" value is itself a query string, so it is set after host + "?" and
		// parsed again. Example: parameters=classId%3D12%26topic%3DX decodes to
		// "classId=12&topic=X", giving "gotoapp?classId=12&topic=X" and classId 12.
		Uri tParameter = Uri.parse(uri.getHost() + "?" + tParameterStr);

		enterClassInfo = new MyBookingPLWebProtocol.EnterClassInfo();

		String tClassId = tParameter.getQueryParameter("classId");
		// Missing numeric values become -1; a present but non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		enterClassInfo.classId = tClassId != null? Integer.parseInt(tClassId) : -1;

		String tTeacherMemberId = tParameter.getQueryParameter("teacherMemberId");
		enterClassInfo.teacherMemberId = tTeacherMemberId != null? Integer.parseInt(tTeacherMemberId) : -1;

		String tEvcServerCode = tParameter.getQueryParameter("evcServerCode");
		enterClassInfo.evcServerCode = tEvcServerCode;

		String tStartTime = tParameter.getQueryParameter("startTime");
		enterClassInfo.startTime = tStartTime;

		String tEndTime = tParameter.getQueryParameter("endTime");
		enterClassInfo.endTime = tEndTime;

		String tTopicId = tParameter.getQueryParameter("topicId");
		enterClassInfo.topicId = tTopicId != null? Integer.parseInt(tTopicId) : -1;

		String tTopic = tParameter.getQueryParameter("topic");
		enterClassInfo.topic = tTopic;

		String tShouldTakeTechCheck = tParameter.getQueryParameter("shouldTakeTechCheck");
		// Without the parameter no tech check is assumed, which leads handleEnterClassUrl to the
		// not-supported dialog.
		enterClassInfo.shouldTakeTechCheck = tShouldTakeTechCheck != null? Boolean.parseBoolean(tShouldTakeTechCheck) : false;

		String tVideoUnMute = tParameter.getQueryParameter("videoUnMute");
		// videoUnMute defaults to true when absent, while shouldTakeTechCheck defaults to false.
		enterClassInfo.videoUnMute = tVideoUnMute != null? Boolean.parseBoolean(tVideoUnMute) : true;
	}

	/**
	 * Swipe, tap-to-refresh and every dialog's close action come here; force is used by user
	 * refreshes, and false relies on the 30 s interval.
	 */
	void reloadMyBooking(boolean force)
	{
		// A load already in progress is never restarted, even when forced.
		if(loadingPage){
			return;
		}
		Log.d(TAG, "reloadMyBooking");
		force = force || ((System.currentTimeMillis() - lastLoadTime) >= INTERVAL_REFRESH_MY_BOOKING);
		if (force)
		{
			// During a swipe refresh the layout already shows its indicator, so the spinner is
			// only requested for other callers.
			if(!swipeRefreshLayout.isRefreshing()){
				showLoadingSpinner(true);
			}
			// set before loadUrl(), which loads asynchronously
			loadingPage = true;
			lastLoadTime = System.currentTimeMillis();
			// Any current load is stopped before the new loadUrl so that only one load of the page
			// runs at a time.
			webView.stopLoading();
			// a timestamp in the url lets the WebView treat it as a new request
			if(User.getCurrentUser().getAccountType() == User.AccountType.NEW_HOUSE) {
				// myBookingUrl itself is updated, so the timeout and error checks match the new
				// timestamped URL.
				myBookingUrl = MyBookingRequest.addTimeStampParameter(myBookingUrl);
			}
		    webView.loadUrl(myBookingUrl);
		}
	}

	/**
	 * Passes the survey's tech check result to the page; the JavaScript calls finishTechSurvey
	 * only if the page defines window.jsBridge.finishTechSurvey, and %d inserts the int, for
	 * example 2 gives finishTechSurvey(2).
	 */
	public void finishSurvey(int techCheckResultFired)
	{
		String jsCommand = String.format("if(window.jsBridge && window.jsBridge.finishTechSurvey){window.jsBridge.finishTechSurvey(%d);}", techCheckResultFired);
		webView.evaluateJavascript(jsCommand, null);
	}

	/**
	 * The swipe layout and the tap-to-refresh view take turns: when one is shown the other is
	 * disabled or hidden.
	 */
	private void showRefreshView(boolean show)
	{
		if (show)
		{
			// hide refresh layout
			swipeRefreshLayout.setEnabled(false);
			tapToRefreshView.show(true);
		}
		else
		{
			// show refresh layout
			swipeRefreshLayout.setEnabled(true);
			tapToRefreshView.show(false);
		}
	}

	private void showLoadingSpinner(final boolean show)
	{
		Log.d(TAG, "showLoadingSpinner, show=" + show);
        // Posted to the layout's message queue so callers on background threads, such as network
        // callbacks, do not change the view directly.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
				// Showing also re-enables the layout, which showRefreshView(true) may have
				// disabled; hiding leaves its enabled state unchanged.
				if (show) {
					swipeRefreshLayout.setEnabled(show);
				}
				swipeRefreshLayout.setRefreshing(show);
			}
		});
	}

	private void showClassExpiredDialog()
	{
		// Each dialog replaces evcDialog; its OK button calls reloadMyBooking(false), which
		// reloads only if 30 s have passed since the last load.
		evcDialog = host.createEvcDialog(getContext());
		evcDialog.setDialogIcon(R.drawable.ic_dialog_techcheck_class_expired)
				.setTitle(getBlurb(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_CLASS_EXPIRED_TITLE))
				.setMsg(getBlurb(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_CLASS_EXPIRED_DESC))
				.setPositiveButton(getBlurb(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_OK))
				.setListener(new AbstractDialogListener(){

					@Override
					public void onPositive(Dialog dialog) {
						dialog.dismiss();
						reloadMyBooking(false);
					}
				})
				.show();
	}

	private void showClassNotSupportedDialog()
	{
		evcDialog = host.createEvcDialog(getContext());
		evcDialog.setDialogIcon(R.drawable.ic_dialog_techcheck_class_not_supported)
				.setTitle(getBlurb(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_CLASS_NOT_SUPPORTED_TITLE))
				.setMsg(getBlurb(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_CLASS_NOT_SUPPORTED_DESC))
				.setPositiveButton(getBlurb(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_OK))
				.setListener(new AbstractDialogListener(){

					@Override
					public void onPositive(Dialog dialog) {
						dialog.dismiss();
						reloadMyBooking(false);
					}
				})
				.show();
	}

	private void showStudentLateDialog()
	{
		evcDialog = host.createEvcDialog(getContext());
		evcDialog.setDialogIcon(R.drawable.ic_dialog_student_is_late)
				.setTitle(getBlurb(BlurbEnum.DIALOG_STUDENT_IS_LATE_TITLE))
				.setMsg(getBlurb(BlurbEnum.DIALOG_STUDENT_IS_LATE_MSG))
				.setPositiveButton(getBlurb(BlurbEnum.DIALOG_STUDENT_IS_LATE_OK))
				.setListener(new AbstractDialogListener(){

					@Override
					public void onPositive(Dialog dialog) {
						dialog.dismiss();
						reloadMyBooking(false);
					}
				})
				.show();
	}

	/**
	 * Created with the fragment but reads enterClassInfo only at click time, so the tech check
	 * targets the server of the class most recently parsed.
	 */
	private AbstractDialogListener techCheckEnterListener = new AbstractDialogListener()
	{
		@Override
		public void onNegative(Dialog dialog)
        {
            dialog.dismiss();
            reloadMyBooking(false);
        }

		@Override
		public void onPositive(Dialog dialog)
		{
			dialog.dismiss();
			// The outcome arrives in techCheckResultCallback, which stores the result and picks
			// the success or failure dialog.
			host.doTechCheckOnServer(new TechCheckConfigBase(enterClassInfo.evcServerCode), techCheckResultCallback);
		}

	};

	private ICallback<Integer> techCheckResultCallback = new ICallback<Integer>()
	{
		@Override
		public void onFailure(Integer result)
		{
			// The result is stored on failure too, but the failed dialog only offers a reload, so
			// it is not sent in a token request from here.
			techCheckResult = result;
			host.showTechCheckFailedDialog(techCheckFailedListener);
		}

		@Override 
		public void onSuccess(Integer result)
		{
			techCheckResult = result;
			host.showTechCheckSuccessDialog(techCheckSuccessListener);
		}
	};

	private AbstractDialogListener techCheckSuccessListener = new AbstractDialogListener()
	{
		@Override
		public void onNegative(Dialog dialog)
		{
			dialog.dismiss();
			reloadMyBooking(false);
		}

		@Override
		public void onPositive(Dialog dialog)
		{
			// Enters with the new tech check result already stored by techCheckResultCallback; the
			// dialog is dismissed after the request is queued.
			doEnterClassroom(EtownTrackingHelper.Behavior.EvcTechCheckEnter);
			dialog.dismiss();
		}
	};

	private AbstractDialogListener techCheckFailedListener = new AbstractDialogListener()
	{
		@Override
		public void onPositive(Dialog dialog)
		{
			dialog.dismiss();
			reloadMyBooking(false);
		}
	};

	private void launchClassroom()
	{
		Activity activity = getActivity();
		// With no activity, or one that is finishing, nothing is launched and the view state is
		// left as it is.
		if (activity != null && !activity.isFinishing())
		{
			EnterClassParams enterClassParams = new EnterClassParams(User.getCurrentUser().getMemberId(),
					attendanceTokenResponse.accessKey,
					attendanceTokenResponse.attendanceToken);

			enterClassParams.evcServerCode = enterClassInfo.evcServerCode;
			enterClassParams.classId = String.valueOf(enterClassInfo.classId);
			enterClassParams.classType = "PL";
			enterClassParams.academicLevel = User.getCurrentUser().bootstrapResponse.userContext.academicLevel;
			// The request code lets the host activity receive the classroom's result.
			ClassroomAdapter.getInstance().launchClassroom(activity, enterClassParams, AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY);
			// Switches to the tap-to-refresh view so the page is reloaded by the user after
			// returning from class.
			showRefreshView(true);
			tapToRefreshView.showContent(false);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View content = inflater.inflate(R.layout.fragment_pl_bookings, container, false);

		webView = (WebView) content.findViewById(R.id.webView_mybookings);
		swipeRefreshLayout = (MySwipeRefreshLayout) content.findViewById(R.id.swipeRefresh_mybooking);
		tapToRefreshView = (TapToRefreshView) content.findViewById(R.id.layout_tap_to_refresh);
		webViewClient = new PLWebViewClient();
		webView.setWebViewClient(webViewClient);
		// Remote debugging of web contents is on only when the app is built debuggable.
		WebView.setWebContentsDebuggingEnabled((inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A fixed 100 percent text zoom keeps the page's text size independent of the system font
		// scale setting.
		webView.getSettings().setTextZoom(100);

        setupDownloadListener(this.getContext());

		// Arguments are optional; without them the culture and language codes come from
		// CultureCodeMapper in loadMyBookingPage.
		if (getArguments() != null && !getArguments().isEmpty())
		{
			cultureCode = getArguments().getString("cultureCode");
			languageCode = getArguments().getString("languageCode");
		}
		Logger.i(TAG, "webview userAgent:"+webView.getSettings().getUserAgentString());

		tapToRefreshView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.d(TAG, "tapToRefresh clicked");
				// Tap-to-refresh forces a reload, which works only when loadingPage is false, as
				// it is after an error or a class launch.
				tapToRefreshView.showContent(false);
				reloadMyBooking(true);
			}
		});
		swipeRefreshLayout.setScrollableChild(webView);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				Log.d(TAG, "swipeRefresh invoked");
				reloadMyBooking(true);
			}
		});

		// host is set here and used by the WebView callbacks that run after the page starts
		// loading.
		host = (ClassSurveyHandler) getActivity();
		// Each view creation loads the page and sets loadingPage, so the onResume that follows
		// does not load it a second time.
		loadMyBookingPage();

		return content;
	}

	/**
	 * Toggles FLAG_NOT_TOUCHABLE on the host window: false adds it, true clears it, and a detached
	 * fragment only logs the error.
	 */
	private void setKeepScreenOn(boolean keep)
	{
		if (getActivity() == null)
		{
			Log.e(TAG, "PL attached activity is destroyed!");
			return;
		}

		// blocks touches on the window while the classroom is being entered
		if (keep)
		{
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
		else
		{
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}

	}

    private void setupDownloadListener(final Context context)
    {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only URLs whose last path segment ends in ".apk" are downloaded, for example
                // ".../files/app.apk" is saved as "app.apk"; other downloads are ignored.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                String fileName = uri.getLastPathSegment();
                if (fileName == null || !fileName.endsWith(".apk")) {
                    //not the native app
                    return;
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file goes to the public Downloads directory under its URL file name, and the
                // system notification stays visible after it completes.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(context, "Downloading " + fileName, Toast.LENGTH_LONG).show();
            }
        });
    }

	/**
	 * Needs enterClassInfo to be set, as it is after parseEnterClassInfo; a null response string
	 * is left out, but videoUnMute is always sent.
	 */
	private void trackBehavior(EtownTrackingHelper.Behavior behavior, String enterClassTokenResponse)
	{
		Map<String, String> data = new HashMap<>();
		if(enterClassTokenResponse != null)
		{
			data.put("GetClassEntranceTokenResponse", enterClassTokenResponse);
		}
		data.put("videoUnMute",Boolean.toString(enterClassInfo.videoUnMute));
		Map<String, String> behaviorData = EtownTrackingHelper.generateBehaviorData(getContext(), behavior, User.getCurrentUser().getMemberId(), Session.getInstance().getUuid(), data);
		EtownTrackingHelper.addClassInfoToBehaviorData(behaviorData, enterClassInfo.classId, enterClassInfo.startTime);
		EtownTrackingService.getInstance().doBehaviorTrackingAsync(behaviorData);
	}

	private class PLWebViewClient extends WebViewClient
	{

		// true while the my bookings page is loading; checked by the load timeout
		private volatile boolean loading;
		/**
		 * Incremented on each start of the page so that a timeout thread acts only on the load
		 * that started it. Example: load 1 sets 1 and a reload 5 s later sets 2; thread 1 wakes at
		 * 20 s, sees 1 ≠ 2 and does nothing.
		 */
		private volatile int loadGeneration;

		/**
		 * Ignored while paused or while another entry is in progress; enteringClass is cleared
		 * after the outer handler returns, and that handler only starts the dialogs or the token
		 * request.
		 */
		void handleEnterClassUrl(String url)
		{
			if (paused)
			{
				return;
			}
			if (enteringClass)
			{
				return;
			}
			else
			{
				enteringClass = true;
			}

			host.checkAudioVideoPermission(new ICallback()
			{
				@Override
				public void onSuccess(Object result)
				{
					PLFragment.this.handleEnterClassUrl(url);
					enteringClass = false;
				}

				@Override
				public void onFailure(Object result)
				{
                    Logger.d(TAG, "shouldOverrideUrlLoading: onFailure");
					enteringClass = false;
				}
			}, new AbstractDialogListener()
			{
				@Override
				public void onDismiss(Dialog dialog)
				{
					// Dismissing the host's permission dialog triggers a reload that follows the
					// 30 s rule.
					reloadMyBooking(false);
				}
			});
		}

		/**
		 * Handles the engage:// urls sent by the my bookings page.
		 * @param url
		 * @return true for handle, false for not handle.
		 */
		boolean handleUrlOverride(WebView view, String url)
		{
			Log.d(TAG, "shouldOverrideUrlLoading, url=" + url);
			// Matching uses prefixes, so extra query parameters after the action are accepted;
			// every matched message returns true, so the WebView never navigates to it.
			if (url.startsWith("engage://gotoapp?action=loading_started")) {
				showLoadingSpinner(true);
			} else if (url.startsWith("engage://gotoapp?action=loading_finished")) {
				showRefreshView(false);
				showLoadingSpinner(false);
				// The page's own finished message is the usual way loadingPage is cleared;
				// onPageFinished only clears the timeout flag.
				loadingPage = false;
			} else if (url.startsWith("engage://gotoapp?action=update_title")) {
				// nothing to do
			} else if (url.startsWith("engage://gotoapp?action=enterclass")) {
				handleEnterClassUrl(url);
			} else if (url.startsWith("engage://gotoapp?action=entersurvey")) {
				// While paused the survey request is consumed but not acted on.
				if (paused) {
					return true;
				}
				host.doEnterSurvey(url);
			} else if (url.startsWith("engage://gotoapp?action=dismisssurvey")) {
				// nothing to do
			} else if (url.startsWith("engage://error?type=networking_error")) {
				showRefreshView(true);
				showLoadingSpinner(false);
				// The page reports its own network failure, so the refresh view replaces it and
				// reloads are allowed again.
				loadingPage = false;
			} else if (url.startsWith("engage://error?type=class_expired")) {
				showClassExpiredDialog();
			} else if (url.startsWith("engage://error?type=auth_error")) {
				Utils.logoutAndGoLogin(getActivity(), true);
			} else if (url.startsWith("engage://gotoapp?action=info")) {
				try{
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MethodExtKt.applyInternalComponentIfFound(i, getContext());
					// The engage URL is opened as a VIEW intent in a new task; if no activity
					// handles it, the exception is only printed.
					getActivity().startActivity(i);
				} catch (ActivityNotFoundException anfe){
					anfe.printStackTrace();
				}
			} else {
				return false;
			}

			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (!handleUrlOverride(view, url)) {
				super.shouldOverrideUrlLoading(view, url);
				return false;
			} else {
				return true;
			}
		}

		void reportLoadError(String failingUrl, String errorDesc)
		{
			Log.d(TAG, "onReceivedError, url=" + failingUrl + ", error=" + errorDesc);
			// Errors for subresources or other pages are only logged; only a case-insensitive
			// match with myBookingUrl switches to the refresh view and releases loadingPage.
			if (!TextUtils.isEmpty(failingUrl) && failingUrl.equalsIgnoreCase(myBookingUrl))
			{
				showRefreshView(true);
				showLoadingSpinner(false);
				loadingPage = false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// report a timeout error if the my bookings page has not finished loading in time

			if (myBookingUrl.equalsIgnoreCase(url)) {
				Logger.i(TAG, ">>> loading page started");
				loading = true;
				final int generation = ++loadGeneration;
				// A plain thread sleeps for the timeout so the UI thread is not blocked, then
				// posts the stop and error report back through webView.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(LOAD_WEBVIEW_TIMEOUT);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(loading && generation == loadGeneration){
							Log.e(TAG, "load mybookings timout");
							webView.post(new Runnable() {
								@Override
								public void run() {
									webView.stopLoading();
									// Sent through the deprecated onReceivedError overload with
									// myBookingUrl so reportLoadError shows the refresh view.
									webViewClient.onReceivedError(webView, -6/*('ERROR_CONNECT')*/ , "load timeout", myBookingUrl);
								}
							});
						}else{
							Logger.i(TAG, ">>> loading page already completed in onPageFinished");
						}
					}
				}).start();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			Log.d(TAG, "onPageFinished, url=" + url);
			// Uses Utils.isSameUrl, not the equalsIgnoreCase check in onPageStarted; a match stops
			// the pending timeout from firing.
			if(Utils.isSameUrl(myBookingUrl, url, true)){
				loading = false;
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			String errorDesc = errorCode + "/" + description;
			reportLoadError(failingUrl, errorDesc);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
		{
			super.onReceivedHttpError(view, request, errorResponse);
			// An HTTP error status on the page, for example "500/Internal Server Error", is
			// handled like a load failure when it is for myBookingUrl.
			if (request.getUrl() != null) {
				String failingUrl = request.getUrl().toString();
				String errorDesc = errorResponse.getStatusCode() + "/" + errorResponse.getReasonPhrase();
				reportLoadError(failingUrl, errorDesc);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			Log.e("Webview", "On SSL error: " + error.toString());
			// The shared alert is given the handler, which decides whether the page load
			// continues.
			GeneralWebViewHandlerKt.showSSLErrorAlert(getActivity(), handler, error);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			// The framework's default forwards main-frame errors to the deprecated overload above,
			// so reportLoadError can run twice for one failure and set the same state twice.
			super.onReceivedError(view, request, error);
			if (request.getUrl() != null) {
				String failingUrl = request.getUrl().toString();
				String errorDesc = error.toString();
				reportLoadError(failingUrl, errorDesc);
			}
		}
	}

}
