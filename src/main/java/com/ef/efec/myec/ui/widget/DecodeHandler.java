/*
 * Decodes camera preview frames into barcodes on the thread whose Looper it was created on. Each
 * decode message carries a frame's bytes, width and height. The frame is rotated a quarter turn,
 * turned into a luminance source by CameraManager, binarized and passed to a reused
 * MultiFormatReader configured with the hints from DecodeThread. The outcome goes back to the
 * activity's handler either as decode_succeeded, carrying the Result and a greyscale bitmap, or as
 * decode_failed. A quit message stops the Looper, which ends the decode thread.
 */
package com.ef.efec.myec.ui.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ef.efec.myec.R;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.widget.zxing.camera.CameraManager;
import com.ef.efec.myec.widget.zxing.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 用于处理扫描条码的handler.
 * Handler: a job to do
 *
 */
public final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final MultiFormatReader reader;


    public DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        // One reader is created per handler and reused for every frame, so it keeps the hints set
        // here.
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // arg1 and arg2 are the frame's width and height before rotation.
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Quitting the current thread's Looper lets Looper.loop() in DecodeThread.run return,
            // so the thread ends.
            Looper.myLooper().quit();
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        long start1 = System.currentTimeMillis();

        // rotate the frame by 90 degrees
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) moves to row x, column height - 1 - y of the rotated image, which is a
        // clockwise turn; for a 4x2 frame, (0,0) lands at index 1 and (3,1) at index 6. Only the
        // first width*height bytes, the luminance plane, are written, and any bytes after them
        // stay zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // Width and height swap so the later steps see the rotated dimensions.
        int tmp = width;
        width = height;
        height = tmp;
        data = rotatedData;

        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Result rawResult = null;
        // A ReaderException means no barcode was found in this frame; rawResult then stays null
        // and the reply is decode_failed.
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // The reader is reset after every attempt, found or not, so state from decodeWithState
            // does not carry into the next frame.
            reader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start1) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The greyscale bitmap from the same source is attached under the BARCODE_BITMAP key
            // defined in DecodeThread.
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }


}
