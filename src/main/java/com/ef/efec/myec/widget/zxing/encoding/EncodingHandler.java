/*
 * Renders a string as a square QR code bitmap. ZXing encodes the string as UTF-8 into a bit
 * matrix. Set modules become opaque black pixels and the others stay transparent. The pixel array
 * is then copied into an ARGB bitmap of the matrix's size.
 */
package com.ef.efec.myec.widget.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 编码生成器
 */
public final class EncodingHandler {

    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight,
                widthAndHeight, hints);
        // The size is read back from the matrix rather than assumed from widthAndHeight.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // The row-major buffer starts all zero, which is fully transparent in ARGB, so unset
        // modules need no write.
        int[] data = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y))
                    data[y * w + x] = BLACK;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(data, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
