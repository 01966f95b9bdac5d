package com.ef.efec.myec.deprecatedui.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.activity.CaptureActivity;
import com.ef.efec.myec.widget.zxing.camera.CameraManager;
import com.ef.efec.myec.widget.zxing.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

public final class DecodeHandler extends Handler {


    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;

    public DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int id = message.what;
        if (id == R.id.decode) {
            // arg1 and arg2 carry the frame width and height before rotation.
            decodeImage((byte[]) message.obj, message.arg1, message.arg2);
        } else if (id == R.id.quit) {
            // Ends Looper.loop() in DecodeThread.run so the decode thread can finish.
            Looper.myLooper().quit();
        }
    }

    /**
     * Decode the data within the viewfinder rectangle, and time how long it took. For efficiency,
     * reuse the same reader objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decodeImage(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        // Rotate the frame by 90 degrees clockwise
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes are moved; the rest of rotatedData stays zero. Source
        // pixel (x, y) lands at row x, column height-1-y: with width 4 and height 2, (0,0) goes to
        // index 1.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        int tmp = width; // Swap dimensions to match the rotated frame
        width = height;
        height = tmp;

        CameraManager cameraManager = CameraManager.get();
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(rotatedData, width, height);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;
        try {
            // A ReaderException only means no barcode in this frame; rawResult stays null and
            // decode_failed is sent.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Reset in finally so state left by a failed frame never carries into the next
            // decodeWithState call.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }

}
