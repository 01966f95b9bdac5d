/*
 * Runs barcode decoding on its own thread with a Looper and builds the ZXing hints handed to
 * DecodeHandler. The constructor fills the hints. run() then prepares the Looper, creates the
 * handler, releases the latch and loops until a quit message stops it. Other threads call
 * getHandler to post decode messages, and it blocks until run() has created the handler.
 */
package com.ef.efec.myec.ui.widget;

import android.os.Handler;
import android.os.Looper;

import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.widget.zxing.decoding.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 用于处理扫描条码的线程.
 * Thread
 *
 */
public final class DecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    /**
     * Counted down once by run() after the handler exists; getHandler waits on it so a caller does
     * not receive the handler before it is assigned, unless the wait is interrupted.
     */
    private final CountDownLatch handlerLatch;


    public DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        this.handlerLatch = new CountDownLatch(1);

        hints = new Hashtable<>(3);

        // Null or empty formats fall back to the 1D, QR and Data Matrix sets combined.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null)
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);

        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * 获得handler.
     */
    public Handler getHandler() {
        try {
            // If the wait is interrupted, the method returns the field as it stands, which is null
            // when run() has not yet created the handler.
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is created after Looper.prepare so it binds to this thread's Looper, and all
        // decoding runs here.
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        Looper.loop();
    }

}
