/*
 * Builds the list of share targets for a share code and dispatches a picked target to
 * SharingHelper. getItems must run first: it stores the context and a WechatShareManager in static
 * fields that shareToFacebook, shareToSystem, shareToWeChat and saveImageToLocal read later. The
 * list starts with fixed items, each added only when its app is installed, on the allow list and
 * off the filter list, then appends the other ACTION_SEND handlers those lists permit. The share
 * code picks link mode (text/plain) or picture mode (image/jpeg), which sets the queried intent
 * type and which items appear. Screenshots are taken from the activity's content view and written
 * as PNG files.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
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

    private static final String TAG = "SharingUtils";

    private static final String WEI_CHAT = "com.tencent.mm";

    /**
     * Assigned by getItems and read by shareToWeChat; null until getItems has run.
     */
    private static WechatShareManager wechatShareManager;

    private static final String SHARE_IMAGE_DIERCTORY = "ScreenImage";

    private static final String DEFAULT_SHARE_IMAGE_NAME = "screen_shot.png";

    /**
     * Assigned by getItems; the dispatch methods and saveImageToLocal use it instead of their own
     * activity, so getItems must run before them.
     */
    private static Context context;

    /**
     * add the fixed sharing items (save image, wechat, moments, weibo, instagram, facebook, linkedin)
     */
    private static void addShareItems(List<ShareItem> shareItems, ShareTypeCode shareTypeCode) {
        // Type codes built here: 3 save image, 1 WeChat, 2 Moments, 5 Instagram, 4 Facebook, and 0
        // for items wrapping a ResolveInfo; getPackageNames and getWechatSharingType depend on
        // these codes.
        int type = getShareType(shareTypeCode);
        // Saving the image only makes sense for picture shares; this item has an empty package
        // name, which matches no resolved activity in addOtherAppItems.
        if (type != SharingHelper.SHARE_LINK) {
            ShareItem pictureItem = new ShareItem(3,
                    R.drawable.icon_add_photo,
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SAVE_IMAGE),
                    "");
            shareItems.add(pictureItem);
        }

        if(isAppAvailable(SharingHelper.WECHAT_PACKAGE_NAME)) {
            ShareItem wechatItem = new ShareItem(1,
                    R.drawable.icon_share_wechat,
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WECHAT),
                    SharingHelper.WECHAT_PACKAGE_NAME);
            // Moments uses the same package as the WeChat item, so only its type code 2 tells them
            // apart.
            ShareItem momentsItem = new ShareItem(2,
                    R.drawable.icon_share_moments,
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOMENTS),
                    SharingHelper.WECHAT_PACKAGE_NAME);
            shareItems.add(wechatItem);
            shareItems.add(momentsItem);
        }

        if(isAppAvailable(SharingHelper.WEIBO_PACKAGE_NAME)) {
            // Weibo and LinkedIn become type 0 items wrapping the activity that accepts the
            // current MIME type, and are dropped when no activity does.
            ResolveInfo weiboResolveInfo = queryResolveInfo(SharingHelper.WEIBO_PACKAGE_NAME, shareTypeCode);
            if (weiboResolveInfo != null) {
                ShareItem resolveInfoItem = new ShareItem(0, weiboResolveInfo);
                shareItems.add(resolveInfoItem);
            }
        }

        // Offered only for picture shares, because link shares are sent as text.
        if (isAppAvailable(SharingHelper.INSTAGRAM_PACKAGE_NAME) && (type != SharingHelper.SHARE_LINK)) {
            ShareItem instagramItem = new ShareItem(5,
                    R.drawable.icon_instagram,
                    "Instagram",
                    SharingHelper.INSTAGRAM_PACKAGE_NAME);
            shareItems.add(instagramItem);
        }

        if(isAppAvailable(SharingHelper.FACEBOOK_PACKAGE_NAME)) {
            ShareItem facebookItem = new ShareItem(4,
                    R.drawable.icon_facebook,
                    "Facebook",
                    SharingHelper.FACEBOOK_PACKAGE_NAME);
            shareItems.add(facebookItem);
        }

        if(isAppAvailable(SharingHelper.LINKEDIN_NAME)) {
            ResolveInfo linkedinResolveInfo = queryResolveInfo(SharingHelper.LINKEDIN_NAME, shareTypeCode);
            if (linkedinResolveInfo != null) {
                ShareItem resolveInfoItem = new ShareItem(0, linkedinResolveInfo);
                shareItems.add(resolveInfoItem);
            }
        }
    }

    /**
     * Adds the file to MediaStore as an image, then broadcasts a scan request for its file URI;
     * insertImage throws FileNotFoundException, an IOException, when the file does not exist.
     */
    private static void notifyMediaScanner(Context context, File file) throws IOException {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Type 0 items give their package from the ResolveInfo, the rest from their stored name, so
     * addOtherAppItems can skip packages the fixed items already cover.
     */
    private static List<String> getPackageNames(List<ShareItem> shareItems) {
        List<String> packageNames = new ArrayList<>();
        for (ShareItem item : shareItems) {
            if(item.getType() == 0){
                packageNames.add(item.getResolveInfo().activityInfo.packageName);
            }else {
                packageNames.add(item.getPackageName());
            }
        }
        return packageNames;
    }

    /**
     * Returns the first activity of packageName that handles ACTION_SEND for this share code's
     * MIME type, or null; the platform's object is returned without copying.
     */
    static ResolveInfo queryResolveInfo(String packageName, ShareTypeCode code) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if(getShareType(code) == SharingHelper.SHARE_LINK) {
            shareIntent.setType(SharingHelper.TEXT_TYPE);
        }else {
            shareIntent.setType(SharingHelper.IMAGE_TYPE);
        }
        List<ResolveInfo> resInfo = EFDroidApp.get().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo r : resInfo) {
            Log.d(TAG, r.activityInfo.packageName);
            if (r.activityInfo.packageName.equals(packageName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Appends one type 0 item for each ACTION_SEND handler of the share's MIME type that passes
     * both lists and whose package is not yet present.
     */
    private static void addOtherAppItems(List<ShareItem> shareItems, ShareTypeCode shareTypeCode) {
        Intent i = new Intent(Intent.ACTION_SEND);
        if(getShareType(shareTypeCode) == SharingHelper.SHARE_LINK) {
            i.setType(SharingHelper.TEXT_TYPE);
        }else {
            i.setType(SharingHelper.IMAGE_TYPE);
        }

        // These calls refill the shared static lists from settings before filtering.
        List<String> allowList = SharingHelper.getAllowList();
        List<String> filterList = SharingHelper.getFilterList();

        List<String> packageNames = getPackageNames(shareItems);

        List<ResolveInfo> resInfo = EFDroidApp.get().getPackageManager().queryIntentActivities(i, 0);
        for (ResolveInfo r : resInfo) {
            Log.d(TAG, r.activityInfo.name);
            // only apps on the allow list and not on the filter list are offered
            if(allowList.isEmpty() || (!allowList.contains(r.activityInfo.packageName) && !allowList.contains(r.activityInfo.name))
                    || (!filterList.isEmpty() && (filterList.contains(r.activityInfo.packageName) || filterList.contains(r.activityInfo.name)))) {
                // An empty allow list skips everything. Example: with allow list [com.a] and
                // filter list [com.a.Share], activity com.a.Share of package com.a is skipped by
                // the filter, while com.a.Main of the same package is kept.
                continue;
            }
            // packageNames is computed once before the loop, so a new package with several
            // matching activities adds one item per activity.
            if(packageNames.isEmpty() || !packageNames.contains(r.activityInfo.packageName)) {
                // instagram doesn't support share text to its application.
                if((!r.activityInfo.packageName.equals(SharingHelper.INSTAGRAM_PACKAGE_NAME) || getShareType(shareTypeCode) != SharingHelper.SHARE_LINK)) {
                    ShareItem item = new ShareItem(0, r);
                    shareItems.add(item);
                }
            }
        }
    }

    /**
     * Compares numeric values: only MONTHLY_REPORT is a link share, every other code a picture
     * share; a null code throws NullPointerException.
     */
    private static int getShareType(ShareTypeCode shareTypeCode) {
        if(shareTypeCode.value() == ShareTypeCode.MONTHLY_REPORT.value()) {
            return SharingHelper.SHARE_LINK;
        }else {
            return SharingHelper.SHARE_PICTURE;
        }
    }

    /**
     * check app is installed in current device, on the allow list and not on the filter list
     */
    private static boolean isAppAvailable(String packageName) {
        // The installed name match ignores case, but the list checks are case-sensitive; both
        // lists are reloaded from settings only once an installed name matches.
        List<PackageInfo> packageInfos = EFDroidApp.get().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packInfo = packageInfos.get(i);
            if (packInfo.packageName.equalsIgnoreCase(packageName) && SharingHelper.getAllowList().contains(packageName)
                    && !SharingHelper.getFilterList().contains(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the absolute path of a PNG screenshot, not a URI; without storage permission it
     * throws NoStoragePermissionException before capturing anything.
     */
    public static String getImageFileUriFrom(Activity activity) throws NoStoragePermissionException, IOException {
        if (!PermissionHelper.hasStoragePermission(activity)) {
            Timber.e("shareImageToWechat failed : has not storage permission");
            throw new NoStoragePermissionException("has not storage permission");
        }

        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // getDrawingCache returns the rendered view only with the cache enabled; copying to an
        // immutable ARGB_8888 bitmap separates the result from that cache.
        view.setDrawingCacheEnabled(true);
        Bitmap imgBitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

        return saveImageToLocal(activity, imgBitmap);
    }

    /**
     * collects the fixed sharing items followed by the other allowed apps
     */
    public static List<ShareItem> getItems(
            Context context,
            ShareTypeCode shareTypeCode) {
        List<ShareItem> shareItems = new ArrayList<>();
        // The manager is created from the application context, while the raw context is kept for
        // the later dispatch calls.
        SharingUtils.context = context;
        wechatShareManager = WechatShareManager.getInstance(context.getApplicationContext());
        // Fixed items go first so addOtherAppItems can skip their packages.
        addShareItems(shareItems, shareTypeCode);
        addOtherAppItems(shareItems, shareTypeCode);
        return shareItems;
    }

    /**
     * Uses the app-specific external Pictures directory when external storage is mounted,
     * otherwise the internal files directory.
     */
    public static String getScreenShotFilesPath(Context context, String fileName) {
        String filesPath;
        if (isExternalStorageMounted()) {
            filesPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName).getAbsolutePath();
        } else {
            filesPath = context.getFilesDir() + File.separator + fileName;
        }
        return filesPath;
    }

    /**
     * Type 1 (WeChat) maps to 0 and every other type, such as 2 for Moments, to 1; the value is
     * passed to WechatShareManager as shareType.
     */
    public static int getWechatSharingType(ShareItem shareItem) {
        if (shareItem.getType() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A failure to register the file shows the share error alert instead of throwing.
     */
    public static void saveImageToAlbum(BaseSimpleActivity activity, String imagePath) {
        try {
            File file = new File(imagePath);
            notifyMediaScanner(activity, file);
        } catch (IOException e) {
            showShareError(activity);
        }
    }

    public static String saveImageToLocal(Activity activity, Bitmap bitmap) throws NoStoragePermissionException, IOException {
        if (!PermissionHelper.hasStoragePermission(activity)) {
            Timber.e("shareImageToWechat failed : has not storage permission");
            throw new NoStoragePermissionException("has not storage permission");
        }

        // Reads the static context from getItems, not the activity argument.
        String savePathDir = getScreenShotFilesPath(SharingUtils.context, SHARE_IMAGE_DIERCTORY);
        File imageFile = new File(savePathDir);
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }

        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }

        // Each save gets a fresh millisecond-based name, e.g. 12345.png, so earlier screenshots
        // stay unless two saves fall in the same millisecond.
        imageFile = new File(imageFile, System.currentTimeMillis()+".png");
        FileOutputStream output = new FileOutputStream(imageFile);
        try {
            // PNG is lossless, so the quality 100 has no effect; the finally block closes the
            // stream even when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
        } finally {
            output.close();
        }

        return imageFile.getAbsolutePath();
    }

    public static void shareImageToWechat(
            WechatShareManager wechatShareManager,
            int shareType,
            String imagePath) {
        // A null path returns without sharing; the default share icon resource goes to the manager
        // with the path.
        if(imagePath == null){
            return;
        }
        wechatShareManager.sharePicture(wechatShareManager.getShareContentPicture(imagePath, R.drawable.icon_share_default), shareType);
    }

    public static void shareLinkToWechat(
            WechatShareManager wechatShareManager,
            String linkPath,
            String linkTitle,
            String linkText,
            int shareType
            ) {
        // Delegates to the overload below with the default share icon.
        shareLinkToWechat(wechatShareManager, linkPath, linkTitle, linkText, shareType, R.drawable.icon_share_default);
    }

    /**
     * Link shares ignore imagePath and picture shares ignore link; both use the stored context,
     * which the Facebook dialog needs to be an Activity.
     */
    public static void shareToFacebook(String link, ShareTypeCode shareTypeCode, String imagePath) {
        int type = getShareType(shareTypeCode);
        if(type == SharingHelper.SHARE_LINK) {
            SharingHelper.shareLinkToFacebook(context, link, shareTypeCode);
        }else if(type == SharingHelper.SHARE_PICTURE) {
            SharingHelper.sharePictureToFacebook(context, shareTypeCode, imagePath);
        }
    }

    /**
     * The item must carry a ResolveInfo, as the type 0 items built here do; its package becomes
     * the intent target.
     */
    public static void shareToSystem(ShareItem item, String link, ShareTypeCode shareTypeCode, String imagePath) {
        int type = getShareType(shareTypeCode);
        ResolveInfo resolveInfo = item.getResolveInfo();
        if(type == SharingHelper.SHARE_LINK) {
            SharingHelper.shareLinkToSystem(context, link, resolveInfo.activityInfo.packageName, shareTypeCode);
        }else if(type == SharingHelper.SHARE_PICTURE) {
            SharingHelper.sharePictureToSystem(context, resolveInfo.activityInfo.packageName, shareTypeCode, imagePath);
        }
    }

    public static void shareToWeChat(ShareItem item, String link, ShareTypeCode shareTypeCode, String imagePath) {
        int type = getShareType(shareTypeCode);
        // The item's type decides whether the WeChat or the Moments variant is used.
        int wechatShareType = SharingUtils.getWechatSharingType(item);
        if(type == SharingHelper.SHARE_LINK) {
            SharingHelper.shareLinkToWechat(wechatShareManager, wechatShareType, "Monthly Report", link, shareTypeCode);
        }else if(type == SharingHelper.SHARE_PICTURE) {
            SharingHelper.sharePictureToWechat(wechatShareManager, wechatShareType, shareTypeCode, imagePath);
        }
    }

    /**
     * Returns true after requesting WRITE_EXTERNAL_STORAGE when it is missing, telling the caller
     * to stop; false when it is already granted.
     */
    public static boolean showPermissionDialog(BaseSimpleActivity baseActivity, MaterialDialog.ButtonCallback buttonCallback) {
        if(!PermissionHelper.hasStoragePermission(baseActivity)) {
            PermissionHelper.showPermissionsDialogIfNeed(baseActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, buttonCallback);
            return true;
        }else {
            return false;
        }
    }

    public static void showReadInstalledAppListDialog(BaseSimpleActivity baseActivity) {
        String hint = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INSTALLED_APPS_PERMISSION);
        // The hint dialog appears only when the installed-app-list permission is missing.
        if(!PermissionHelper.hasReadInstalledAppListPermission(baseActivity)) {
            PermissionHelper.showPermissionsDialog(baseActivity, hint, PermissionHelper.getDefaultPermissionCallback(baseActivity));
        }
    }

    public static void showShareError(BaseSimpleActivity activity) {
        activity.getAlertMessageComponent().showAlertDialogOneButton("", " " + "Error found when share image, please try again later", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
    }

    /**
     * Reports the share code to the study plan service; called for link and picture shares alike.
     */
    public static void trackingShareLinkNumber(ShareTypeCode shareTypeCode) {
        EFDroidApp.get().getDomainProvider().getStudyPlanService().uploadStudyPlanShare(shareTypeCode);
    }

    /**
     * Builds web-page content from the link, title, text and icon, then sends it with the given
     * shareType.
     */
    public static void shareLinkToWechat(
            WechatShareManager wechatShareManager,
            String linkPath,
            String linkTitle,
            String linkText,
            int shareType,
            int shareIcon) {
        wechatShareManager.shareWebPage(wechatShareManager.getShareContentWebpag(linkPath, linkTitle, linkText, shareIcon), shareType);
    }

}
