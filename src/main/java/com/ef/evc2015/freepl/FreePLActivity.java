/*
 * Scans a QR code from the camera or from a gallery image and uses it to enter a class. The
 * decoded string goes to FreePLUrlParser: an unrecognised code shows a notification and restarts
 * scanning, while a token or class info result leads to a tech check for its EVC server code,
 * unless a valid one is already recorded, and then to an entry attempt through the parser. A
 * loading layer is shown during entry, and entry failures are mapped to top-bar notifications.
 * Camera scanning starts in onStart and stops in onStop.
 */
package com.ef.evc2015.freepl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.mybooking.ClassHostBaseActivity;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.qrcode.QRCodeDecoder;
import com.ef.evc2015.rtccheck.TechCheckState;
import com.ef.evc2015.upgrade.UpgradeManager;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;

public class FreePLActivity extends ClassHostBaseActivity implements QRCodeView.Delegate {

    private static final String TAG = FreePLActivity.class.getSimpleName();

    /**
     * Milliseconds before scanning resumes after an invalid code or a failed entry.
     */
    private static final int SPOT_RESTART_DELAY = 5000;

    private QRCodeView qrCodeView;

    private FreePLUrlParser urlParser;

    private TopBarNotification topBarNotification;

    /**
     * True between onPause and onResume; read when entry completes.
     */
    private boolean paused = false;

    ViewGroup loadingLayout;

    @Override
    protected void refreshPage(boolean isBackground) {
    }

    public void doEnterClassroom(final FreePLUrlResult r, EtownTrackingHelper.Behavior behavior) {
        Logger.d(TAG, "doEnterClassroom");

        showLoading(true);

        // The success callback hides the loading layer and returns false while the activity is
        // paused; the failure callback receives the error code and the same parse result.
        urlParser.doEnterClassroom(FreePLActivity.this, r, behavior, () -> hideLoadingAndCheckResumed(), (code, res) -> onEnterClassroomFailed(code, res));
    }

    private boolean handleWebError(int errorCode, FreePLUrlResult r) {
        // Returns true for the four known web errors; any other code still shows the generic
        // not-available message, but is logged and returns false.
        switch (errorCode) {
            case WebCallback.ERR_CLASS_ENDED:
                getTopBarNotification().showNotification(BlurbEnum.FREE_PL_CLASS_IS_EXPIRED);
                break;
            case WebCallback.ERR_CLASS_NOT_START:
                // This message is built from the class start time carried in the parse result.
                getTopBarNotification().showNotification(formatStartTime(r.getStartTime()));
                break;
            case WebCallback.ERR_INVALID_PARAMETER:
                getTopBarNotification().showNotification(BlurbEnum.FREE_PL_CLASS_IS_NOT_AVAILABLE);
                break;
            case WebCallback.ERR_INNER_SERVER_ERROR:
                getTopBarNotification().showNotification(BlurbEnum.FREE_PL_CAN_NOT_CONNECT_NETWORK);
                break;
            default:
                getTopBarNotification().showNotification(BlurbEnum.FREE_PL_CLASS_IS_NOT_AVAILABLE);
                Logger.e(TAG, "handleWebError, unknown error code:" + errorCode);
                return false;
        }
        return true;
    }

    private String formatStartTime(String startTime) {
        String defaultNotification = Utils.getBlurbString(BlurbEnum.FREE_PL_CLASS_IS_NOT_STARTED);
        try {
            // startTime is read as epoch milliseconds; a null or non-numeric value throws, and the
            // blurb is returned with its placeholder untouched.
            Date startTm = new Date(Long.parseLong(startTime));
            String fmtString = DateFormat.getBestDateTimePattern(getResources().getConfiguration().locale, "hh:mm a, d MMM yyyy");
            String jStartTime = new SimpleDateFormat(fmtString).format(startTm);
            // The pattern is greedy, so everything from the first *** to the last *** is replaced;
            // for example, Starts at ***time*** becomes Starts at followed by the formatted time.
            defaultNotification = defaultNotification.replaceFirst("\\*\\*\\*.*\\*\\*\\*", jStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultNotification;
    }

    private Unit onEnterClassroomFailed(Integer errorCode, FreePLUrlResult r){
        hideLoading();
        handleWebError(errorCode, r);
        // After an inner server error, scanning stays stopped, since doTechCheck stopped the
        // camera; every other code restarts detection after SPOT_RESTART_DELAY and shows the scan
        // frame.
        if (errorCode == WebCallback.ERR_INNER_SERVER_ERROR) {
            getTopBarNotification().showNotification(BlurbEnum.FREE_PL_CAN_NOT_CONNECT_NETWORK);
        } else {
            qrCodeView.startSpotDelay(SPOT_RESTART_DELAY);
            qrCodeView.showScanRect();
        }
        return Unit.INSTANCE;
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private Boolean hideLoadingAndCheckResumed(){
        hideLoading();
        return !paused; // 暂停时返回false
    }

    private void showLoading(boolean hasBackground) {
        // Black when hasBackground is true, transparent otherwise; doEnterClassroom always passes
        // true.
        loadingLayout.setBackgroundColor(hasBackground ? getResources().getColor(R.color.black) : getResources().getColor(android.R.color.transparent));
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freepl);

        loadingLayout = findViewById(R.id.layout_loading);

        qrCodeView = findViewById(R.id.zxingview);
        if(null != qrCodeView){
            // The activity receives scan results and camera errors as the view's delegate.
            qrCodeView.setDelegate(this);
        }
        topBarNotification = new TopBarNotification(this, findViewById(R.id.error_notification_layout));
        findViewById(R.id.btn_pick_qrcode_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickQrCodeFromGallery();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        urlParser = new FreePLUrlParser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reuses the upgrade manager's storage request code; once that permission is granted, the
        // gallery picker that pickQrCodeFromGallery could not open yet is launched here.
        if (requestCode == UpgradeManager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, AppViewModel.REQUEST_CODE_PICK_QRCODE_FROM_GALLERY);
            }
        }
    }

    private boolean isScopedStorageRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppViewModel.REQUEST_CODE_PICK_QRCODE_FROM_GALLERY && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Looks up the image's file path through the DATA column; the path stays null when the
            // cursor is empty or the column is missing.
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
            if (cursor == null) {
                Logger.e(TAG, "can't find image file.");
                return;
            }
            String dataPath = null;
            int columnIndex = cursor.getColumnIndex(filePath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                dataPath = cursor.getString(columnIndex);
            }
            cursor.close();
            final String path = dataPath;
            // From API 29 the image is decoded through its content URI, and earlier through the
            // file path; decoding runs in the background, and the result goes to
            // onScanQRCodeSuccess on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... param) {
                    if (isScopedStorageRequired()) {
                        return QRCodeDecoder.syncDecodeQRCode(uri);
                    } else {
                        return QRCodeDecoder.syncDecodeQRCode(path);
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    onScanQRCodeSuccess(result);
                }
            }.execute();
        } else if (requestCode == AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY) {
            // Returning from the classroom closes this screen, logging out first when
            // User.isAvailable reports false.
            if (!User.isAvailable())
                User.getCurrentUser().logout();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qrCodeView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * 选择二维码图片进行识别
     */
    void pickQrCodeFromGallery() {
        // Storage permission is requested first, and the flow continues in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, UpgradeManager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picker opens only when some activity handles ACTION_PICK for external images;
            // otherwise the failure is only logged.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, AppViewModel.REQUEST_CODE_PICK_QRCODE_FROM_GALLERY);
            }
            else{
                Logger.e(TAG, "PickQRCodeFromGallery intent activity is not found!");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public TopBarNotification getTopBarNotification() {
        return topBarNotification;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.e(TAG, "error on opening camera.");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.d(TAG, "onScanQRCodeSuccess result:" + result);

        // Detection stops while the result is handled and restarts only on the invalid-code and
        // failed-entry paths.
        qrCodeView.stopSpot();

        FreePLUrlResult r = urlParser.parse(result);
        // Three result kinds are handled: None, Token and FreePlInfo; any other subtype does
        // nothing.
        if(r instanceof FreePLUrlResult.None) {
            getTopBarNotification().showNotification(BlurbEnum.FREE_PL_INVALID_QR_CODE);
            qrCodeView.startSpotDelay(SPOT_RESTART_DELAY);
            qrCodeView.showScanRect();
        }
        else if(r instanceof FreePLUrlResult.Token) {
            doTechCheck(r, ((FreePLUrlResult.Token)r).getEvcServerCode());
        }
        else if(r instanceof FreePLUrlResult.FreePlInfo) {
            doTechCheck(r, ((FreePLUrlResult.FreePlInfo)r).getEvcServerCode());
        }
    }

    private void doTechCheck(FreePLUrlResult r, String serverCode) {
        Logger.d(TAG, "doTechCheck");

        qrCodeView.stopSpot();
        // The camera is released before the tech check or the entry attempt.
        qrCodeView.stopCamera();

        TechCheckState techCheckState = TechCheckState.get(FreePLActivity.this);
        // A tech check already recorded as valid for this server code skips the server check; the
        // behavior value passed on tells tracking which route led to entry.
        if (techCheckState.haveValidTechCheck(serverCode)) {
            doEnterClassroom(r, EtownTrackingHelper.Behavior.PLRedirectingToClass);
        } else {
            doTechCheckOnServer(new TechCheckConfigBase(serverCode), new ICallback() {
                @Override
                public void onSuccess(Object o) {
                    doEnterClassroom(r, EtownTrackingHelper.Behavior.EvcTechCheckEnter);
                }

                // On tech check failure nothing happens here, so scanning stays stopped.
                @Override
                public void onFailure(Object o) {
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Detection starts 100 ms after the activity becomes visible, and the scan frame is shown.
        qrCodeView.startSpotDelay(100);
        qrCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // Pairs with onStart, so returning to this screen restarts the camera and detection.
        qrCodeView.stopSpot();
        qrCodeView.stopCamera();
        super.onStop();
    }
}
