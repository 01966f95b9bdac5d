/*
 * Shows the user's action badges, sorted by action order, in a vertical RecyclerView. Tapping an
 * item opens ShowBadgeDetailsActivity with the action and material type codes. Before the list is
 * built, the icon of every material badge must exist as a downloaded file; if any icon is missing,
 * or there are no badges, a network alert is shown and the list is never set up.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.presenters.MyBadgesPresenter;
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.deprecatedui.screens.adapter.MyBadgesAdapter;
import com.ef.core.engage.deprecatedui.screens.adapter.MyBadgesItemAdapter;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyBadgesActivity<P extends MyBadgesPresenter> extends BaseActivity implements IBaseView {

    public static final String TYPE_BADGE_POPULAR = "type_badge_popular";
    public static final String TYPE_BADGE_AMBASSADOR = "type_badge_ambassador";
    public static final String TYPE_BADGE_PERSEVERING = "type_badge_persevering";

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_mybadges);
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BADGE_BOARD));
        actionBarWrapper.showBackButton();

        List<StudyPlanActionBadge> studyPlanActionBadges = getDomainProvider().getUser().getActionBadgeList();

        // On failure only the action bar and the alert are shown; createView returns before the
        // RecyclerView gets an adapter.
        if (!isHaveImageFile(studyPlanActionBadges)) {
            getAlertMessageComponent().showNetworkAlertDialogOKButton();
            return;
        }

        // Sorts the list returned by getActionBadgeList in place, ascending by action order; for
        // example, orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(studyPlanActionBadges, new Comparator<StudyPlanActionBadge>() {
            @Override
            public int compare(StudyPlanActionBadge lhs, StudyPlanActionBadge rhs) {
                return lhs.getActionOrder() - rhs.getActionOrder();
            }
        });

        // The RecyclerView is looked up directly, without ButterKnife, using an id from the
        // com.ef.core.engage.smartenglish R class.
        RecyclerView recyclerView = (RecyclerView) findViewById(com.ef.core.engage.smartenglish.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MyBadgesAdapter myBadgesAdapter = new MyBadgesAdapter(studyPlanActionBadges, this);
        recyclerView.setAdapter(myBadgesAdapter);
        myBadgesAdapter.setItemOnClickListener(new MyBadgesItemAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int actionTypeCode, int materialTypeCode) {
                // The detail screen receives only the two type codes as int extras, under
                // "badge_action_type" and "badge_material_type".
                Intent intent = new Intent(MyBadgesActivity.this, ShowBadgeDetailsActivity.class);
                intent.putExtra("badge_action_type", actionTypeCode);
                intent.putExtra("badge_material_type", materialTypeCode);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns false for a null or empty list, or at the first icon whose downloaded file is null
     * or does not exist. A badge with no material badges adds no check.
     */
    private boolean isHaveImageFile(List<StudyPlanActionBadge> studyPlanActionBadges) {
        if (studyPlanActionBadges == null || studyPlanActionBadges.isEmpty()) {
            return  false;
        }
        for (StudyPlanActionBadge badge : studyPlanActionBadges) {
            List<StudyPlanMaterialBadge> materialBadges = badge.getMaterialBadges();
            for (StudyPlanMaterialBadge materialBadge : materialBadges) {
                File file = Utils.getDownloadedFile(materialBadge.getBadgeIcon());
                if (file == null || !file.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        return new MyBadgesPresenter(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The home button closes the screen, and the event is still passed to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateModelData(Object model) {

    }

    @Override
    public void updateDownloadingProgress(int position, int progress) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setDownloadingProgress(int position, int progres) {

    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates downloadStatus) {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates downloadStatus) {

    }
}
