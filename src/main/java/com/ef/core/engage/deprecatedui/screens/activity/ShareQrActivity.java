/*
 * Builds a shareable picture from a layout described as JSON in the launching Intent, then offers
 * a row of share targets for it. createView reads the share type and flags, sets up the action bar
 * and parses the SharingImageInfo, and finishes the screen when there is none. initUI loads the
 * downloaded background and optionally builds a QR code. It gathers overlay bitmaps through
 * getImageInfoList and has CompositeImgUtils merge them with the text labels. The result is shown
 * and handed to shareView, whose item clicks save it locally and dispatch on the share item's
 * type. In navigate-to-share mode the target list stays hidden until a button is pressed.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.ShareQrAdapter;
import com.ef.core.engage.deprecatedui.utils.SharingHelper;
import com.ef.core.engage.deprecatedui.utils.SharingUtils;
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

    private final static String TAG = ShareQrActivity.class.getSimpleName();
    /**
     * Intent extra keys read by this screen; callers must use these exact strings, since a missing
     * extra falls back to false, null or no title.
     */
    public static final String NAVIGATION_TO_SHARE = "navigation_to_share";
    public static final String SHARE_QR_INFO_JSON = "shareQrInfoJson";
    public static final String FROM_MODULE_CELEBRATION = "from_module_celebration";
    public static final String CUSTOM_TITLE = "custom_title";
    /**
     * Set in createView before onPostInitViewComponents reads it; when true, the share list is
     * shown only after the share button is tapped.
     */
    private boolean navigationToShare;
    /**
     * Set as a side effect of getSharingImageInfoFromIntent, so initUI can read it only because
     * createView calls that method first.
     */
    private boolean fromModuleCelebration;

    @BindView(R.id.compositeImg)
    ImageView compositeImg;

    @BindView(R.id.shareRecyclerView)
    RecyclerView shareRecyclerView;

    @BindView(R.id.gotoShareBtn)
    Button goToShare;

    /**
     * Share targets for shareTypeCode, filled by shareView; the adapter and the click handler
     * index into this same list, so it must not be replaced while the adapter is showing it.
     */
    private List<ShareItem> shareItems;
    private ShareQrAdapter adapter;
    /**
     * Read from the "ShareTypeCode" int extra, defaulting to UNKNOWN, and passed both to
     * SharingUtils.getItems and to every share call.
     */
    private ShareTypeCode shareTypeCode;

    /**
     * Returns null when the file for imageUri has not been downloaded or cannot be decoded;
     * otherwise returns it scaled, with filtering, to exactly width by height, whatever its aspect
     * ratio.
     */
    private Bitmap getBadgeImage(String imageUri, int width, int height) {
        File file = Utils.getDownloadedFile(imageUri);
        if (file == null) {
            return null;
        }
        Bitmap icon = BitmapFactory.decodeFile(file.getPath());
        if (icon == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(icon, width, height, true);
    }

    /**
     * Wraps a bitmap with its pixel position and anchor style, or returns null for a null bitmap
     * so callers can skip images that failed to load; the QR code passes a null anchor style.
     */
    private CompositeImgUtils.ImageInfo getImageInfo(Bitmap bitmap, int x, int y, String anchorStyle) {
        if (bitmap == null) {
            return null;
        }

        CompositeImgUtils.ImageInfo badgeIconInfo = new CompositeImgUtils.ImageInfo();
        badgeIconInfo.setImageBitmap(bitmap);
        badgeIconInfo.setImagePxLeft(x);
        badgeIconInfo.setImagePxTop(y);
        badgeIconInfo.setBadgeAnchorPointType(anchorStyle);
        return badgeIconInfo;
    }

    /**
     * Collects overlays in a fixed order: the QR code if qrCodeUtils is given, then each image
     * element in input order, then the badge icon. For example, elements with URLs "", "a" (not
     * downloaded) and "b" yield only the QR code, then "b", then the badge if its icon loads.
     */
    private List<CompositeImgUtils.ImageInfo> getImageInfoList(@Nullable QrCodeUtils qrCodeUtils, SharingImageInfo sharingImageInfo) {
        if (sharingImageInfo == null) {
            return null;
        }

        List<CompositeImgUtils.ImageInfo> imageInfos = new ArrayList<>();


        // qrCodeUtils is null when the QR info has no URL, so no QR overlay is added in that case.
        if (qrCodeUtils != null) {
            Bitmap qrCodeBitmap = qrCodeUtils.createQrCode();
            CompositeImgUtils.ImageInfo qrCodeImageInfo = getImageInfo(qrCodeBitmap,
                    sharingImageInfo.getQrCodeInfo().getQrCodeX(),
                    sharingImageInfo.getQrCodeInfo().getQrCodeY(),
                    null);
            imageInfos.add(qrCodeImageInfo);
        }

        ArrayList<ImageElementData> images = sharingImageInfo.getImageElements();
        if (!images.isEmpty()) {
            for (ImageElementData imageElementData : images) {
                // Elements without a URL are skipped rather than failing the whole composite.
                if (TextUtils.isEmpty(imageElementData.getUrl())) {
                    continue;
                }
                Timber.d(">>> About to generate image : %s", imageElementData.getUrl());
                Bitmap bitmap = getBadgeImage(imageElementData.getUrl(), imageElementData.getWidth(), imageElementData.getHeight());
                CompositeImgUtils.ImageInfo imageInfo = getImageInfo(bitmap,
                        imageElementData.getX(),
                        imageElementData.getY(),
                        imageElementData.getAnchorStyle());

                // A null info means the file was missing or undecodable; that element is silently
                // left out.
                if (imageInfo != null) {
                    imageInfo.setBadgeWidth(imageElementData.getWidth());
                    imageInfo.setBadgeHeight(imageElementData.getHeight());
                    imageInfos.add(imageInfo);
                }
            }
        }

        // No badge icon URL means the list is complete as built so far.
        if (TextUtils.isEmpty(sharingImageInfo.getBadgeIconUrl())) {
            return imageInfos;
        }

        Bitmap badgeBitmap = getBadgeImage(sharingImageInfo.getBadgeIconUrl(), sharingImageInfo.getBadgeWidth(), sharingImageInfo.getBadgeHeight());
        CompositeImgUtils.ImageInfo badgeIconInfo = getImageInfo(badgeBitmap,
                sharingImageInfo.getBadgeIconX(),
                sharingImageInfo.getBadgeIconY(),
                sharingImageInfo.getBadgeAnchorPointType());

        if (badgeIconInfo != null) {
            badgeIconInfo.setBadgeWidth(sharingImageInfo.getBadgeWidth());
            badgeIconInfo.setBadgeHeight(sharingImageInfo.getBadgeHeight());
            // Sets the anchor type again, repeating what getImageInfo already applied with the
            // same value.
            badgeIconInfo.setBadgeAnchorPointType(sharingImageInfo.getBadgeAnchorPointType());
            imageInfos.add(badgeIconInfo);

        }
        return imageInfos;
    }

    /**
     * Returns null when the JSON extra is absent or empty, which makes createView finish the
     * screen; it also stores fromModuleCelebration as a side effect.
     */
    private SharingImageInfo getSharingImageInfoFromIntent() {
        Intent intent = getIntent();
        fromModuleCelebration = intent.getBooleanExtra(FROM_MODULE_CELEBRATION, false);
        String sharingImageInfoJson = intent.getStringExtra(SHARE_QR_INFO_JSON);
        if (!TextUtils.isEmpty(sharingImageInfoJson)) {
            return new Gson().fromJson(sharingImageInfoJson, SharingImageInfo.class);
        }
        return null;
    }

    /**
     * Does nothing when the background image has not been downloaded, so neither the picture nor
     * the share list is set up; createView still runs onPostInitViewComponents afterwards.
     */
    private void initUI(SharingImageInfo sharingImageInfo) {
        File backgroundFile = Utils.getDownloadedFile(sharingImageInfo.getImageUrl());
        if (backgroundFile == null)
            return;

        QrCodeUtils qrCodeUtils = null;
        QrCodeInfo qrCodeInfo = sharingImageInfo.getQrCodeInfo();
        if (!TextUtils.isEmpty(qrCodeInfo.getQrCodeUrl())) {
            qrCodeUtils = new QrCodeUtils.Builder().setHeight(qrCodeInfo.getQrCodeHeight())
                    .setWight(qrCodeInfo.getQrCodeWidth())
                    .setUrl(qrCodeInfo.getQrCodeUrl())
                    .build();
        }

        // Text labels, background and overlays go into one builder; shareView is reached only if
        // the composite bitmap is non-null.
        Bitmap bitmap = new CompositeImgUtils.Builder()
                .setContent(sharingImageInfo.getTextLabels())
                .setBgBitmap(BitmapFactory.decodeFile(backgroundFile.getPath()))
                .setImageInfos(getImageInfoList(qrCodeUtils, sharingImageInfo))
                .build().creatCompositeImg();
        if (bitmap != null) {
            compositeImg.setImageBitmap(bitmap);
            shareView(bitmap);
        }

        // On debug emulator builds only, the image's content description is set from the label
        // text.
        if (KotlinUtils.isDebugBuildOnEmulator()) {
            List<TextLabel> labels = sharingImageInfo.getTextLabels();
            if (!fromModuleCelebration) {
                for (TextLabel label : labels) {
                    String text = label.getDisplayText();
                    // Uses the first label whose text contains both "Unit" and "Level"; if none
                    // matches, the description stays unset.
                    if (text.contains("Unit") && text.contains("Level")) {
                        compositeImg.setContentDescription(text);
                        break;
                    }
                }
            } else {
                // In module-celebration mode, the first two labels fill the user and days slots;
                // fewer than two labels leaves the description unset.
                if (labels.size() >= 2) {
                    compositeImg.setContentDescription(String.format(Locale.ENGLISH, "user:%s,days:%s", labels.get(0).getDisplayText(), labels.get(1).getDisplayText()));
                }
            }
        }
    }

    /**
     * A non-empty custom title replaces the one set by updateActionBar, which createView has
     * already called.
     */
    private void onPostInitViewComponents(Intent intent) {
        if (navigationToShare) {
            String title = intent.getStringExtra(CUSTOM_TITLE);
            if (!TextUtils.isEmpty(title)) {
                actionBarWrapper.setTitle(title);
            }

            shareRecyclerView.setVisibility(View.GONE);
            goToShare.setVisibility(View.VISIBLE);
            // The button reveals the share targets once and hides itself; nothing here hides the
            // list again.
            goToShare.setOnClickListener(view -> {
                goToShare.setVisibility(View.GONE);
                shareRecyclerView.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * The click handler captures this bitmap, so each click saves the same composite picture.
     */
    private void shareView(final Bitmap bitmap) {
        shareItems = SharingUtils.getItems(this, shareTypeCode);
        // The layout manager is set before the empty check, so an empty list still has a
        // horizontal layout.
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With no share targets, only a toast is shown and no adapter is attached.
        if (shareItems.isEmpty()) {
            Toast.makeText(this, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_LIST_EMPTY), Toast.LENGTH_SHORT).show();
            return;
        }

        adapter = new ShareQrAdapter(this, shareItems);
        shareRecyclerView.setAdapter(adapter);
        adapter.setItemOnClickListener(new ShareQrAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view) {
                String imagePath;
                try {
                    // The image is written to local storage on every click before the target is
                    // chosen, so each target receives a file path.
                    imagePath = SharingUtils.saveImageToLocal(ShareQrActivity.this, bitmap);
                } catch (NoStoragePermissionException e) {
                    e.printStackTrace();
                    // A storage permission failure is handed to SharingHelper and the share is
                    // abandoned.
                    SharingHelper.handleNoStoragePermissionException(ShareQrActivity.this);
                    return;
                } catch (IOException e) {
                    SharingUtils.showShareError(ShareQrActivity.this);
                    return;
                }

                // The position comes from the tapped child view and indexes shareItems, the list
                // the adapter was built from.
                int position = shareRecyclerView.getChildAdapterPosition(view);
                ShareItem item = shareItems.get(position);
                // Item types: 0 system, 1 and 2 WeChat, 3 save, 4 Facebook, 5 Instagram
                if (item.getType() == 0) {
                    SharingUtils.shareToSystem(item, "", shareTypeCode, imagePath);
                } else if (item.getType() == 1 || item.getType() == 2) {
                    SharingUtils.shareToWeChat(item, "", shareTypeCode, imagePath);
                } else if (item.getType() == 3) {
                    SharingHelper.saveSharedImage(ShareQrActivity.this, imagePath);
                } else if (item.getType() == 4) {
                    SharingUtils.shareToFacebook("", shareTypeCode, imagePath);
                } else if (item.getType() == 5) {
                    SharingHelper.shareToInstagram(ShareQrActivity.this, shareTypeCode, imagePath);
                }
            }
        });
    }

    /**
     * Sets the title and back button and reuses the title as the share button's label; it needs
     * goToShare bound, so it must run after ButterKnife.bind.
     */
    private void updateActionBar() {
        actionBarWrapper.show();
        String shareTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS);
        actionBarWrapper.setTitle(shareTitle);
        actionBarWrapper.showBackButton();
        goToShare.setText(shareTitle);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        // The layout must be set and ButterKnife bound before any view field is used, starting
        // with updateActionBar.
        setContentView(R.layout.deprecated_activity_check_in_share);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing share type extra resolves to ShareTypeCode.UNKNOWN.
        shareTypeCode = ShareTypeCode.valueOf(intent.getIntExtra("ShareTypeCode", ShareTypeCode.UNKNOWN.value()));
        navigationToShare = intent.getBooleanExtra(NAVIGATION_TO_SHARE, false);

        updateActionBar();

        SharingImageInfo sharingImageInfo = getSharingImageInfoFromIntent();
        if (sharingImageInfo == null) {
            finish();
        } else {
            initUI(sharingImageInfo);
            onPostInitViewComponents(intent);
        }
    }

    /**
     * Only the home button is handled: it finishes the screen and then defers to the superclass;
     * any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        finish();
        return super.onOptionsItemSelected(item);
    }
}
