/*
 * Runs a QR scanning screen and returns the accepted text to the caller. onCreate reads an
 * optional valid prefix and a custom-verify flag from the Intent and sets up the camera manager,
 * viewfinder and inactivity timer. Each onResume opens the camera, right away if the preview
 * surface exists or later from surfaceCreated, and prepares the beep; each onPause releases the
 * camera and the decode handler. handleDecode beeps, vibrates and filters the text through
 * EcKtUtils.filterScannedText: a null result shows a toast and restarts scanning, otherwise the
 * text is returned under "result" with RESULT_OK and the screen finishes. hasSurface decides
 * whether the camera opens right away or waits for the surface callback.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.ui.widget.CaptureActivityHandler;
import com.ef.efec.myec.utils.EcKtUtils;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.zxing.camera.CameraManager;
import com.ef.efec.myec.widget.zxing.decoding.InactivityTimer;
import com.ef.efec.myec.widget.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 自定义相机界面<p/> 对扫描的二维码结果进行解析，然后返回对应的数据
 *
 */
public class CaptureActivity extends MyBaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Created once the camera opens and set back to null when it is released, so getHandler can
     * return null.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True only between surfaceCreated and surfaceDestroyed; resumeScanning uses it to decide
     * whether to open the camera right away.
     */
    private boolean hasSurface;
    /**
     * Only ever assigned null in this class; both values are passed unchanged to
     * CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resume from the ringer mode.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    private ViewfinderView viewfinderView;

    /**
     * Both come from the Intent in onCreate and are passed unchanged to the scan filter.
     */
    private String qrValidPrefix;//二维码需验证的前缀
    private boolean customQrVerifyRequired;//是否提供了自定义的二维码验证方式

    /**
     * 初始化提示音
     * */
    @SuppressWarnings("deprecation")
    private void initBeepSound() {
        // The player is created once and kept across pause and resume until onDestroy releases it.
        if (playBeep && mediaPlayer == null) {
            // 提示音在音乐流上播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed as soon as the data source is set.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // With the player null, playBeepAndVibrate skips the sound but still vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 初始化相机
     * */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening fails, the error is swallowed and captureHandler stays null, so no scanning
        // starts and no message is shown.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Only built when none exists, so a repeated open does not create a second decode handler.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds the beep so the next start plays it from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 播放扫描提示音
     * */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrate is set true on every resume, so the phone vibrates even when the ringer mode
        // turns the beep off.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 初始化窗口
     * */
    private void initViews() {
        // init runs here in onCreate, before initCamera and releaseCamera call CameraManager.get
        // on resume and pause.
        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * 停止计时器
     * */
    private void stopInactivityTimer() {
        inactivityTimer.shutdown();
    }


    /**
     * 释放相机（停止掉系统相机摄像头以及二维码扫描）
     * */
    private void releaseCamera() {

        // The decode handler is stopped and dropped before the driver closes, so the next
        // initCamera builds a fresh one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * 恢复二维码扫描（开启相机扫描二维码时候调用）
     * */
    @SuppressWarnings("deprecation")
    private void resumeScanning() {
        // 设置预览界面
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists the camera opens now; otherwise this activity registers
        // for the holder callbacks and opens it in surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffers type is deprecated, which is what the warning suppression on this
            // method covers.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    /**
     * 验证码结果非法后提示重新扫描
     * */
    private void restartScanningAfterInvalidCode() {
        Toast.makeText(CaptureActivity.this, UserSessionDataBlurbResource.getStringByKey("book-invalid-qr-code"), Toast.LENGTH_SHORT).show();

        // Closes the camera, waits 200 ms on the calling thread, then reopens it through
        // resumeScanning.
        releaseCamera();//关闭掉摄像头，延时后再重新开启扫描
        try {
            Thread.sleep(200);
        } catch ( Exception e) {
            e.printStackTrace();
        }
        resumeScanning();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so the camera opens only once per surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next resume waits for surfaceCreated instead of opening the camera right
        // away.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * 处理扫描的二维码结果
     *
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        // Tells the inactivity timer that a scan happened.
        inactivityTimer.onActivity();

        playBeepAndVibrate();

        String result = obj.getText();
        LogCat.e(TAG + "_handleDecode", "resultString = " + result);



        //对二维码结果进行过滤
        result = EcKtUtils.filterScannedText(result, qrValidPrefix, customQrVerifyRequired);
        // The filter returns null when the text is rejected; the screen then stays open and scans
        // again.
        if (result == null) {//二维码解析结果非法 or 不符合规则
            restartScanningAfterInvalidCode();
            return;
        }

        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the scanned text from the "result" extra.
        bundle.putString("result", result);
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        finish();
    }


    /**
     * 相机布局界面
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_zxing_camera);
        // The title is set here, straight after the layout is applied.
        String topBarTitle = UserSessionDataBlurbResource.getStringByKey("book-qr-code");
        initTop(topBarTitle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // null when the caller gives no prefix; it is passed through to the filter as it is.
        qrValidPrefix = getIntent().getStringExtra("intent_extra_param_qr_code_valid_prefix");
        customQrVerifyRequired = getIntent().getBooleanExtra("intent_custom_qr_code_verify_required", false);
        LogCat.e(TAG + "_onCreate", "mStrQRValidPrefix = " + qrValidPrefix);

        // 窗口初始化
        initViews();

    }

    @Override
    protected void onResume() {
        // Pairs with releaseCamera in onPause, so the camera is held only while the screen is in
        // the foreground.
        super.onResume();

        // Activity启动时,恢复二维码扫描
        resumeScanning();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Activity暂停时,释放掉相机资源
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        // The timer and beep player last across pause and resume, so they are released only here,
        // before the base class is destroyed.
        stopInactivityTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


}
