/*
 * Launches a single share of a link or a picture to one chosen target and then reports the share
 * through SharingUtils.trackingShareLinkNumber. Facebook goes through the SDK ShareDialog, WeChat
 * through a WechatShareManager, Instagram through an explicit ACTION_SEND component wrapped in a
 * chooser, and any other app through an ACTION_SEND intent pinned to its package. The caller
 * decides whether the content is a link or a picture, and picture methods take a path to a file on
 * disk. It also copies the user's sharing allow and block lists from settings into two static
 * lists that SharingUtils reads while building the share menu.
 */
package com.ef.core.engage.ui.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharingHelper {
    /**
     * Android package name that SharingUtils checks against installed packages and the allow and
     * block lists.
     */
    public static final String LINKEDIN_NAME = "com.linkedin.android";

    /**
     * context must be an Activity because the dialog is built from it, or the cast throws. The
     * link is parsed to a Uri unchanged, and AUTOMATIC mode lets the SDK pick the native app or
     * its web dialog.
     */
    public static void shareLinkToFacebook(Context context, String link, ShareTypeCode shareTypeCode) {
        ShareDialog shareDialog = new ShareDialog((Activity) context);
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build();
        shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * The link travels in EXTRA_TEXT, and the title and subject extras are fixed strings. Because
     * the intent is pinned to packageName, startActivity throws ActivityNotFoundException when
     * that package has no matching activity.
     */
    public static void shareLinkToSystem(Context context, String link, String packageName, ShareTypeCode shareTypeCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TEXT_TYPE);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TITLE,"Monthly Report");
        intent.putExtra(Intent.EXTRA_SUBJECT,"Monthly Report Share");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(intent);
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * The description passed on is empty. shareType is the chat-or-timeline value from
     * SharingUtils.getWechatSharingType.
     */
    public static void shareLinkToWechat(WechatShareManager manager, int shareType, String title, String linkName, ShareTypeCode shareTypeCode) {
        SharingUtils.shareLinkToWechat(manager, title, "", linkName, shareType);
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * A null path makes SharingUtils.shareImageToWechat return without sharing, but tracking below
     * still runs.
     */
    public static void sharePictureToWechat(WechatShareManager manager, int shareType, ShareTypeCode shareTypeCode, String path) {
        SharingUtils.shareImageToWechat(manager, shareType, path);
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    public static void sharePictureToSystem(Context context,String packageName, ShareTypeCode shareTypeCode,String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(IMAGE_TYPE);
        intent.setPackage(packageName);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, AUTHORITY, new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
        }
        context.startActivity(intent);
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * Returns before sharing or tracking when the path is empty or storage permission is missing.
     * The image is decoded fully into memory as a Bitmap and sent as photo content rather than as
     * a file.
     */
    public static void sharePictureToFacebook(Context context,ShareTypeCode shareTypeCode, String imagePath) {
        if(TextUtils.isEmpty(imagePath)){
            return;
        }
        if (SharingHelper.handleNoStoragePermissionException(context)) return;
        ShareDialog shareDialog = new ShareDialog((Activity) context);
        Bitmap photo = BitmapFactory.decodeFile(imagePath);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(photo)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * Returns true when storage permission is missing and the request dialog has been shown, so
     * the caller should stop; false means permission is already granted. context must be a
     * BaseSimpleActivity.
     */
    public static boolean handleNoStoragePermissionException(Context context) {
        if(SharingUtils.showPermissionDialog((BaseSimpleActivity) context, PermissionHelper.getDefaultPermissionCallback((BaseSimpleActivity) context))){
            return true;
        }
        return false;
    }
    /**
     * Lists every activity that accepts a JPEG ACTION_SEND, logging each package name. It returns
     * a copy of the first one whose package equals targetApp, or null when none matches.
     */
    private static ResolveInfo getShareActivity(String targetApp) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        PackageManager mPackageManager = EFDroidApp.get().getPackageManager();
        List<ResolveInfo> mResolveInfoList = mPackageManager
                .queryIntentActivities(shareIntent, 0);
        for (ResolveInfo r : mResolveInfoList) {
            Log.d(TAG, r.activityInfo.packageName);
            if (r.activityInfo.packageName.equals(targetApp)) {
                return new ResolveInfo(r);
            }
        }
        return null;
    }

    /**
     * The save runs first, and SharingUtils.saveImageToAlbum turns an IOException into an error
     * dialog itself, so the toast is shown after it returns in both cases.
     */
    public static void saveSharedImage(Context context, String shareImgPath) {
        SharingUtils.saveImageToAlbum((BaseSimpleActivity) context, shareImgPath);
        Toast.makeText(context, Utils.getStaticTranslation(ApplicationBlurbs.BLUBR_SAVE_TO_ALBUM),Toast.LENGTH_SHORT).show();
    }

    public static void shareToInstagram(Context context,ShareTypeCode shareTypeCode, String path) {
        // A null result means no installed activity accepted a JPEG send from that package, which
        // leads to the install toast.
        ResolveInfo shareActivity = getShareActivity(INSTAGRAM_PACKAGE_NAME);
        if (shareActivity!=null) {
            String packageName = shareActivity.activityInfo.packageName;
            Intent innerIntent = new Intent(android.content.Intent.ACTION_SEND);
            innerIntent.setType("image/jpeg");
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(context,AUTHORITY,new File(path));
                innerIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            } else {
                innerIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
            }
            // Setting the exact component means the chooser built next offers only that activity.
            innerIntent.setComponent(new ComponentName(packageName, shareActivity.activityInfo.name));
            Intent shareIntent = Intent.createChooser(innerIntent, "Share to Instagram");
            context.startActivity(shareIntent);
        }else{
            Toast.makeText(context, "Please install Instagram", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the share is reported even when the install toast was shown.
        SharingUtils.trackingShareLinkNumber(shareTypeCode);
    }

    /**
     * These are shared static buffers. Each getter clears and refills its list, so a list returned
     * earlier changes on the next call.
     */
    private static final List<String> filterList = new ArrayList();
    private static final List<String> allowList = new ArrayList();

    /**
     * Rebuilt from the user settings on every call, and a null or empty setting leaves it empty.
     * An empty allow list makes SharingUtils add no system apps and reject every fixed target.
     */
    public static List<String> getAllowList() {
        allowList.clear();
        List<String> whiteList = EFDroidApp.get().getDomainProvider().getUser().getSettings().getSharingWhiteList();
        if(whiteList != null && !whiteList.isEmpty()){
            allowList.addAll(whiteList);
        }
        return allowList;
    }

    /**
     * Same pattern as getAllowList. An entry here removes an app from the menu even when the allow
     * list names it.
     */
    public static List<String> getFilterList() {
        filterList.clear();
        List<String> blackList = EFDroidApp.get().getDomainProvider().getUser().getSettings().getSharingBlackList();
        if(blackList != null && !blackList.isEmpty()){
            filterList.addAll(blackList);
        }
        return filterList;
    }

    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.ef.core.engage.smartenglish.fileprovider";

    /**
     * The two results of SharingUtils.getSharingType.
     */
    public static final int SHARE_LINK = 0;
    public static final int SHARE_PICTURE = 1;

    /**
     * MIME types used for both the share intents and the queries that find apps able to receive
     * them.
     */
    public static final String IMAGE_TYPE = "image/jpeg";
    public static final String TEXT_TYPE = "text/plain";

    private static final String TAG = "SharingHelper";
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";
    public static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";

}
