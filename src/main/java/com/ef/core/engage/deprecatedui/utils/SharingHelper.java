/*
 * Sends a link or a saved image to a chosen target app and records the share. Link shares go out
 * as a text/plain ACTION_SEND intent, a Facebook ShareDialog or a WechatShareManager web page.
 * Picture shares go out as an image/jpeg intent carrying a file URI, a ShareDialog with a decoded
 * bitmap or a WeChat picture. The share methods then report the share code through
 * SharingUtils.trackingShareLinkNumber; the Facebook picture path does so only when it has storage
 * permission. The two static lists are reused buffers refilled from the user's sharing settings on
 * every getAllowList or getFilterList call.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharingHelper {

    private static final String TAG = "SharingHelper";

    /**
     * Authority handed to FileProvider on API 24 and later; getUriForFile throws
     * IllegalArgumentException unless a provider with this authority declares a path covering the
     * image file.
     */
    private static final String AUTHORITY = "com.ef.core.engage.smartenglish.fileprovider";

    /**
     * Sharing a picture uses the image type
     */
    public static final String IMAGE_TYPE = "image/jpeg";

    /**
     * Share link is by type of text
     */
    public static final String TEXT_TYPE = "text/plain";

    public static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";
    public static final String LINKEDIN_NAME = "com.linkedin.android";
    public static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Returned by SharingUtils.getShareType, where only the monthly report code maps to
     * SHARE_LINK.
     */
    public static final int SHARE_LINK = 0;
    public static final int SHARE_PICTURE = 1;

    /**
     * Handed out directly by getFilterList and getAllowList, which clear and refill them, so a
     * reference kept from an earlier call changes on the next one.
     */
    private static final List<String> blackList = new ArrayList<>();
    private static final List<String> whiteList = new ArrayList<>();

    /**
     * Returns a copy of the first image/jpeg ACTION_SEND activity belonging to packageName, or
     * null when the package is absent or has no such activity; the type is always image, whatever
     * the share kind.
     */
    private static ResolveInfo findResolveInfo(String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(IMAGE_TYPE);
        List<ResolveInfo> resInfo = EFDroidApp.get().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            Log.d(TAG, resolveInfo.activityInfo.packageName);
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                return new ResolveInfo(resolveInfo);
            }
        }
        return null;
    }

    /**
     * A null or empty setting leaves the list empty, which makes SharingUtils.isAppAvailable
     * return false for every package and addOtherAppItems add nothing.
     */
    public static List<String> getAllowList() {
        whiteList.clear();
        List<String> allows = EFDroidApp.get().getDomainProvider().getUser().getSettings().getSharingWhiteList();
        if (allows != null && !allows.isEmpty()) {
            whiteList.addAll(allows);
        }
        return whiteList;
    }

    /**
     * Same refill as getAllowList; entries may be package names or activity class names.
     */
    public static List<String> getFilterList() {
        List<String> filters = blackList;
        filters.clear();
        List<String> blacks = EFDroidApp.get().getDomainProvider().getUser().getSettings().getSharingBlackList();
        if (blacks != null && !blacks.isEmpty()) {
            filters.addAll(blacks);
        }
        return filters;
    }

    /**
     * True means storage permission is missing and a dialog was requested, so the caller must
     * stop; false means permission is held. A context that is not a BaseSimpleActivity throws
     * ClassCastException.
     */
    public static boolean handleNoStoragePermissionException(Context context) {
        BaseSimpleActivity activity = (BaseSimpleActivity) context;
        return SharingUtils.showPermissionDialog(activity, PermissionHelper.getDefaultPermissionCallback(activity));
    }

    public static void saveSharedImage(Context context, String imagePath) {
        SharingUtils.saveImageToAlbum((BaseSimpleActivity) context, imagePath);
        Toast.makeText(context, Utils.getStaticTranslation(ApplicationBlurbs.BLUBR_SAVE_TO_ALBUM), Toast.LENGTH_SHORT).show();
    }

    public static void shareLinkToFacebook(Context context, String link, ShareTypeCode shareTypeCode) {
        // ShareDialog needs an Activity; AUTOMATIC mode lets the SDK choose between the native app
        // and a web dialog.
        ShareDialog shareDialog = new ShareDialog((Activity) context);
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build();
        shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);

        // Tracking runs as soon as the dialog is shown, not when the user finishes sharing.
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    public static void shareLinkToSystem(Context context, String link, String packageName, ShareTypeCode shareTypeCode) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType(TEXT_TYPE);
        // Restricts delivery to the chosen app; startActivity throws ActivityNotFoundException if
        // it has no text/plain ACTION_SEND handler.
        sendIntent.setPackage(packageName);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "Monthly Report");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Monthly Report Share");
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(sendIntent);

        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    public static void shareLinkToWechat(WechatShareManager wechatShareManager, int shareType, String link, String body, ShareTypeCode shareTypeCode) {
        // The WeChat page always gets an empty title, and body is forwarded as its text.
        String title = "";
        SharingUtils.shareLinkToWechat(wechatShareManager, link, title, body, shareType);

        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    public static void sharePictureToFacebook(Context context, ShareTypeCode shareTypeCode, String imagePath) {
        // A null or empty path returns without showing anything or tracking.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (!handleNoStoragePermissionException(context)) {
            ShareDialog shareDialog = new ShareDialog((Activity) context);
            // decodeFile returns null when the file is missing or cannot be decoded.
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();
            SharePhotoContent linkContent = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);

            SharingUtils.trackingShareLinkNumber(shareTypeCode);
        }
    }

    public static void sharePictureToSystem(Context context, String packageName, ShareTypeCode shareTypeCode, String imagePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(IMAGE_TYPE);
        shareIntent.setPackage(packageName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, new File(imagePath)));
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
        }
        context.startActivity(shareIntent);

        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    public static void sharePictureToWechat(WechatShareManager wechatShareManager, int shareType, ShareTypeCode shareTypeCode, String imagePath) {
        SharingUtils.shareImageToWechat(wechatShareManager, shareType, imagePath);

        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * Shares an image to Instagram; only images are shared, not text.
     */
    public static void shareToInstagram(Context context, ShareTypeCode shareTypeCode, String imagePath) {
        // Needed to address Instagram's image-receiving activity by explicit component below.
        ResolveInfo resolveInfo = findResolveInfo(INSTAGRAM_PACKAGE_NAME);

        if (resolveInfo != null) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(IMAGE_TYPE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, new File(imagePath)));
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
            }

            ComponentName name = new ComponentName(packageName, resolveInfo.activityInfo.name);
            shareIntent.setComponent(name);
            // The wrapped intent already names one component, so the chooser resolves only to that
            // activity.
            context.startActivity(Intent.createChooser(shareIntent, "Share to Instagram"));
        } else {
            Toast.makeText(context, "Please install Instagram", Toast.LENGTH_SHORT)
                    .show();
        }

        // Runs on both branches, so the share is counted even when the install toast is shown.
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

}
