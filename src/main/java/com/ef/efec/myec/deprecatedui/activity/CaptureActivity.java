/*
 * Scans a QR code with the camera and returns its payload to the caller. The caller passes a
 * required prefix. A decoded text that starts with it has the prefix removed and is returned under
 * "result" with RESULT_OK. Otherwise a toast is shown and the camera is closed and reopened to
 * scan again. onResume starts scanning, waiting for the preview surface if needed. onPause
 * releases the camera and the decode handler. onDestroy stops the inactivity timer and frees the
 * beep player. The decode handler is created once the camera driver opens, and getHandler exposes
 * it.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.deprecatedui.widget.CaptureActivityHandler;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.zxing.camera.CameraManager;
import com.ef.efec.myec.widget.zxing.decoding.InactivityTimer;
import com.ef.efec.myec.widget.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends MyBaseActivity implements SurfaceHolder.Callback {

    private static final long VIBRATE_DURATION = 200L;
    private final static String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Null whenever the camera is closed. initCamera creates it only when it is null.
     */
    private CaptureActivityHandler decodeHandler;
    /**
     * Tracks whether the preview surface exists. It decides whether restartScanning can open the
     * camera at once or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    /**
     * Read once from the launching intent in onCreate and used for every decode.
     */
    private String qrValidPrefix;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    private static final float BEEP_VOLUME = 0.10f;

    private void initBeepSound() {
        // The player is built only when the beep is enabled and none exists yet, so repeated
        // restarts reuse one player.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // An IOException or RuntimeException while opening the driver returns silently, leaving no
        // decode handler.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    public Handler getHandler() {
        return decodeHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void handleDecode(Result obj, Bitmap barcode) {
        // The inactivity timer is notified and the feedback is played before the content is
        // checked, so invalid codes also beep and vibrate.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String strResultString = obj.getText();
        LogCat.e(TAG + "_handleDecode", "resultString = " + strResultString);
        String strQRVerified = extractQrContent(strResultString, qrValidPrefix);
        LogCat.e(TAG + "_handleDecode", "qrVerified = " + strQRVerified);
        if (TextUtils.isEmpty(strQRVerified)) {
            Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-invalid-qr-code"), Toast.LENGTH_SHORT).show();
            // After an invalid code, the camera is closed, the current thread waits 200 ms, and
            // then scanning is restarted from the start.
            releaseCamera();
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            restartScanning();

            return;
        }

        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // The payload is the decoded text with the prefix removed.
        bundle.putString("result", strQRVerified);
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second surfaceCreated from opening the camera twice. surfaceDestroyed
        // clears it so that the next resume waits for a new surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCameraAndTimer() {
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void shutdownTimer() {
        inactivityTimer.shutdown();
    }

    private void releaseCamera() {
        if (decodeHandler != null) {
            // The decode handler is stopped before the driver closes, then nulled so that the next
            // initCamera builds a new one.
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void restartScanning() {
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // With a live surface the camera opens now. Otherwise this activity registers as the
        // surface callback, and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder
                    .setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        // The beep is enabled only in normal ringer mode. Vibration is always enabled.
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    private String extractQrContent(String originQrContent, String qrPrefix) {
        // Example: with the prefix "ABC", the content "ABC123" gives "123" and "XYZ" gives "".
        // Empty content, or content equal to the prefix, yields an empty string, which
        // handleDecode rejects.
        if (!TextUtils.isEmpty(originQrContent)) {
            if (originQrContent.startsWith(qrPrefix)) {
                return originQrContent.substring(qrPrefix.length(), originQrContent.length());
            }
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrValidPrefix = getIntent().getStringExtra("intent_extra_param_qr_code_valid_prefix");
        LogCat.e(TAG + "_onCreate", "mStrQRValidPrefix = " + qrValidPrefix);
        initCameraAndTimer();
    }

    @Override
    protected void onDestroy() {
        shutdownTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the camera on pause releases it while the screen is not in the foreground.
        // onResume reopens it.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartScanning();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_zxing_camera);
        // The title is set here, in the layout hook, right after the content view is in place.
        initTop(UserSessionDataBlurbResource.getStringByKey("book-qr-code"));
    }
}
