/*
 * Camera scanner view that decodes QR codes only inside a square box, vertically centred on the
 * screen. The constructor sizes the box from the screen metrics, then builds one reusable
 * MultiFormatReader with QR-only UTF-8 hints. processData crops each preview frame to the box,
 * decodes it and returns the text, or null if nothing was decoded.
 */
package com.ef.evc2015.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZXingViewEx extends QRCodeView {
    private MultiFormatReader reader;

    public ZXingViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because initScanBox casts it to read the display metrics.
     */
    public ZXingViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScanBox();
        initReader();
    }

    private void initReader() {
        List<BarcodeFormat> allFormatList = new ArrayList<>();
        allFormatList.add(BarcodeFormat.QR_CODE);

        Map<DecodeHintType,Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormatList);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        mScanBoxView.setOnlyDecodeScanBoxArea(true);
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    private void initScanBox() {
        Activity activity = (Activity) getContext();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        double rectResize = 0.7;

        // The box side is 70% of the screen width; a 1080 x 1920 screen gives 756 pixels.
        int newRectWidth = (int) (screenWidth * rectResize);
        mScanBoxView.setRectWidth(newRectWidth);
        mScanBoxView.setRectHeight(newRectWidth);
        mScanBoxView.setIsBarcode(false);

        // Half of the leftover height, which centres the box vertically: (1920 - 756) / 2 = 582.
        int margin = (int) ((screenHeight - newRectWidth) * 0.5);
        mScanBoxView.setTopOffset(margin);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        Result rawResult = null;

        try {

            PlanarYUVLuminanceSource source;
            // A null rect falls back to decoding the whole frame.
            Rect rect = mScanBoxView.getScanBoxAreaRect(height);
            if (rect != null) {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            }

            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState uses the hints set once in initReader, so they are not passed again
            // for each frame.
            rawResult = reader.decodeWithState(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reset after every frame, whether decoding succeeded or threw, so no decoder state
            // carries over to the next frame.
            reader.reset();
        }

        if (rawResult != null) {
            return rawResult.getText();
        }
        return null;
    }
}
