/*
 * Shows the details of one of the user's badges, chosen by the action type and material type
 * passed as Intent extras. createView binds the views, finds the matching action badge, its
 * material badge and both info records through the domain provider, and fills the views only when
 * all three exist. The share button asks the study plan service for share data.
 * jumpToBadgeSharingPage then opens ShareQrActivity when QR sharing is enabled, or ShareActivity
 * otherwise. Progress callbacks toggle the share button's processing state on the UI thread.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.BadgesSharePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBadgesShareView;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.List;

public class ShowBadgeDetailsActivity<P extends BadgesSharePresenter> extends BaseActivity<IBadgesShareView, BadgesSharePresenter> implements IBadgesShareView {
    /**
     * Intent extra keys that pick the badge; a missing extra defaults to 0, which is then matched
     * like any other type.
     */
    public static final String BADGE_ACTION_TYPE = "badge_action_type";
    public static final String BADGE_MATERIAL_TYPE = "badge_material_type";

    private ImageView badgeImage;
    private TextView actionTypeText;
    private TextView badgeTypeText;
    private TextView shareTimesText;
    private TextView acquiredTimeText;
    private Button shareButton;
    private ButtonLayoutHelper buttonLayoutHelper;

    /**
     * Both types are read in createView and used to look up badges and to request or start
     * sharing.
     */
    private int actionType;
    private int materialType;
    private StudyPlanMaterialBadge materialBadge;
    private StudyPlanActionBadge actionBadge;
    private StudyPlanActionBadgeInfo actionBadgeInfo;
    private StudyPlanMaterialBadgeInfo materialBadgeInfo;

    /**
     * Returns the first action badge whose action type equals actionType, or null when the list is
     * empty or nothing matches.
     */
    private StudyPlanActionBadge getActionBadge(List<StudyPlanActionBadge> actionBadges) {
        if (actionBadges.isEmpty()) {
            return null;
        }
        for (StudyPlanActionBadge studyPlanActionBadge : actionBadges) {
            if (actionType == studyPlanActionBadge.getActionType()) {
                return studyPlanActionBadge;
            }
        }
        return null;
    }

    /**
     * Same first-match search as getActionBadge, comparing materialType with each material badge's
     * type.
     */
    private StudyPlanMaterialBadge getMaterialBadge(List<StudyPlanMaterialBadge> materialBadges) {
        if (materialBadges.isEmpty()) {
            return null;
        }
        for (StudyPlanMaterialBadge studyPlanMaterialBadge : materialBadges) {
            if (materialType == studyPlanMaterialBadge.getType()) {
                return studyPlanMaterialBadge;
            }
        }
        return null;
    }

    /**
     * Needs materialBadge, actionBadgeInfo and materialBadgeInfo set. createView calls it only
     * after all three were found.
     */
    private void initViews() {
        // The badge icon is read from its downloaded file and loaded into the image view by Ion.
        final File backgroundFile = Utils.getDownloadedFile(materialBadge.getBadgeIcon());
        Ion.with(badgeImage).load(backgroundFile.getPath());
        acquiredTimeText.setText(setAcquiredTime(materialBadge));
        // The info's description is used as a format string with the threshold filled in, then
        // parsed as markup; for example, a description holding one %d and a threshold of 5 shows 5
        // in that place.
        shareTimesText.setText(Utils.getSpannableMarkupText(String.format(actionBadgeInfo.getGotBadgeNumberDescr(), materialBadge.getThreshold())));
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_BADGES_TITLE));
        badgeTypeText.setText(materialBadgeInfo.getBadgeName());
        actionTypeText.setText(Utils.getGenericTranslation(materialBadge.getTitle()));
    }

    /**
     * Despite its name it only builds text: a "not yet acquired" string for an empty date,
     * otherwise the "acquired in" string, a space and the date.
     */
    private String setAcquiredTime(StudyPlanMaterialBadge studyPlanMaterialBadge) {
        if (TextUtils.isEmpty(studyPlanMaterialBadge.getAcquiredDate())) {
            return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOT_YET_ACQUIRED);
        } else {
            return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACQUIRED_IN) + " " + studyPlanMaterialBadge.getAcquiredDate();
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_show_badge_details);
        actionBarWrapper.show();
        actionBarWrapper.showBackButton();
        badgeImage = findViewById(R.id.badges_img);
        actionTypeText = findViewById(R.id.action_type_text);
        badgeTypeText = findViewById(R.id.badges_type_text);
        shareTimesText = findViewById(R.id.share_times_text);
        acquiredTimeText = findViewById(R.id.aquired_time_text);
        actionType = getIntent().getIntExtra(BADGE_ACTION_TYPE, 0);
        materialType = getIntent().getIntExtra(BADGE_MATERIAL_TYPE, 0);
        ButtonLayout progressBar = findViewById(R.id.share_with_friends);
        shareButton = findViewById(R.id.share_with_friends_button);
        // The helper wraps the ButtonLayout around the share button and later toggles its
        // processing state in showSharingLoadingCircle.
        buttonLayoutHelper = new ButtonLayoutHelper(progressBar);
        buttonLayoutHelper.setEnabled(true);
        shareButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sends the request with both types; the outcome arrives through the
                // IBadgesShareView callbacks such as showSharingLoadingCircle and
                // jumpToBadgeSharingPage.
                EFDroidApp.get().getDomainProvider().getStudyPlanService().getBadgesShare(actionType, materialType);
            }
        });

        actionBadge = getActionBadge(getDomainProvider().getUser().getActionBadgeList());
        // The material badge is searched only inside the matching action badge, so no action badge
        // means no material badge.
        materialBadge = actionBadge != null ? getMaterialBadge(actionBadge.getMaterialBadges()) : null;
        actionBadgeInfo = getDomainProvider().getUser().getActionBadgeInfo(actionType);
        if (actionBadgeInfo != null) {
            // The material badge info is looked up among the action badge info's material badges,
            // so it stays null when the action badge info is null.
            materialBadgeInfo = getDomainProvider().getUser().getMaterialBadgeInfo(materialType, actionBadgeInfo.getMaterialBadges());
        }

        // If the material badge or either info is missing, the views keep their layout defaults.
        if (actionBadgeInfo != null && materialBadgeInfo != null && materialBadge != null) {
            initViews();
        }
    }

    /**
     * Posts to the UI thread before building Intents and starting an activity, because this
     * callback is not tied to the main thread here.
     */
    @Override
    public void jumpToBadgeSharingPage(final BadgesShareData shareData) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shareData.isEnableQRShare()) {
                    SharingImageInfoData info = shareData.getSharingImageInfoData();
                    Intent intent = new Intent(ShowBadgeDetailsActivity.this, ShareQrActivity.class);
                    // The key matches ShareQrActivity.SHARE_QR_INFO_JSON, and the JSON is read
                    // back there as SharingImageInfo, so the two types' field names must line up.
                    intent.putExtra("shareQrInfoJson", (new Gson()).toJson(info));
                    intent.putExtra("ShareTypeCode", info.getShareTypeCode());
                    ShowBadgeDetailsActivity.this.startActivity(intent);
                } else if (materialBadge != null) {
                    Intent intent = new Intent(ShowBadgeDetailsActivity.this, ShareActivity.class);
                    // The share type is derived from the action type, while the badge date and
                    // threshold come from the found material badge.
                    final int shareTypeCode = ShareTypeCode.getBadgeShareTypeCode(actionType);
                    intent.putExtra("ShareTypeCode", shareTypeCode);
                    intent.putExtra("BadgeType", actionType);
                    intent.putExtra("BadgeLevel", materialType);
                    intent.putExtra("getBadgeDate", materialBadge.getAcquiredDate());
                    intent.putExtra("threshold", materialBadge.getThreshold());
                    intent.putExtra("isForceBadges", false);
                    ShowBadgeDetailsActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public BadgesSharePresenter createPresenter() {
        return new BadgesSharePresenter(this, this);
    }

    /**
     * Returns the base class presenter cast to P without a check; createPresenter supplies a
     * BadgesSharePresenter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) basePresenter;
    }

    /**
     * Home finishes the screen and still passes the item on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The download, progress, refresh and model callbacks of IBadgesShareView have empty bodies on
     * this screen.
     */
    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates downloadStatus) {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates downloadStatus) {

    }

    @Override
    public void updateDownloadingProgress(int position, int downloadingProgress) {

    }


    @Override
    public void refreshView() {

    }

    @Override
    public void updateModelData(Object modelData) {

    }

    @Override
    public void setDownloadingProgress(int position, int downloadingProgress) {

    }

    /**
     * Posts to the UI thread so the caller's thread does not matter; processing true or false
     * switches the share button layout's processing state.
     */
    @Override
    public void showSharingLoadingCircle(final boolean processing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayoutHelper.setProcessing(processing);
            }
        });
    }
}
