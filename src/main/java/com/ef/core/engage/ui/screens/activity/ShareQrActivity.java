/*
 * Builds a shareable picture from a JSON layout passed in the launching intent, shows it, and
 * offers share targets for it. createView reads the share type code and the navigation flag, then
 * getSharingImageInfoFromIntent deserializes the layout with Gson; if there is no layout, the
 * screen finishes. initUI loads the downloaded background, gathers an optional QR code plus
 * element and badge bitmaps through getImageInfoList, and passes them with the text labels to
 * CompositeImgUtils. When a composite bitmap results, it is displayed, and shareView fills a
 * horizontal list whose clicks save the bitmap locally and dispatch by item type.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.datalayer.repository.data.ImageElementData;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.ShareQrAdapter;
import com.ef.core.engage.ui.utils.SharingHelper;
import com.ef.core.engage.ui.utils.SharingUtils;
import com.ef.core.engage.utils.CompositeImgUtils;
import com.ef.core.engage.utils.QrCodeUtils;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.exception.NoStoragePermissionException;
import com.ef.core.engage.utils.exception.ShareItem;
import com.ef.engage.domainlayer.model.QrCodeInfo;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.ef.engage.domainlayer.model.TextLabel;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ShareQrActivity extends BaseSimpleActivity {

    /**
     * Intent extra keys read by this screen; callers such as ShowBadgeDetailsActivity put the JSON
     * layout under SHARE_QR_INFO_JSON.
     */
    public static final String CUSTOM_TITLE = "custom_title";
    public static final String SHARE_QR_INFO_JSON = "shareQrInfoJson";
    public static final String FROM_MODULE_CELEBRATION = "from_module_celebration";

    @BindView(R.id.compositeImg) ImageView compositeImg;
    @BindView(R.id.shareRecyclerView) RecyclerView shareRecyclerView;
    @BindView(R.id.gotoShareBtn) Button goToShare;

    private static final String TAG = ShareQrActivity.class.getSimpleName();
    /**
     * Boolean extra; when true, the share list starts hidden behind the go-to-share button.
     */
    public static final String NAVIGATION_TO_SHARE = "navigation_to_share";

    private List<ShareItem> shareItems;
    private ShareQrAdapter shareQrAdapter;
    private boolean navigationToShare;
    private boolean fromModuleCelebration; // Used for content description
    /**
     * Read from the "ShareTypeCode" int extra in createView and passed to every share call and to
     * SharingUtils.getItems.
     */
    private ShareTypeCode typeCode;

    /**
     * Returns null when the URL has no downloaded file or the file cannot be decoded. Otherwise
     * the bitmap is scaled with filtering to exactly the requested size, ignoring aspect ratio: a
     * 200x100 file requested at 80x80 becomes 80x80.
     */
    private Bitmap getBadgeImage(String url, int imageViewWidth, int imageViewHeight) {
        File localFile = Utils.getDownloadedFile(url);
        if (localFile == null) {
            return null;
        }
        String localImagePath = localFile.getPath();
        Bitmap badge = BitmapFactory.decodeFile(localImagePath);
        if (badge == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(badge, imageViewWidth, imageViewHeight, true);
    }

    /**
     * Wraps a bitmap with its top-left pixel position and anchor style for the compositor. A null
     * bitmap yields null, so callers can drop images that failed to load.
     */
    private CompositeImgUtils.ImageInfo getImageInfo(Bitmap imageBitmap, int x, int y, String anchorStyle) {
        if (imageBitmap == null) {
            return null;
        }
        CompositeImgUtils.ImageInfo imageInfo = new CompositeImgUtils.ImageInfo();
        imageInfo.setImageBitmap(imageBitmap);
        imageInfo.setImagePxLeft(x);
        imageInfo.setImagePxTop(y);
        imageInfo.setBadgeAnchorPointType(anchorStyle);
        return imageInfo;
    }

    /**
     * Collects overlays in a fixed order: the QR code first, then each image element that has a
     * URL, then the badge icon. Returns null only when sharingImageInfo is null. Elements whose
     * file is missing or undecodable are skipped, so the list may be empty.
     */
    @Nullable
    private List<CompositeImgUtils.ImageInfo> getImageInfoList(@Nullable QrCodeUtils qrCodeUtils, SharingImageInfo sharingImageInfo) {
        if (sharingImageInfo == null) {
            return null;
        }
        List<CompositeImgUtils.ImageInfo> imageInfoList = new ArrayList<>();

        // A QR generator exists only when initUI found a non-empty QR URL; the QR code gets no
        // anchor style.
        if (qrCodeUtils != null) {
            imageInfoList.add(getImageInfo(qrCodeUtils.createQrCode(),
                    sharingImageInfo.getQrCodeInfo().getQrCodeX(),
                    sharingImageInfo.getQrCodeInfo().getQrCodeY(), null));
        }

        ArrayList<ImageElementData> imageElementList = sharingImageInfo.getImageElements();
        if (!imageElementList.isEmpty()) {
            for (ImageElementData imageElement : imageElementList) {
                // An element without a URL has nothing to load and is skipped without logging.
                if (TextUtils.isEmpty(imageElement.getUrl())) {
                    continue;
                }
                Timber.d(">>> About to generate image : %s", imageElement.getUrl());
                CompositeImgUtils.ImageInfo image = getImageInfo(
                        getBadgeImage(imageElement.getUrl(), imageElement.getWidth(), imageElement.getHeight()),
                        imageElement.getX(),
                        imageElement.getY(),
                        imageElement.getAnchorStyle());
                if (image != null) {
                    // The element's size is recorded on the info in addition to the bitmap, which
                    // is already scaled to that size.
                    image.setBadgeWidth(imageElement.getWidth());
                    image.setBadgeHeight(imageElement.getHeight());
                    imageInfoList.add(image);
                }
            }
        }
        // The badge icon is optional and is added only when its URL is non-empty and its file
        // decodes.
        if (!TextUtils.isEmpty(sharingImageInfo.getBadgeIconUrl())) {
            CompositeImgUtils.ImageInfo mBadge = getImageInfo(
                    getBadgeImage(sharingImageInfo.getBadgeIconUrl(), sharingImageInfo.getBadgeWidth(), sharingImageInfo.getBadgeHeight()),
                    sharingImageInfo.getBadgeIconX(),
                    sharingImageInfo.getBadgeIconY(),
                    sharingImageInfo.getBadgeAnchorPointType());
            if (mBadge != null) {
                mBadge.setBadgeWidth(sharingImageInfo.getBadgeWidth());
                mBadge.setBadgeHeight(sharingImageInfo.getBadgeHeight());
                mBadge.setBadgeAnchorPointType(sharingImageInfo.getBadgeAnchorPointType());
                imageInfoList.add(mBadge);
            }
        }
        return imageInfoList;
    }

    /**
     * Also sets fromModuleCelebration as a side effect, and initUI reads that flag later, so this
     * must run before initUI. Returns null when the JSON extra is missing or empty.
     */
    @Nullable
    private SharingImageInfo getSharingImageInfoFromIntent() {
        Intent i = getIntent();
        fromModuleCelebration = i.getBooleanExtra(FROM_MODULE_CELEBRATION, false);
        String sharingImageInfoJson = i.getStringExtra(SHARE_QR_INFO_JSON);
        return !TextUtils.isEmpty(sharingImageInfoJson) ?
                new Gson().fromJson(sharingImageInfoJson, SharingImageInfo.class) : null;
    }

    /**
     * Returns without showing anything when the background image has not been downloaded; the
     * share list then stays empty.
     */
    private void initUI(SharingImageInfo sharingImageInfo) {
        File file = Utils.getDownloadedFile(sharingImageInfo.getImageUrl());
        if (file == null) {
            return;
        }

        QrCodeInfo qrCodeInfo = sharingImageInfo.getQrCodeInfo();
        QrCodeUtils qrCodeUtils = null;
        // The QR code's size and URL come from QrCodeInfo. An empty URL leaves qrCodeUtils null,
        // so no QR code is drawn.
        if (!TextUtils.isEmpty(qrCodeInfo.getQrCodeUrl())) {
            qrCodeUtils = new QrCodeUtils.Builder().
                    setHeight(qrCodeInfo.getQrCodeHeight()).
                    setWight(qrCodeInfo.getQrCodeWidth()).
                    setUrl(qrCodeInfo.getQrCodeUrl()).
                    build();
        }

        CompositeImgUtils compositeImgUtils = new CompositeImgUtils.Builder().
                setContent(sharingImageInfo.getTextLabels()).
                setBgBitmap(BitmapFactory.decodeFile(file.getPath())).
                setImageInfos(getImageInfoList(qrCodeUtils, sharingImageInfo)).
                build();

        Bitmap bitmap = compositeImgUtils.creatCompositeImg();
        // A null composite leaves both the image view and the share list unset.
        if (bitmap != null) {
            compositeImg.setImageBitmap(bitmap);         // display completed share image
            shareView(bitmap);                           // generate share icon view and set click listener
        }

        // Content descriptions are set only in debug builds on an emulator. Normally the first
        // label whose text contains both "Unit" and "Level" is used. For a module celebration, the
        // first two labels are formatted instead: labels "A" and "12" give "user:A,days:12".
        if (KotlinUtils.isDebugBuildOnEmulator()) {
            List<TextLabel> textLabels = sharingImageInfo.getTextLabels();
            if (!fromModuleCelebration) {
                for (TextLabel tl : textLabels) {
                    String text = tl.getDisplayText();
                    if (text.contains("Unit") && text.contains("Level")) {
                        compositeImg.setContentDescription(text);
                        break;
                    }
                }
            } else {
                if (textLabels.size() >= 2) {
                    String desc = String.format(Locale.ENGLISH, "user:%s,days:%s",
                            textLabels.get(0).getDisplayText(),
                            textLabels.get(1).getDisplayText());
                    compositeImg.setContentDescription(desc);
                }
            }
        }
    }

    /**
     * With the navigation flag set, a non-empty custom title replaces the default title and the
     * share list is hidden behind the go-to-share button. One tap swaps the two views, and nothing
     * swaps them back.
     */
    private void onPostInitViewComponents(Intent i) {
        if (navigationToShare) {
            String customTitle = i.getStringExtra(CUSTOM_TITLE);
            if (!TextUtils.isEmpty(customTitle)) {
                actionBarWrapper.setTitle(customTitle);
            }
            shareRecyclerView.setVisibility(View.GONE);
            goToShare.setVisibility(View.VISIBLE);
            goToShare.setOnClickListener(view -> {
                goToShare.setVisibility(View.GONE);
                shareRecyclerView.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Share items come from SharingUtils for the current typeCode. An empty list shows a toast and
     * installs no adapter, so nothing can be clicked.
     */
    private void shareView(final Bitmap bitmap) {
        shareItems = SharingUtils.getItems(this, typeCode);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (shareItems.isEmpty()) {
            Toast.makeText(this, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_LIST_EMPTY), Toast.LENGTH_SHORT).show();
            return;
        }
        shareQrAdapter = new ShareQrAdapter(this, shareItems);
        shareRecyclerView.setAdapter(shareQrAdapter);

        // Every click saves the bitmap again before sharing. A missing storage permission is
        // handed to SharingHelper and an I/O error shows a share error; both end the click without
        // sharing.
        shareQrAdapter.setItemOnClickListener(view -> {
            String imagePath;
            try {
                imagePath = SharingUtils.saveImageToLocal(ShareQrActivity.this, bitmap);
            } catch (NoStoragePermissionException e) {
                e.printStackTrace();
                SharingHelper.handleNoStoragePermissionException(ShareQrActivity.this);
                return;
            } catch (IOException e) {
                SharingUtils.showShareError(ShareQrActivity.this);
                return;
            }

            // The clicked view's adapter position indexes shareItems, the same list the adapter
            // was built from.
            int itemPosition = shareRecyclerView.getChildAdapterPosition(view);
            ShareItem shareItem = shareItems.get(itemPosition);

            // 0: system, 1/2: WeChat, 3: download, 4: Facebook, 5: Instagram
            if (shareItem.getType() == 0) {
                // Item types other than 0 to 5 fall through every branch and do nothing.
                SharingUtils.shareToSystem(shareItem, "", typeCode, imagePath);
            } else if (shareItem.getType() == 1 ||
                    shareItem.getType() == 2) {
                SharingUtils.shareToWeChat(shareItem, "", typeCode, imagePath);
            } else if (shareItem.getType() == 3) {
                SharingHelper.saveSharedImage(this, imagePath);
            } else if (shareItem.getType() == 4) {
                SharingUtils.shareToFacebook("", typeCode, imagePath);
            } else if (shareItem.getType() == 5) {
                SharingHelper.shareToInstagram(this, typeCode, imagePath);
            }

        });
    }

    /**
     * The same translated title goes to the action bar and the go-to-share button.
     * onPostInitViewComponents may later replace the action bar title with a custom one.
     */
    private void updateActionBar() {
        actionBarWrapper.show();
        String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS);
        actionBarWrapper.setTitle(title);
        actionBarWrapper.showBackButton();
        goToShare.setText(title);

    }

    /**
     * The order matters: typeCode and navigationToShare are read before initUI and
     * onPostInitViewComponents, which use them. A missing "ShareTypeCode" extra maps to UNKNOWN's
     * value.
     */
    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_check_in_share);
        ButterKnife.bind(this);

        Intent i = getIntent();
        typeCode = ShareTypeCode.valueOf(i.getIntExtra("ShareTypeCode", ShareTypeCode.UNKNOWN.value()));
        navigationToShare = i.getBooleanExtra(NAVIGATION_TO_SHARE, false);

        updateActionBar();

        SharingImageInfo sharingImageInfo = getSharingImageInfoFromIntent();
        if (sharingImageInfo != null) {
            initUI(sharingImageInfo);
            onPostInitViewComponents(i);
        } else {
            finish();   // Exit this screen, nothing to do here!
        }
    }

    /**
     * Home closes the screen and still passes the item to the superclass. Any other item returns
     * false without being handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

}
