/*
 * Gets images from the camera or the gallery, corrects their EXIF rotation, and encodes bitmaps to
 * PNG or JPEG bytes. The camera flow works on output.png in the app's external Pictures directory.
 * launchCamera hands the capture intent a freshly created URI for that file. Afterwards
 * getImageUriFromCamera returns that URI as is when the EXIF rotation is 0, or else decodes the
 * image, rotates it and saves it as rotated.png. From Android N on, URIs are shared through
 * FileProvider; before that they are plain file URIs. Permission checks and prompts go through
 * PermissionHelper.
 */
package com.ef.core.engage.deprecatedui.utils;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class MediaUtils {
    public static Uri CROP_PICTURE_URI;
    private static final int CROP_DEFAULT_SIZE = 200;
    private static final int CROP_DEFAULT_ASPECT = 1;

    private static final String INTENT_TO_CROP = "com.android.camera.action.CROP";
    /**
     * Must match the FileProvider authority the app declares, or getUriForFile throws an
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.ef.core.engage.smartenglish.fileprovider";
    private static final String PICTURE_PATH = "/output.png";
    private static final String CROP_PICTURE_PATH = "/crop_image.png";
    private static final String ROTATED_PICTURE_PATH = "/rotated.png";
    private static final String CONTENT_SCHEME = "content:/";

    private MediaUtils() {
    }

    /**
     * Create a new file with full path and get uri from it.
     * The main purpose is that we can access this file in camera app directly
     *
     * @param path file path including external storage path and file name.
     * @return file's uri
     */
    private static Uri createFileUri(BaseSimpleActivity mActivity, String path) {
        // Deleting and recreating the file gives the camera an empty target each time; if
        // createNewFile fails, an alert is shown but a URI is still returned.
        File file = new File(path);
        //if target file exists, delete it first and then create a new one
        if (file.exists()){
            file.delete();
        }

        //if target file's folder do not exist, create the folder.
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            mActivity.getAlertMessageComponent()
                    .showAlertDialogOneButton("",
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IOEXCEPTION_WARNING_MESSAGE),
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
        }

        Uri uri;
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, AUTHORITY, file);
        }else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    // Checks whether the rotation degree of the camera output picture is 0.
    private static boolean isOutputPictureUpright(Activity activity){
        // readPictureDegree also returns 0 when the EXIF data can't be read, so an unreadable file
        // counts as upright and is returned unrotated.
        return MediaUtils.readPictureDegree(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + PICTURE_PATH) == 0;
    }

    public static byte[] bitmapToToByteArray(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] content = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back the bytes even if close throws.
            return content;
        }
    }

    public static int[] bitmapToToUIntArray(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] content = stream.toByteArray();
        // An empty byte array, for example after a failed compress, yields null rather than an
        // empty array.
        if (content.length == 0) return null;
        int[] data = new int[content.length];
        for (int i = 0; i < content.length; i++) {
            // Masking turns each signed byte into 0..255; the byte -119 becomes 137.
            data[i] = content[i] & 0xFF;
        }
        return data;
    }

    public static Bitmap getBitmapFromFileIfNeedRotation(String filePath) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels, so getRatioSize can
        // choose a subsample factor before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = getRatioSize(options.outWidth, options.outHeight);

        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[32 * 1024];
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        File imgFile = new  File(filePath);
        FileInputStream fs = new FileInputStream(imgFile);
        try {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);

            int degree = readPictureDegree(filePath);

            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Always builds a new bitmap through the rotation matrix, even for 0 degrees;
            // filter=true smooths the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bitmap;
        } finally {
            fs.close();
        }
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context c){
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(c.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Uri getImageUriFromAlbum(BaseSimpleActivity activity, Uri uri) {
        Timber.i(">>> album uri : %s", uri);

        String[] pathProjection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver()
                .query(uri, pathProjection, null, null, null);

        String filePath = null;
        int id = 0;

        // Only the first row is read; with a null cursor or no rows, filePath stays null and id
        // stays 0.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            }
            cursor.close();
        }

        // When Utils.hasVersionQ29 is true, the URI is rebuilt from the row id under
        // EXTERNAL_CONTENT_URI instead of from the DATA path, so an empty query yields an id of 0.
        if (Utils.hasVersionQ29()) {
            return  MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    .buildUpon()
                    .appendPath(String.valueOf(id)).build();
        }

        // Otherwise it returns a file URI for the DATA path, or null when no path was found.
        return filePath != null ? Uri.fromFile(new File(filePath)) : null;
    }

    public static Uri getImageUriFromCamera(BaseSimpleActivity activity) {
        if (MediaUtils.isOutputPictureUpright(activity)){
            return MediaUtils.getNormalImageUriFromCamera(activity, false);
        }else {
            return MediaUtils.getRotatedImageUriFromCamera(activity);
        }
    }

    //get image in camera shoot.
    public static Uri getNormalImageUriFromCamera(BaseSimpleActivity activity, boolean isIntent) {
        Uri imageUri;
        // Passing true deletes and recreates output.png, which launchCamera does before capture;
        // passing false only wraps the existing file, so the captured photo is kept.
        if (isIntent) {
            imageUri = MediaUtils.createFileUri(activity, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + PICTURE_PATH);
        } else {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + PICTURE_PATH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            } else {
                imageUri = Uri.fromFile(file);
            }
        }
        return imageUri;
    }

    /**
     * Only the longer side is tested against its bound (1080 for width, 1920 for height), but both
     * cases divide by 1920 using integer division. A 4000x3000 image gives 2; 1500x1000 gives 0,
     * which is clamped to 1. Square images never pass either test and always get 1.
     */
    public static int getRatioSize( int width, int height){
        // set the target Height and Width
        int targetHeight = 1920;
        int targetWidth = 1080;
        int ratio = 1;

        if((width > targetWidth) && (width > height)){
            ratio = width / (2 * 960);
        }else if((height > targetHeight) && (height > width)){
            ratio = height / (2 * 960);
        }
        if(ratio <= 0) ratio = 1;
        return ratio;
    }

    //get image in camera shoot, save shoot image to rotated.png then return.
    public static Uri getRotatedImageUriFromCamera(BaseSimpleActivity activity) {
        try {
            Uri imageUri;
            // Any IOException while decoding or saving shows an alert, and the method returns
            // null.
            File file = MediaUtils.saveImageToLocal(activity, MediaUtils.getBitmapFromFileIfNeedRotation(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + PICTURE_PATH));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            }else {
                imageUri = Uri.fromFile(file);
            }

            return imageUri;
        } catch (IOException e) {
            activity.getAlertMessageComponent()
                    .showAlertDialogOneButton("",
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IOEXCEPTION_WARNING_MESSAGE),
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
        }
        return null;
    }



    public static void launchAlbum(BaseSimpleActivity activity, int reqCode) {
        // Without storage permission no picker opens; the dialog shown instead lists only the
        // permissions still missing.
        if (PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(i, reqCode);
        } else {
            PermissionHelper.showPermissionsDialogIfNeed(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionHelper.getDefaultPermissionCallback(activity));
        }
    }

    public static void launchCamera(BaseSimpleActivity activity, int reqCode) {
        if (PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            Intent i = new Intent();
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // Lets the camera app use the content URI passed in EXTRA_OUTPUT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Creates the output file anew on each launch, discarding any earlier photo.
            i.putExtra(MediaStore.EXTRA_OUTPUT, getNormalImageUriFromCamera(activity, true));
            activity.startActivityForResult(i, reqCode);
        } else {
            PermissionHelper.showPermissionsDialogIfNeed(
                    activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    },
                    PermissionHelper.getDefaultPermissionCallback(activity));
        }
    }

    /**
     * Only the three plain rotation tags map to a degree; mirrored orientations, any other tag
     * value and read failures all give 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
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

    public static File saveImageToLocal(Context context, Bitmap itemBitmap) throws IOException {
        // Always writes the same path, overwriting rotated.png on each call.
        File targetFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + ROTATED_PICTURE_PATH);
        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
        try {
            itemBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        return targetFile;
    }

    public static byte[] squareThumbBitmapToByteArray(Bitmap sourceBitmap){
        // The side is the shorter dimension, so 300x200 gives 200.
        int avatarSize = sourceBitmap.getHeight()  > sourceBitmap.getWidth() ? sourceBitmap.getWidth() : sourceBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Rect originalRect = new Rect(0, 0, avatarSize, avatarSize);
        Rect dstRect = new Rect(0, 0, avatarSize, avatarSize);
        // The source rect starts at the origin, so the top-left square is kept; for 300x200,
        // columns 0 to 199 survive.
        canvas.drawBitmap(sourceBitmap, originalRect, dstRect, null);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Only the temporary square is recycled; the caller's source bitmap is left alone.
        bitmap.recycle();
        byte[] content = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
