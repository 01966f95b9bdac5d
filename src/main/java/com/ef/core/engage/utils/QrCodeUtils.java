/*
 * Renders a text as a QR code bitmap. Builder collects the text, size, margin, colours, character
 * set and error correction level, with UTF-8, level "H", black and white as defaults. build copies
 * these values into a QrCodeUtils. createQrCode encodes them with ZXing's QRCodeWriter and paints
 * each matrix cell as one pixel in one of the two colours. It returns null when the text is empty,
 * a size is negative, or encoding throws WriterException.
 */
package com.ef.core.engage.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    private String characterSet;
    private int colorBlack;
    private int colorWhite;
    private String errorCorrectionLevel;
    private int height;
    private int margin;
    private String url;
    private int width;

    public QrCodeUtils(final Builder builder) {
        this.url = builder.url;
        this.characterSet = builder.characterSet;
        this.errorCorrectionLevel = builder.errorCorrectionLevel;
        this.width = builder.width;
        this.height = builder.height;
        this.margin = builder.margin;
        this.colorBlack = builder.colorBlack;
        this.colorWhite = builder.colorWhite;
    }

    public Bitmap createQrCode() {

        if (TextUtils.isEmpty(url)){
            return null;
        }

        // Only negative sizes are rejected here; zero passes this check.
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            // The error correction entry is a level name string, such as the default "H", not an
            // enum constant.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // need set margin
            hints.put(EncodeHintType.MARGIN, margin);
            // need set the char set
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            // need set the error correction level
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            // generates the BitMatrix
            BitMatrix bitMatrix =
                    new QRCodeWriter()
                            .encode(
                                    url,
                                    BarcodeFormat.QR_CODE,
                                    width,
                                    height,
                                    hints);
            // exchange BitMatrix to pixel
            int[] pixels = new int[width * height];
            // Fills the pixels row by row at index y * width + x; with width 200, the point x 3, y
            // 1 lands at 203. Set matrix bits take colorBlack and clear ones take colorWhite.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = colorBlack;
                    } else {
                        pixels[y * width + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride width match the row-major layout built above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failures are only logged, and the method then returns null below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any value not set keeps its default; width, height and margin default to 0. Each setter
     * returns the builder so calls can be chained.
     */
    public static class Builder {
        private static final String CHARACTER_SET = "UTF-8";
        private static final String ERROR_CORRECTION_LEVEL = "H";
        private String characterSet = CHARACTER_SET;
        private int colorBlack = Color.BLACK;
        private int colorWhite = Color.WHITE;
        private String errorCorrectionLevel = ERROR_CORRECTION_LEVEL;
        private int height;
        private int margin;
        private String url;
        private int width;

        public QrCodeUtils build() {
            return new QrCodeUtils(this);
        }

        public Builder setCharacterSet(String characterSet) {
            this.characterSet = characterSet;
            return this;
        }

        public Builder setColorBlack(int colorBlack) {
            this.colorBlack = colorBlack;
            return this;
        }

        public Builder setColorWhite(int colorWhite) {
            this.colorWhite = colorWhite;
            return this;
        }

        public Builder setErrorCorrectionLevel(String errorCorrectionLevel) {
            this.errorCorrectionLevel = errorCorrectionLevel;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the width used both for encoding and for the bitmap.
         */
        public Builder setWight(int wight) {
            this.width = wight;
            return this;
        }
    }
}
