/*
 * Builds the list of share targets shown to the user and routes the user's pick to the matching
 * SharingHelper method. getItems must run first, because it stores the context and
 * WechatShareManager in static fields that shareToFacebook, shareToWeChat, shareToSystem and
 * saveImageToLocal read later. The menu is filled in two passes: first fixed entries, each gated
 * by being installed and allowed, then other apps that answer ACTION_SEND for the share's MIME
 * type, filtered by the allow list, the block list and what is already listed. Monthly reports are
 * shared as text links and every other share type as a JPEG picture. The class also saves
 * screenshots to app storage and to the gallery, and checks storage permission.
 */
package com.ef.core.engage.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.exception.NoStoragePermissionException;
import com.ef.core.engage.utils.exception.ShareItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SharingUtils {

    /**
     * Fixed entries are added before the queried apps, so they come first in the returned list and
     * the second pass can skip their packages.
     */
    public static List<ShareItem> getItems(Context context, ShareTypeCode shareTypeCode) {
        List<ShareItem> shareItems = new ArrayList<>();
        // The static context kept here is the one every later share call uses, so a newer call to
        // getItems replaces it.
        SharingUtils.context = context;
        wechatShareManager = WechatShareManager.getInstance(context.getApplicationContext());
        addCustomizedShareFeatures(shareItems, shareTypeCode);

        getResolveInfoList(shareItems, shareTypeCode);
        return shareItems;
    }

    /**
     * Appends the apps that answer ACTION_SEND for the share's MIME type. Each is wrapped as a
     * type 0 ShareItem holding its ResolveInfo, which shareToSystem later reads for the package
     * name.
     */
    private static void getResolveInfoList(List<ShareItem> shareItems, ShareTypeCode shareTypeCode) {
        Intent allShareIntent = new Intent(Intent.ACTION_SEND);
        if (getSharingType(shareTypeCode) == SharingHelper.SHARE_LINK) {
            allShareIntent.setType(SharingHelper.TEXT_TYPE);
        } else {
            allShareIntent.setType(SharingHelper.IMAGE_TYPE);
        }
        List<String> allowList = SharingHelper.getAllowList();
        List<String> filterList = SharingHelper.getFilterList();
        // Packages already present from the fixed pass, used to avoid listing the same app twice.
        List<String> currentList = getCurrentList(shareItems);
        EFDroidApp context = EFDroidApp.get();
        List<ResolveInfo> shareApps = context.getPackageManager()
                .queryIntentActivities(allShareIntent, 0);
        for (ResolveInfo r : shareApps) {
            Log.d(TAG, r.activityInfo.name);
            // When the allow list is empty, no app from this query is added at all. For example,
            // with allowList [p] and p already added in the fixed pass, p is skipped here because
            // currentList contains it.
            if (!allowList.isEmpty()) {
                // Only allowed, not filtered, not yet listed apps; Instagram cannot share links
                if ((allowList.contains(r.activityInfo.packageName) || allowList.contains(r.activityInfo.name))
                        && (filterList.isEmpty() || (!filterList.contains(r.activityInfo.packageName) && !filterList.contains(r.activityInfo.name)))
                        && (currentList.isEmpty() || !currentList.contains(r.activityInfo.packageName))
                        && !(r.activityInfo.packageName.equals(SharingHelper.INSTAGRAM_PACKAGE_NAME)
                        && getSharingType(shareTypeCode) == SharingHelper.SHARE_LINK)) {
                    shareItems.add(new ShareItem(0, r));
                }
            }
        }
    }

    /**
     * Each check below calls ifInstalledPackageAndAllowed, so a fixed target appears only when it
     * is installed, in the allow list and not in the block list. The order of these blocks sets
     * the order of the menu.
     */
    private static void addCustomizedShareFeatures(List<ShareItem> shareItems, ShareTypeCode shareTypeCode) {
        int sharingType = getSharingType(shareTypeCode);
        // The save-image entry appears only for pictures and carries an empty package name.
        if (sharingType != SharingHelper.SHARE_LINK) {
            shareItems.add(new ShareItem(3, R.drawable.icon_add_photo, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SAVE_IMAGE), ""));
        }
        if (ifInstalledPackageAndAllowed(SharingHelper.WECHAT_PACKAGE_NAME)) {
            // Both entries use the same package and differ only in type, 1 for chat and 2 for
            // moments, which getWechatSharingType maps to the target.
            shareItems.add(new ShareItem(1, R.drawable.icon_share_wechat, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WECHAT), SharingHelper.WECHAT_PACKAGE_NAME));
            shareItems.add(new ShareItem(2, R.drawable.icon_share_moments, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOMENTS), SharingHelper.WECHAT_PACKAGE_NAME));
        }
        if (ifInstalledPackageAndAllowed(SharingHelper.WEIBO_PACKAGE_NAME)) {
            // This target and the LinkedIn one below are stored as resolved type 0 items, so they
            // are sent through shareToSystem. They are left out when the package has no activity
            // for the current MIME type.
            ResolveInfo resolveInfo = getResolveInfoByPackageName(SharingHelper.WEIBO_PACKAGE_NAME, shareTypeCode);
            if (resolveInfo != null) {
                shareItems.add(new ShareItem(0, resolveInfo));
            }
        }
        if (ifInstalledPackageAndAllowed(SharingHelper.INSTAGRAM_PACKAGE_NAME)) {
            // Instagram is offered only for pictures, matching the rule in the second pass.
            if (sharingType != SharingHelper.SHARE_LINK) {
                shareItems.add(new ShareItem(5, R.drawable.icon_instagram, "Instagram", SharingHelper.INSTAGRAM_PACKAGE_NAME));
            }
        }
        if (ifInstalledPackageAndAllowed(SharingHelper.FACEBOOK_PACKAGE_NAME)) {
            shareItems.add(new ShareItem(4, R.drawable.icon_facebook, "Facebook", SharingHelper.FACEBOOK_PACKAGE_NAME));
        }
        if (ifInstalledPackageAndAllowed(SharingHelper.LINKEDIN_NAME)) {
            ResolveInfo resolveInfo = getResolveInfoByPackageName(SharingHelper.LINKEDIN_NAME, shareTypeCode);
            if (resolveInfo != null) {
                shareItems.add(new ShareItem(0, resolveInfo));
            }
        }
    }

    /**
     * Only MONTHLY_REPORT maps to SHARE_LINK (0), and any other code maps to SHARE_PICTURE (1).
     * The comparison is made on value(), so shareTypeCode must not be null.
     */
    private static int getSharingType(ShareTypeCode shareTypeCode) {
        return shareTypeCode.value() == ShareTypeCode.MONTHLY_REPORT.value() ?
                SharingHelper.SHARE_LINK : SharingHelper.SHARE_PICTURE;
    }

    /**
     * insertImage copies the file into the MediaStore and throws FileNotFoundException, an
     * IOException, when the file cannot be read. The scan broadcast that follows asks the media
     * scanner to index the original path too.
     */
    private static void addImageToAlbum(Context context, File shareImgFile) throws IOException {
        android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), shareImgFile.getAbsolutePath(), shareImgFile.getName(), null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(shareImgFile));
        context.sendBroadcast(intent);
    }

    /**
     * Scans every installed package. The package match ignores case, but the allow and block lists
     * are checked with exact contains and are both rebuilt from settings on each match.
     */
    private static boolean ifInstalledPackageAndAllowed(String wechatPackageName) {
        PackageManager packageManager = EFDroidApp.get().getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : installedPackages) {
            if (packageInfo.packageName.equalsIgnoreCase(wechatPackageName)) {
                if (SharingHelper.getAllowList().contains(wechatPackageName) && !SharingHelper.getFilterList().contains(wechatPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the permission dialog only when the permission is missing, and does nothing otherwise.
     */
    public static void showReadInstalledAppListDialog(BaseSimpleActivity activity) {
        String defaultString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INSTALLED_APPS_PERMISSION);
        if (!PermissionHelper.hasReadInstalledAppListPermission(activity)) {
            PermissionHelper.showPermissionsDialog(activity, defaultString, PermissionHelper.getDefaultPermissionCallback(activity));
        }
    }

    /**
     * Unlike SharingHelper.getShareActivity, this picks the MIME type from the share type and
     * returns the platform's ResolveInfo itself rather than a copy; it returns null when no match
     * exists.
     */
    static ResolveInfo getResolveInfoByPackageName(String packageName, ShareTypeCode shareTypeCode) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (getSharingType(shareTypeCode) == SharingHelper.SHARE_LINK) {
            shareIntent.setType(SharingHelper.TEXT_TYPE);
        } else {
            shareIntent.setType(SharingHelper.IMAGE_TYPE);
        }
        EFDroidApp context = EFDroidApp.get();
        List<ResolveInfo> mResolveInfoList = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo r : mResolveInfoList) {
            Log.d(TAG, r.activityInfo.packageName);
            if (r.activityInfo.packageName.equals(packageName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns true when storage permission is missing and a WRITE_EXTERNAL_STORAGE request has
     * been made through PermissionHelper, telling the caller to stop. It returns false when the
     * permission is already granted.
     */
    public static boolean showPermissionDialog(BaseSimpleActivity activity, MaterialDialog.ButtonCallback callback) {
        if (!PermissionHelper.hasStoragePermission(activity)) {
            PermissionHelper.showPermissionsDialogIfNeed(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
            return true;
        }
        return false;
    }

    /**
     * When external storage is mounted, the path sits under the app-specific external Pictures
     * directory; otherwise it falls back to the internal files directory.
     */
    public static String getScreenShotFilesPath(Context context, String fileLocalPath) {
        if (issdcardExist()) {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileLocalPath);
            return file.getAbsolutePath();
        } else {
            return context.getFilesDir() + File.separator + fileLocalPath;
        }
    }

    private static boolean issdcardExist() {
        boolean isSDExist;
        isSDExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return isSDExist;
    }

    private static final String SHARE_IMAGE_DIERCTORY = "ScreenImage";
    private static final String DEFAULT_SHARE_IMAGE_NAME = "screen_shot.png";
    private static final String TAG = "SharingUtils";
    private static final String WEI_CHAT = "com.tencent.mm";
    /**
     * Both fields are set only by getItems and stay null until it has run.
     */
    private static WechatShareManager wechatShareManager;
    private static Context context;

    /**
     * An IOException from the copy is shown as the generic share error dialog instead of being
     * thrown.
     */
    public static void saveImageToAlbum(BaseSimpleActivity activity, String path) {
        try {
            addImageToAlbum(activity, new File(path));
        } catch (IOException e) {
            showShareError(activity);
        }
    }

    public static void shareImageToWechat(WechatShareManager wechatShareManager, int type, String path) {
        if (path == null) {
            return;
        }
        // The default drawable is passed along with the path when building the picture content.
        wechatShareManager.sharePicture(wechatShareManager.getShareContentPicture(path, R.drawable.icon_share_default), type);
    }

    public static void showShareError(BaseSimpleActivity activity) {
        String content = " Error found when share image, please try again later";
        String button_ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        // The dialog has an empty title and a fixed English message, while the button label is
        // translated.
        activity.getAlertMessageComponent().showAlertDialogOneButton("", content, button_ok, null);
    }

    /**
     * Captures the activity's content view from its drawing cache, copies it to an immutable
     * ARGB_8888 bitmap and saves it with saveImageToLocal. It returns the saved file's absolute
     * path and throws NoStoragePermissionException before any capture when permission is missing.
     */
    public static String getImageFileUriFrom(Activity activity) throws NoStoragePermissionException, IOException {
        if (!PermissionHelper.hasStoragePermission(activity)) {
            Timber.e("shareImageToWechat failed : has not storage permission");
            throw new NoStoragePermissionException("has not storage permission");
        }
        View decorView = activity.getWindow().getDecorView();
        decorView = decorView.findViewById(android.R.id.content);
        decorView.setDrawingCacheEnabled(true);
        Bitmap bitmap = decorView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        return saveImageToLocal(activity, bitmap);
    }

    /**
     * Writes into the ScreenImage folder under getScreenShotFilesPath, using the static context
     * from getItems. Each call creates a new file named by the current time in milliseconds, such
     * as 1234.png, and returns its absolute path.
     */
    public static String saveImageToLocal(Activity activity, Bitmap bitmap) throws NoStoragePermissionException, IOException {
        if (!PermissionHelper.hasStoragePermission(activity)) {
            Timber.e("shareImageToWechat failed : has not storage permission");
            throw new NoStoragePermissionException("has not storage permission");
        }
        File dirFile = new File(SharingUtils.getScreenShotFilesPath(context, SHARE_IMAGE_DIERCTORY));
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        if (!dirFile.getParentFile().exists()) {
            dirFile.getParentFile().mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File myCaptureFile = new File(dirFile, fileName);
        FileOutputStream fos;
        fos = new FileOutputStream(myCaptureFile);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            // The stream is closed even when compress or flush throws, and the exception still
            // reaches the caller.
            fos.close();
        }
        return myCaptureFile.getAbsolutePath();
    }

    /**
     * Type 0 items contribute their resolved package and every other item contributes its stored
     * package name, so the save-image entry adds an empty string.
     */
    private static List<String> getCurrentList(List<ShareItem> shareItems) {
        List<String> currentList = new ArrayList<>();
        for (ShareItem item : shareItems) {
            if (item.getType() == 0) {
                ResolveInfo resolveInfo = item.getResolveInfo();
                currentList.add(resolveInfo.activityInfo.packageName);
            } else {
                currentList.add(item.getPackageName());
            }
        }
        return currentList;
    }


    /**
     * resId is the thumbnail drawable for the web page card, and type is the chat or timeline
     * target.
     */
    public static void shareLinkToWechat(WechatShareManager wechatShareManager, String title, String content, String linkName, int type,int resId){
        wechatShareManager.shareWebPage(
                wechatShareManager.getShareContentWebpag(title, content, linkName, resId), type);
    }

    public static void shareLinkToWechat(WechatShareManager wechatShareManager, String title, String content, String linkName, int type) {
        shareLinkToWechat(wechatShareManager, title, content, linkName, type, R.drawable.icon_share_default);
    }

    /**
     * Sends the link for monthly reports or the picture at path otherwise, using the context
     * stored by getItems.
     */
    public static void shareToFacebook(String url, ShareTypeCode shareTypeCode, String path) {
        int sharingType = getSharingType(shareTypeCode);
        if (sharingType == SharingHelper.SHARE_LINK) {
            SharingHelper.shareLinkToFacebook(context, url,shareTypeCode);
        } else if (sharingType == SharingHelper.SHARE_PICTURE) {
            SharingHelper.sharePictureToFacebook(context, shareTypeCode, path);
        }
    }

    /**
     * The WeChat target comes from the item type, so a moments item posts to the timeline, and the
     * link title is fixed.
     */
    public static void shareToWeChat(ShareItem shareItem, String url, ShareTypeCode shareTypeCode, String path) {
        int sharingType = getSharingType(shareTypeCode);
        int wechatShareType = getWechatSharingType(shareItem);
        if (sharingType == SharingHelper.SHARE_LINK) {
            SharingHelper.shareLinkToWechat(wechatShareManager, wechatShareType, "Monthly Report", url, shareTypeCode);
        } else if (sharingType == SharingHelper.SHARE_PICTURE) {
            SharingHelper.sharePictureToWechat(wechatShareManager, wechatShareType, shareTypeCode, path);

        }
    }

    /**
     * shareItem must be a type 0 item, because the target package is read from its ResolveInfo.
     */
    public static void shareToSystem(ShareItem shareItem, String url, ShareTypeCode shareTypeCode, String path) {
        int sharingType = getSharingType(shareTypeCode);
        ResolveInfo resolveInfo = shareItem.getResolveInfo();
        if (sharingType == SharingHelper.SHARE_LINK) {
            SharingHelper.shareLinkToSystem(context, url, resolveInfo.activityInfo.packageName,shareTypeCode);
        } else if (sharingType == SharingHelper.SHARE_PICTURE) {
            SharingHelper.sharePictureToSystem(context, resolveInfo.activityInfo.packageName,shareTypeCode, path);
        }
    }

    // WeChat chat items share to a session (0), moments items to the timeline (1)
    public static int getWechatSharingType(ShareItem shareItem) {
        return shareItem.getType() == 1 ? 0 : 1;
    }

    /**
     * Reports the share to the study plan service under its share type, and is called after each
     * share is launched.
     */
    public static void trackingShareLinkNumber(ShareTypeCode shareTypeCode) {
        EFDroidApp.get().getDomainProvider().getStudyPlanService().uploadStudyPlanShare(shareTypeCode);
    }


}
