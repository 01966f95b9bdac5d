/*
 * Supports picking a picture from the camera or the gallery and turning it into bytes.
 * launchCamera checks permissions, recreates an empty output.png in the app's external Pictures
 * folder and asks the camera to write there. getImageUriFromCamera later reads that file's EXIF
 * orientation and either returns its Uri or decodes it downsampled, rotates it upright and saves
 * rotated.png. Gallery picks go through launchAlbum and getImageUriFromAlbum, and from Android N
 * file Uris are wrapped through a FileProvider authority.
 */
package com.ef.core.engage.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class MediaUtils {
    public static final String MIME_IMAGE = "image/*";
    public static Uri CROP_PICTURE_URI;
    private static final int CROP_DEFAULT_SIZE = 200;
    private static final String PICTURE_PATH = "/output.png";
    private static final String ROTATED_PICTURE_PATH = "/rotated.png";
    private static final String CROP_PICTURE_PATH = "/crop_image.png";
    private static final String AUTHORITY = "com.ef.core.engage.smartenglish.fileprovider";
    private static final String INTENT_TO_CROP = "com.android.camera.action.CROP";
    private static final String CONTENT_SCHEME = "content:/";

    private MediaUtils() {
    }

    /**
     * Convert bitmap to byte array
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmapToToByteArray(Bitmap bitmap) {
        // PNG is lossless, so the quality of 100 has no effect; the bytes form a complete PNG
        // file.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back the bytes even if close fails, and closing a
            // ByteArrayOutputStream does nothing anyway.
            return byteArray;
        }
    }

    public static int[] bitmapToToUIntArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // An empty encoding yields null rather than an empty array.
        if (byteArray.length == 0) {
            return null;
        } else {
            int[] uInt = new int[byteArray.length];
            for (int i = 0; i < byteArray.length; i++) {
                // Masking turns each signed byte into 0 to 255, e.g. byte -1 becomes 255 and 0x89
                // becomes 137.
                uInt[i] = byteArray[i] & 0xFF;
            }
            return uInt;
        }
    }

    /**
     * Crops the top-left square whose side is the shorter edge, without scaling, and encodes it as
     * JPEG at quality 100 from an RGB_565 bitmap, so transparency is dropped; a 300x400 bitmap
     * gives its top 300x300 pixels.
     */
    public static byte[] squareThumbBitmapToByteArray(Bitmap bitmap) {
        int dim;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            dim = bitmap.getWidth();
        } else {
            dim = bitmap.getHeight();
        }
        Bitmap squareBitmap = Bitmap.createBitmap(dim, dim, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBitmap);
        canvas.drawBitmap(bitmap, new Rect(0, 0, dim, dim), new Rect(0, 0, dim, dim), null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        squareBitmap.recycle();
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Deletes any file at path, makes missing parent folders and creates the file empty, then
     * returns a Uri for it; if creation fails an alert is shown, but a Uri for the path is still
     * returned.
     */
    private static Uri createFileFromPath(BaseSimpleActivity baseActivity, final String path) {
        Uri uri = null;
        File imageFile = new File(path);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        try {
            imageFile.createNewFile();
            Timber.i(">>> output file path : %s", imageFile.getAbsolutePath());
        } catch (IOException e) {
            baseActivity.getAlertMessageComponent().showAlertDialogOneButton("", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IOEXCEPTION_WARNING_MESSAGE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(baseActivity, AUTHORITY, imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        return uri;
    }

    /**
     * Decodes in two passes: bounds only to pick the sample size, then a sampled RGB_565 decode
     * using half the memory of ARGB_8888, and finally a filtered copy rotated by the EXIF degrees.
     */
    public static Bitmap getBitmapFromFileIfNeedRotation(String path) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = getRatioSize(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inTempStorage = new byte[32 * 1024];
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        File file = new File(path);
        FileInputStream fs = new FileInputStream(file);
        try {
            Bitmap bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
            int rotation = readPictureDegree(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                    matrix, true);
            return rotatedBitmap;
        } finally {
            // The stream is closed even when decoding or rotation throws.
            fs.close();
        }
    }

    /**
     * Gives null when loading throws an IOException; other exceptions propagate.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Looks up the picked image's id and file path. From Android 10 it builds a content Uri under
     * the external images collection from the id, which stays 0 when the query finds no row;
     * before that it returns a file Uri for the path, or null.
     */
    public static Uri getImageUriFromAlbum(Context context, Uri albumUri) {
        String imagePath = null;
        int imageId = 0;
        Timber.i(">>> album uri : %s", albumUri);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(albumUri, projection, null,
                null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            }
            cursor.close();
        }
        //for Android 10 (API 29) impl
        if (Utils.hasVersionQ29()) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(imageId)).build();
        } else {
            if (imagePath != null) {
                return Uri.fromFile(new File(imagePath));
            }
            return null;
        }
    }

    /**
     * Expects launchCamera's capture to have written output.png; an upright photo is returned as
     * is, and any other EXIF rotation as a rotated copy in rotated.png.
     */
    public static Uri getImageUriFromCamera(final BaseSimpleActivity baseActivity) {
        if (isNormalImage(baseActivity)) {
            return getNormalImageUriFromCamera(baseActivity, false);
        } else {
            return getRotatedImageUriFromCamera(baseActivity);
        }
    }

    /**
     * With needCreateFile true the old output.png is wiped and recreated empty, as launchCamera
     * needs before capture; false only wraps the existing path in a Uri.
     */
    public static Uri getNormalImageUriFromCamera(final BaseSimpleActivity baseActivity,
                                                  boolean needCreateFile) {
        Uri uri = null;
        if (needCreateFile) {
            uri = createFileFromPath(baseActivity, baseActivity.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES) + PICTURE_PATH);
        } else {
            File file = new File(baseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + PICTURE_PATH);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(baseActivity, AUTHORITY, file);
            } else {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

    /**
     * Picks a BitmapFactory sample size from the image size: 4000x3000 gives 4000/1920 = 2,
     * portrait 3000x4000 gives 2, and a square image always gives 1.
     */
    public static int getRatioSize(int w, int h) {
        int sampleSize = 1;
        if (w > h && w > 1080) { // 如果宽度大的话根据宽度固定大小缩放
            sampleSize = w / 1920;
        } else if (w < h && h > 1920) { // 如果高度高的话根据高度固定大小缩放
            sampleSize = h / 1920;
        }
        // Integer division gives 0 for landscape widths from 1081 to 1919, e.g. 1500x1000, so the
        // result is raised to 1.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * Returns null after showing an alert if decoding or saving throws an IOException.
     */
    public static Uri getRotatedImageUriFromCamera(final BaseSimpleActivity baseActivity) {
        Uri uri = null;
        File output = null;
        try {
            Bitmap rotatedBitmap = getBitmapFromFileIfNeedRotation(baseActivity.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES) + PICTURE_PATH);
            output = saveImageToLocal(baseActivity, rotatedBitmap);
        } catch (IOException e) {
            baseActivity.getAlertMessageComponent().showAlertDialogOneButton("", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IOEXCEPTION_WARNING_MESSAGE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
            return uri;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(baseActivity, AUTHORITY, output);
        } else {
            uri = Uri.fromFile(output);
        }
        return uri;
    }

    private static boolean isContentUri(String uri) {
        return uri.startsWith(CONTENT_SCHEME);
    }

    /**
     * True for 0 degrees, which also covers a missing orientation tag, flips and an unreadable
     * file, since readPictureDegree falls back to 0.
     */
    private static boolean isNormalImage(Activity activity) {
        return readPictureDegree(activity.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES) + PICTURE_PATH) == 0;
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE this call only asks for it and does not open the picker;
     * otherwise the gallery result comes back under request_code.
     */
    public static void launchAlbum(BaseSimpleActivity activity, int request_code) {
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.showPermissionsDialogIfNeed(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionHelper.getDefaultPermissionCallback(activity));
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), request_code);
        }
    }

    /**
     * Needs both storage and camera permission, else it only asks for them; the capture Uri always
     * points to a freshly emptied output.png.
     */
    public static void launchCamera(BaseSimpleActivity activity, int request_code) {
        if (PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            Intent openCameraIntent = new Intent();
            openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Lets the camera app read the content Uri, which other apps cannot open without a
                // grant.
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // EXTRA_OUTPUT makes the camera write the full-size photo to this file instead of
            // returning a small thumbnail.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getNormalImageUriFromCamera(activity, true));
            activity.startActivityForResult(openCameraIntent, request_code);
        } else {
            PermissionHelper.showPermissionsDialogIfNeed(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    PermissionHelper.getDefaultPermissionCallback(activity));
        }
    }

    /**
     * 读取照片旋转角度
     *
     * @param pictureLocalPath 照片路径
     * @return 角度
     */
    public static int readPictureDegree(String pictureLocalPath) {
        // Stays 0 for normal, flipped, transposed or missing orientations, and when the EXIF
        // cannot be read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(pictureLocalPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Overwrites rotated.png each time and returns the file; as a PNG it carries no EXIF
     * orientation, so its pixels are stored as drawn.
     */
    public static File saveImageToLocal(Context context, Bitmap savedBitmap) throws IOException {
        File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                ROTATED_PICTURE_PATH);
        FileOutputStream foS = new FileOutputStream(imageFile);
        try {
            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, foS);
            foS.flush();
        } finally {
            foS.close();
        }
        return imageFile;
    }
}
