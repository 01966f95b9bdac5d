/*
 * Shows details for one badge, chosen by the action type and material type passed as intent
 * extras, and starts sharing it. createView finds the user's action badge, its matching material
 * badge and both badge info objects through the domain provider, and fills the views only when all
 * of them are found. The share button requests share data from the study plan service. When share
 * data reaches jumpToBadgeSharingPage, it opens ShareQrActivity with the data as JSON if QR
 * sharing is enabled, or ShareActivity with the badge fields otherwise. showSharingLoadingCircle
 * switches the button's processing state on the UI thread.
 */
package com.ef.core.engage.ui.screens.activity;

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
import com.ef.core.engage.ui.presenters.BadgesSharePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IBadgesShareView;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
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


    private ImageView badgesImg;
    private TextView actionTypeText;
    private TextView badgesTypeText;
    private TextView shareTimesText;
    private TextView aquiredTimeText;
    private Button shareButton;
    private StudyPlanActionBadge actionBadge;
    private StudyPlanMaterialBadge materialBadge;
    private StudyPlanActionBadgeInfo studyPlanActionBadgeInfo;
    private StudyPlanMaterialBadgeInfo studyPlanMaterialBadgeInfo;
    public static final String BADGE_ACTION_TYPE = "badge_action_type";
    public static final String BADGE_MATERIAL_TYPE = "badge_material_type";

    private int actionType;
    private int materialType;

    private ButtonLayoutHelper badgeButtonHelper;

    /**
     * Returns the first badge whose action type equals the actionType extra, or null for an empty
     * list or no match. actionType must already be read from the intent.
     */
    private StudyPlanActionBadge getActionBadge(List<StudyPlanActionBadge> studyPlanActionBadgeInfo) {
        if (studyPlanActionBadgeInfo.isEmpty()) {
            return null;
        }
        for (StudyPlanActionBadge actionBadge : studyPlanActionBadgeInfo) {
            if (actionType == actionBadge.getActionType()) {
                return actionBadge;
            }
        }
        return null;
    }

    /**
     * Same matching as getActionBadge, but compares each badge's type with the materialType extra.
     */
    private StudyPlanMaterialBadge getMaterialBadge(List<StudyPlanMaterialBadge> studyPlanMtericalBadges) {
        if (studyPlanMtericalBadges.isEmpty()) {
            return null;
        }
        for (StudyPlanMaterialBadge materialBadge : studyPlanMtericalBadges) {
            if (materialType == materialBadge.getType()) {
                return materialBadge;
            }
        }
        return null;
    }

    /**
     * Needs materialBadge and both info objects to be non-null, which createView checks first. The
     * icon is loaded from its downloaded file with Ion. The threshold is put into the info's
     * description format string before the markup is applied.
     */
    private void initViews() {
        File localFile = Utils.getDownloadedFile(materialBadge.getBadgeIcon());
        Ion.with(badgesImg).load(localFile.getPath());
        aquiredTimeText.setText(setAcquiredTime(materialBadge));
        shareTimesText.setText(Utils.getSpannableMarkupText(String.format(studyPlanActionBadgeInfo.getGotBadgeNumberDescr(), materialBadge.getThreshold())));
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_BADGES_TITLE));
        badgesTypeText.setText(studyPlanMaterialBadgeInfo.getBadgeName());
        actionTypeText.setText(Utils.getGenericTranslation(materialBadge.getTitle()));
    }

    /**
     * Gives the not-yet-acquired blurb when the date is empty; otherwise gives the acquired-in
     * blurb, a space and the date.
     */
    private String setAcquiredTime(StudyPlanMaterialBadge materialBadge){
        String result;
        if(TextUtils.isEmpty(materialBadge.getAcquiredDate())){
            result = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOT_YET_ACQUIRED);
        }else{
            result = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACQUIRED_IN)
                    + " "
                    + materialBadge.getAcquiredDate();
        }
        return result;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_show_badge_details);
        actionBarWrapper.show();
        actionBarWrapper.showBackButton();
        badgesImg = (ImageView) findViewById(R.id.badges_img);
        actionTypeText = (TextView) findViewById(R.id.action_type_text);
        badgesTypeText = (TextView) findViewById(R.id.badges_type_text);
        shareTimesText = (TextView) findViewById(R.id.share_times_text);
        aquiredTimeText = (TextView) findViewById(R.id.aquired_time_text);
        // Both extras default to 0 when absent.
        actionType = getIntent().getIntExtra(BADGE_ACTION_TYPE, 0);
        materialType = getIntent().getIntExtra(BADGE_MATERIAL_TYPE, 0);

        // Init "share with your family and friends"
        ButtonLayout shareLayout = (ButtonLayout) findViewById(R.id.share_with_friends);
        shareButton = (Button) findViewById(R.id.share_with_friends_button);
        badgeButtonHelper = new ButtonLayoutHelper(shareLayout);
        badgeButtonHelper.setEnabled(true);
        shareButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only asks the study plan service for share data; the button itself
                // opens no screen.
                EFDroidApp.get().getDomainProvider()
                        .getStudyPlanService().getBadgesShare(actionType, materialType);
            }
        });

        actionBadge = getActionBadge(getDomainProvider().getUser().getActionBadgeList());
        // The material badge is searched for only within the matching action badge.
        materialBadge = actionBadge != null ? getMaterialBadge(actionBadge.getMaterialBadges()) : null;
        studyPlanActionBadgeInfo = getDomainProvider().getUser().getActionBadgeInfo(actionType);
        // The material badge info is looked up only within the action badge info's own material
        // badges.
        studyPlanMaterialBadgeInfo = studyPlanActionBadgeInfo != null
                ? getDomainProvider().getUser().getMaterialBadgeInfo(materialType, studyPlanActionBadgeInfo.getMaterialBadges())
                : null;
        // Views are filled only when the material badge and both info objects were found;
        // otherwise the layout keeps its defaults.
        if (materialBadge != null && studyPlanActionBadgeInfo != null && studyPlanMaterialBadgeInfo != null) {
            initViews();
        }
    }

    /**
     * The refresh and download callbacks from IBadgesShareView do nothing on this screen.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void updateItemsDownloadStatus(int id, DownloadStates downloadStatus) {

    }

    @Override
    public void updateModelData(Object data) {

    }

    @Override
    public BadgesSharePresenter createPresenter() {
        // Passes this activity both as the context and as the view.
        return new BadgesSharePresenter(this, this);
    }

    @Override
    public void setDownloadingProgress(int id, int progress) {

    }

    @Override
    public void updateDownloadingProgress(int id, int progress) {

    }

    @Override
    public void setItemsDownloadStatus(int id, DownloadStates downloadStatus) {

    }

    @Override
    public P getPresenter() {
        // An unchecked cast of the base presenter to P; createPresenter always builds a
        // BadgesSharePresenter.
        return (P) basePresenter;
    }

    @Override
    public void jumpToBadgeSharingPage(final BadgesShareData badgesShareData) {
        // Runs on the UI thread because it starts activities. If QR sharing is off and no material
        // badge was found, nothing opens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (badgesShareData.isEnableQRShare()) {
                    SharingImageInfoData sharingImageInfoData = badgesShareData.getSharingImageInfoData();
                    Intent intent = new Intent(ShowBadgeDetailsActivity.this, ShareQrActivity.class);
                    intent.putExtra(ShareQrActivity.SHARE_QR_INFO_JSON, new Gson().toJson(sharingImageInfoData));
                    intent.putExtra("ShareTypeCode", sharingImageInfoData.getShareTypeCode());
                    startActivity(intent);
                } else if (materialBadge != null) {
                    Intent intent = new Intent(ShowBadgeDetailsActivity.this, ShareActivity.class);
                    // The plain share screen receives the badge's type, level, acquired date and
                    // threshold as separate extras, with forced badges turned off.
                    intent.putExtra("ShareTypeCode", ShareTypeCode.getBadgeShareTypeCode(actionType));
                    intent.putExtra("BadgeType", actionType);
                    intent.putExtra("BadgeLevel", materialType);
                    intent.putExtra("getBadgeDate", materialBadge.getAcquiredDate());
                    intent.putExtra("threshold", materialBadge.getThreshold());
                    intent.putExtra("isForceBadges", false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; every item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSharingLoadingCircle(final boolean show) {
        // Posted to the UI thread so the button's processing state can be switched from any caller
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                badgeButtonHelper.setProcessing(show);
            }
        });
    }
}
