/*
 * Sets up a background thread that owns the barcode decoding handler. The constructor builds the
 * decode hints from the requested formats, character set and result-point callback. Once the
 * thread starts, run() prepares a Looper, creates a DecodeHandler with those hints and then
 * processes messages until the looper quits. A latch links the two threads: getHandler() blocks
 * the caller until run() has created the handler, so the thread must be started before
 * getHandler() is called, or the caller waits forever.
 */
package com.ef.efec.myec.deprecatedui.widget;

import android.os.Handler;
import android.os.Looper;

import com.ef.efec.myec.deprecatedui.activity.CaptureActivity;
import com.ef.efec.myec.widget.zxing.decoding.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

    /**
     * Bundle key under which DecodeHandler stores the cropped greyscale bitmap of a successful
     * decode.
     */
    public static final String BARCODE_BITMAP = "barcode_bitmap";
    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    public DecodeThread(CaptureActivity activity,
                        Vector<BarcodeFormat> decodeFormats,
                        String characterSet,
                        ResultPointCallback resultPointCallback) {

        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        // Capacity 3 matches the three hint keys that can be added below.
        hints = new Hashtable<DecodeHintType, Object>(3);

        // Fall back to all supported formats when none are given
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Added even when the callback is null, unlike the character set, which is only put when
        // present.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Blocks until run() counts down the latch; if the wait is interrupted, it returns whatever
     * handler holds at that moment, which may still be null.
     */
    public Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // A Handler binds to the current thread's Looper when it is created, so prepare() must
        // come before the DecodeHandler is constructed.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Released only after the handler field is set, so waiters in getHandler() see a non-null
        // handler.
        handlerLatch.countDown();
        // Blocks this thread, dispatching decode messages, until DecodeHandler quits the looper on
        // an R.id.quit message.
        Looper.loop();
    }

}
