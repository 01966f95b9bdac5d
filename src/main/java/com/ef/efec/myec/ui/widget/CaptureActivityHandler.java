/*
 * Drives barcode scanning from the activity's thread: the constructor starts the decode thread and
 * camera preview and requests the first frame, each decode_failed reply requests another, and
 * decode_succeeded hands the result to the activity. quitSynchronously shuts the loop down.
 */
package com.ef.efec.myec.ui.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ef.efec.myec.R;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.widget.zxing.camera.CameraManager;
import com.ef.efec.myec.widget.zxing.view.ViewfinderResultPointCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan loop on the activity's thread: asks the camera for a frame, hands it to the decode
 * thread, and on a result passes it to the activity; on a miss it asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Cleared on success or quit, so late decode_failed replies no longer request frames.
     */
    private boolean running;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        requestFrame();
    }

    private void requestFrame() {
        // The camera delivers the next preview frame to the decode thread's handler as an
        // R.id.decode message.
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            running = false;
            Bundle bundle = message.getData();
            // The bitmap is optional; without a data bundle the activity gets null.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed && running) {
            requestFrame();
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt just ends the wait.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops replies already queued so none reach the activity after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
