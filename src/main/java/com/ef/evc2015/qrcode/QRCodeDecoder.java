/*
 * Decodes a QR code from an image given as a file path, a content Uri or a Bitmap, and returns its
 * text or null. Path and Uri inputs are loaded, written to a temporary JPEG and read back
 * downsampled before decoding. Decoding turns the pixels into a luminance source and tries a
 * HybridBinarizer first, falling back to a GlobalHistogramBinarizer when that throws. Any error
 * ends in null.
 */
package com.ef.evc2015.qrcode;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ef.core.basecomponent.utils.ImageUtilsKt;
import com.ef.efekta.util.IOUtils;
import com.ef.evc2015.EFApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class QRCodeDecoder {

    /**
     * Shared decode hints, filled in the static block, that limit formats to QR codes and text to
     * UTF-8. The map is public and mutable, so any change affects every later decode.
     */
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    private QRCodeDecoder() {}

    /**
     * Writes the bitmap to a timestamped JPEG in the app's pictures folder and reads it back
     * downsampled. The file is deleted afterwards. Any failure returns null.
     */
    private static Bitmap resampleBitmap(Bitmap bitmap) {
        Context context = EFApplication.getContext();

        File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ImageUtilsKt.getTimestamp() + "_freePlImg.jpg");
        // Writing the image to a file lets BitmapFactory read its size before the sample size is
        // chosen.
        ImageUtilsKt.convertBitmapToFile(imageFile, bitmap);

        InputStream stream = null;
        Bitmap resampleBitmap;
        try {
            ContentResolver resolver = context.getContentResolver();

            // Decode image size
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            stream = resolver.openInputStream(Uri.fromFile(imageFile));
            BitmapFactory.decodeStream(stream, null, options);

            // Scale down so the height is about 400 pixels.
            int scaleTimes = options.outHeight / 400;
            // For a 1000-pixel-tall image, 1000 / 400 = 2, giving a result about 500 pixels tall.
            // Images under 400 pixels give 0, which is raised to 1 so no scaling happens.
            // BitmapFactory rounds other values down to a power of two, so 1300 / 400 = 3 samples
            // by 2.
            options.inSampleSize = scaleTimes > 0 ? scaleTimes : 1;
            options.inJustDecodeBounds = false;

            // Decode with inSampleSize to resample image
            IOUtils.closeSilently(stream);
            // The bounds pass consumed the first stream, so a fresh one is opened for the real
            // decode.
            stream = resolver.openInputStream(Uri.fromFile(imageFile));
            resampleBitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            resampleBitmap = null;
            e.printStackTrace();
        } finally {
            // Runs whether or not decoding worked, so the temporary JPEG is removed in both cases.
            IOUtils.closeSilently(stream);
            //noinspection ResultOfMethodCallIgnored
            imageFile.delete();
        }

        return resampleBitmap;
    }

    private static Bitmap loadBitmapFromUri(Uri bitmapUri) {
        Timber.d(">>> selected bitmap path : %s", bitmapUri);
        // A null or empty Uri returns null, which syncDecodeQRCode(Bitmap) turns into a null
        // result.
        if (bitmapUri == null || TextUtils.isEmpty(bitmapUri.toString())) {
            return null;
        }

        Bitmap bitmap = ImageUtilsKt.getBitmap(EFApplication.getContext(), bitmapUri);
        return resampleBitmap(bitmap);
    }

    private static Bitmap loadBitmapFromPath(String path) {
        Timber.d(">>> selected bitmap path : %s", path);

        // An empty path returns null here, giving a null decode result.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(path);

        return resampleBitmap(bitmap);
    }

    static {
        List<BarcodeFormat> allFormatList = new ArrayList<>();
        allFormatList.add(BarcodeFormat.QR_CODE);

        HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormatList);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static String syncDecodeQRCode(String bitmapPath) {
        return syncDecodeQRCode(loadBitmapFromPath(bitmapPath));
    }

    public static String syncDecodeQRCode(Uri bitmapUri) {
        return syncDecodeQRCode(loadBitmapFromUri(bitmapUri));
    }

    /**
     * A null or unreadable bitmap throws inside the try before the source exists, so the method
     * returns null without trying the fallback.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; a 400 x 300 bitmap needs 120000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            Result result =
                    new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
            if (source != null) {
                try {
                    // Retried only when the source was built, so the first failure came from the
                    // binarizer or reader and not from reading the pixels.
                    Result result =
                            new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)),
                                    HINTS);
                    return result.getText();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
        return null;
    }
}
