/*
 * Shows the booking screen with PL tabs, GL tabs or both, chosen from the current user's access.
 * onCreate builds the tab host and picks the opening tab from a "type=" value in the launching
 * URL. It records a tracking event when the screen was opened from a notification, then makes sure
 * the EVC bootstrap has run, showing a spinner, the tabs or a retry dialog. The top-right button
 * asks for audio and video permission and then runs a tech check on the user's server. Survey
 * requests open a PL or GL survey screen, and the result is passed back to the tab host.
 */
package com.ef.evc2015.mybooking;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.deeplink.BookingPageTab;
import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.dialogs.IDialogListener;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.AppConfig;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.R;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.dev.EntryControllerActivity;
import com.ef.evc2015.login.StartupService;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.survey.ui.GLSurveyActivity;
import com.ef.evc2015.survey.ui.SurveyActivity;
import com.ef.evc2015.upgrade.UpgradeManager;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.ToastUtil;
import com.ef.evc2015.view.EvcDialog;

import java.util.Map;

import kotlin.Unit;

import retrofit2.Response;

public class MyBookingActivity extends ClassHostBaseActivity implements ClassSurveyHandler {
  private static final String TAG = MyBookingActivity.class.getSimpleName();
  public static final String EXTRA_showPL = "showPL";
  /**
   * Prefix for preference keys; the class id string is appended to form one key per id.
   */
  private static final String SHARED_PREF_KEY_lastDismissedClassId = "lastDismissedClassId";
  private static final String ATTEND_ONLINE_CLASSES = "Attend Online Classes";
  private ImageView userPanelImage, rightImage;
  private ViewGroup tabHostContainer;
  private View progressView;
  private MyBookingTabHost tabHost;
  /**
   * Class id of the survey launched last, read when its result comes back; zero means none was
   * recorded.
   */
  private int surveyClassId = 0;
  /**
   * Set when a survey is launched; it chooses how onActivityResult handles the survey result.
   */
  private boolean isPLSurvey;
  private StartupService startupService;
  private TopBarNotification topBarNotification;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.i(TAG, "onCreate");

    setContentView(R.layout.activity_my_bookings);
    userPanelImage = (ImageView) findViewById(R.id.img_user_panel);
    rightImage = (ImageView) findViewById(R.id.rightImage);

    progressView = findViewById(R.id.progressEvcStartup);

    TextView title = (TextView) findViewById(R.id.title);
    initDemoClassButton();

    tabHostContainer = findViewById(R.id.mybookingTabHostContainer);

    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    sharedPreferences.getBoolean(EntryControllerActivity.Companion.getSF_KEY_ENABLE_GL_ON_PHONE(), false);

    // Example: a user with PL access only gets OnlyPL; a user with neither still gets a tab host,
    // built in None mode.
    MyBookingTabHost.Mode mode;
    if (User.getCurrentUser().canAccessPL() && User.getCurrentUser().canAccessGL()) {
      mode = MyBookingTabHost.Mode.PLGL;
    } else if (User.getCurrentUser().canAccessPL()) {
      mode = MyBookingTabHost.Mode.OnlyPL;
    } else if (User.getCurrentUser().canAccessGL()) {
      mode = MyBookingTabHost.Mode.OnlyGL;
    } else {
      Logger.e(TAG, "Neither PL nor GL is supported!");
      mode = MyBookingTabHost.Mode.None;
    }


    // If these extras are absent, getStringExtra returns null and null goes to the tab host.
    String cultureCode = getIntent().getStringExtra("cultureCode");
    String languageCode = getIntent().getStringExtra("languageCode");

    tabHost = new MyBookingTabHost(mode, cultureCode, languageCode);
    tabHost.init(this, tabHostContainer);

    this.topBarNotification = new TopBarNotification(this, findViewById(R.id.notificationLayout));

    userPanelImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    rightImage.setOnClickListener(v -> startTechCheck(v));
    String attendOnlineClassesText = ServiceManager.INSTANCE.getLanguageService().getTranslation("oneapp-attend-online-classes");
    title.setText(attendOnlineClassesText);

    Intent intent = getIntent();
    if (intent != null) {
      String type = intent.getDataString();
      if (type != null) {
        Logger.i(TAG, ">>> url data : " + type);
        String prefix = "type=";
        // Uses the last "type=" in the data URL. Example: a URL ending in "?type=PLBooking" gives
        // "PLBooking", which starts with "PL" and opens the PL tab. Any unmatched value falls back
        // to GL, and with no "type=" at all the tab host keeps its own default tab.
        int index = type.lastIndexOf(prefix);
        if (index != -1) {
          type = type.substring(index + prefix.length());
          if (type.startsWith("PL")) {
            tabHost.setCurrentTab(MyBookingTabHost.Tab.PL);
          } else if (type.startsWith(BookingPageTab.OLC.getKey())) {
            tabHost.setCurrentTab(MyBookingTabHost.Tab.LifeClub);
          } else {
            tabHost.setCurrentTab(MyBookingTabHost.Tab.GL);
          }
        }
      }

      boolean fromNotification = intent.getBooleanExtra("fromNotification", false);
      if (fromNotification) {
        // If the notification carries no class id, -1 is sent in the tracking data.
        int classId = intent.getIntExtra("classId", -1);
        String reminderType = intent.getStringExtra("reminderType");

        Map<String, String> trackingClassId = EtownTrackingHelper.generateDataMap("ci", Integer.toString(classId));
        Map<String, String> trackingReminderType = EtownTrackingHelper.generateDataMap("reminderType", reminderType);
        Map<String, String> data = EtownTrackingHelper.generateBehaviorData(EtownTrackingHelper.Behavior.NotificationClick, trackingClassId, trackingReminderType);
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(data);
      }
    }

    // Runs last, so the progress view and tab container it toggles are already found.
    ensureBootstrapped();
  }

  /**
   * Returns 0 when nothing has been stored under this key.
   */
  private int getLastDismissedClassId(String classId) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    String key = getDismissedClassIdKey(classId);
    return preferences.getInt(key, 0);
  }

  private String getDismissedClassIdKey(String classId) {
    return SHARED_PREF_KEY_lastDismissedClassId + classId;
  }

  Unit onBootstrapResult(Response response, Integer bootstrapErrorCode) {
    // Zero is the only error code treated as success; any other code shows the retry dialog and a
    // toast.
    if (bootstrapErrorCode.intValue() == 0) {
      showContent();
    } else {
      showNetworkError();
      ToastUtil.showToast(MyBookingActivity.this.getApplicationContext(), "Evc service is not available now");
    }

    return null;
  }

  private void startTechCheck(View v) {
    checkAudioVideoPermission(new ICallback() {
      @Override
      public void onFailure(Object result) {
        Logger.d(TAG, "request audio video permission failed");
      }

      @Override
      public void onSuccess(Object result) {
        // Looks up the server code for the login's data store; if that is null or empty, the data
        // store value itself is used as the server code.
        String evcServerCode = User.getCurrentUser().bootstrapResponse.getEvcServerCode(User.getCurrentUser().loginResponse.dataStore);
        evcServerCode = TextUtils.isEmpty(evcServerCode) ? User.getCurrentUser().loginResponse.dataStore : evcServerCode;

        ClassHostBaseActivity ca = MyBookingActivity.this;
        // No callback is passed, so the result only updates TechCheckState and triggers
        // refreshPage in the base class.
        ca.doTechCheckOnServer(new TechCheckConfigBase(evcServerCode, true), null);
      }
    });
  }

  private void ensureBootstrapped() {
    // Skips the network call when a user is available and the bootstrap has already been reloaded.
    if (User.isAvailable() && User.isEvcBootstrapReloaded()) {
      showContent();
    } else {
      bootstrapEvc();
    }
  }

  private void bootstrapEvc() {
    // Returns before showLoading, so the views keep their current visibility when there is no auth
    // info.
    if (AppPreference.getInstance().getAuthInfo() == null) {
      return;
    }

    showLoading();

    // Created once and reused on retries.
    if (startupService == null) {
      startupService = new StartupService(this.getApplicationContext(), this);
    }

    startupService.doBootstrap((response, bootstrapErrorCode) -> onBootstrapResult(response, bootstrapErrorCode),
        MyBookingActivity.class.getSimpleName());
  }

  private void showContent() {
    // Skips view updates when the activity is finishing, since the bootstrap result can arrive
    // after finish.
    if (!isFinishing()) {
      progressView.setVisibility(View.GONE);
      tabHostContainer.setVisibility(View.VISIBLE);
    }
  }

  private void showNetworkError() {
    if (!isFinishing()) {
      progressView.setVisibility(View.GONE);
      tabHostContainer.setVisibility(View.GONE);
      showNetworkErrorDialog();
    }
  }

  private void showLoading() {
    progressView.setVisibility(View.VISIBLE);
    tabHostContainer.setVisibility(View.GONE);
  }

  private void initDemoClassButton() {
    TextView demoClassButton = findViewById(R.id.enterDemoClass);
    demoClassButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Initializes the classroom before the demo launch; its result comes back through the base
        // class and refreshes the page.
        ClassroomAdapter.getInstance().ensureClassroomInitialized();

        String url = AppConfig.getDemoClassroomUrl();
        ClassroomAdapter.getInstance().launchClassroomDemo(MyBookingActivity.this, url, true, AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY);
      }
    });
  }

  private void showNetworkErrorDialog() {
    BlurbService blurb = BlurbService.getInstance();

    // Built directly rather than through createEvcDialog, so it does not replace the tracked
    // dialog.
    final EvcDialog dialog = new EvcDialog(this);
    dialog.setIconVisibility(View.GONE);
    dialog.setTitle(blurb.getString(BlurbEnum.DIRECT_CLASS_CAN_NOT_CONNECT_NETWORK));
    dialog.setMsg("");
    dialog.setNegativeButton(blurb.getString(BlurbEnum.GL_ENTRY_NETWORK_ISSUE_CANCEL));
    dialog.setPositiveButton(blurb.getString(BlurbEnum.GL_ENTRY_NETWORK_ISSUE_RETRY));
    dialog.setListener(new IDialogListener() {
      @Override
      public void onDismiss(Dialog dialog) {
      }

      @Override
      public void onNegative(Dialog dialog) {
        dialog.dismiss();
        MyBookingActivity.this.finish();
      }

      @Override
      public void onPositive(Dialog dialog) {
        dialog.dismiss();
        // Retry runs the whole check again, which skips the network if the bootstrap finished in
        // the meantime.
        ensureBootstrapped();
      }
    });
    // Cannot be cancelled, so the user must choose retry or cancel, and cancel closes this screen.
    dialog.setCancelable(false);
    dialog.show();
  }

  public void doEnterSurvey(String parameters) {
    Uri uri = Uri.parse(parameters);
    String surveyParameters = uri.getQueryParameter("parameters");

    // Joins the host to the inner query so that Uri can read the inner values with
    // getQueryParameter.
    Uri paramUri = Uri.parse(uri.getHost() + "?" + surveyParameters);
    String classId = paramUri.getQueryParameter("classId");
    String teacherName = paramUri.getQueryParameter("teacherName");
    String teacherId = paramUri.getQueryParameter("teacherMemberId");
    String surveyName = paramUri.getQueryParameter("surveyName");

    if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(teacherId) || TextUtils.isEmpty(teacherName)) {
      Log.w(TAG, "Cannot start survey without classId/teacherId/teacherName.");
      return;
    }

    try {
      int classIdInt = Integer.valueOf(classId);
      int teacherIdInt = Integer.valueOf(teacherId);
      doEnterSurvey(classIdInt, teacherName, teacherIdInt, surveyName);
    } catch (NumberFormatException e) {
      Log.e(TAG, "doEnterSurvey, Invalid classId/teacherId, url=" + parameters, e);
    }
  }

  @Override
  public void doEnterSurvey(int classId, String teacherName, int teacherId, String surveyName) {
    Intent intent = null;
    if (TextUtils.equals(surveyName, "ClassSurvey") ||
        TextUtils.equals(surveyName, "PLAbortSurvey") ||
        TextUtils.equals(surveyName, "TechSurvey")) {
      intent = new Intent(getApplicationContext(), SurveyActivity.class);
      isPLSurvey = true;
    } else if (TextUtils.equals(surveyName, "GLClassSurvey") ||
        TextUtils.equals(surveyName, "GLBounceSurvey") ||
        TextUtils.equals(surveyName, "GLAbortSurvey")) {
      intent = new Intent(getApplicationContext(), GLSurveyActivity.class);
      isPLSurvey = false;
    }

    if (intent != null) {
      intent.putExtra("CATEGORY_NAME", surveyName);
      intent.putExtra("SURVEY_TEACHER_NAME", teacherName);
      intent.putExtra("SURVEY_TEACHER_ID", Integer.valueOf(teacherId));
      intent.putExtra("SURVEY_CLASS_ID", Integer.valueOf(classId));
      intent.putExtra("SURVEY_MEMBER_ID", User.getCurrentUser().getMemberId());

      // Remembered for onActivityResult, which finishes the PL survey for this class.
      surveyClassId = classId;
      startActivityForResult(intent, AppViewModel.REQUEST_CODE_SURVEY);
    } else {
      Toast.makeText(this, String.format("Invalid survey name: %s", surveyName), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.d(TAG, "onNewIntent");

    // A new intent only switches to the PL tab when showPL is set; the URL type and notification
    // extras are read only in onCreate.
    boolean showPL = intent.getBooleanExtra(EXTRA_showPL, false);
    if (showPL) {
      tabHost.setCurrentTab(MyBookingTabHost.Tab.PL);
    }
  }

  public TopBarNotification getTopBarNotification() {
    return topBarNotification;
  }

  @Override
  public boolean isClassSurveyDismissed(String classId, int lastClassId) {
    // True only when the stored id equals lastClassId; nothing stored reads as 0, so a lastClassId
    // of 0 counts as dismissed.
    int lastDismissedClassId = getLastDismissedClassId(classId);
    return (lastDismissedClassId == lastClassId);
  }

  @Override
  public void setLastDismissedClassId(String classId, int lastClassId) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    String key = getDismissedClassIdKey(classId);
    // commit writes synchronously, so a later isClassSurveyDismissed call sees the new value.
    preferences.edit().putInt(key, lastClassId).commit();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the results so that UpgradeManager can handle its own permission requests.
    UpgradeManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshes on every return to the screen, in addition to the refreshes made after activity
    // results.
    refreshPage(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void refreshPage(boolean refresh) {
    // The flag goes straight to setPlActive; the base class always passes true.
    tabHost.setPlActive(refresh);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == AppViewModel.REQUEST_CODE_SURVEY) {  //handle survey
      if (isPLSurvey) {
        if (resultCode == RESULT_OK) {
          // A PL survey result is acted on only when it is OK and a class id above zero was
          // recorded; GL results with any code go to the tab host.
          if (surveyClassId > 0) {
            tabHost.finishPLSurvey(surveyClassId);
          }
        }
      } else {
        tabHost.onSurveyResult(resultCode, data);
      }
    }
  }
}
