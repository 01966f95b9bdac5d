/*
 * Shows the learner's action badges as a vertical list sorted by action order, and opens
 * ShowBadgeDetailsActivity for a tapped badge. Before building the list, createView checks that
 * every material badge icon is already downloaded. If the user's badge list is empty or any icon
 * file is missing, it shows a network alert and leaves the list unset. The badge data comes from
 * the domain provider's current user.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.presenters.MyBadgesPresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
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
    public static final String TYPE_BADGE_PERSEVERING = "type_badge_persevering";
    public static final String TYPE_BADGE_POPULAR = "type_badge_popular";
    public static final String TYPE_BADGE_AMBASSADOR = "type_badge_ambassador";

    @Override
    public BasePresenter createPresenter() {
        return new MyBadgesPresenter(this, this);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_mybadges);
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BADGE_BOARD));
        actionBarWrapper.showBackButton();
        List<StudyPlanActionBadge> actionBadgeList = getDomainProvider().getUser().getActionBadgeList();
        // createView returns here before any list is built, so the screen stays without content
        // behind the dialog.
        if (!isHaveImageFile(actionBadgeList)) {
            getAlertMessageComponent().showNetworkAlertDialogOKButton();
            return;
        }
        // Sorts the user's list in place by ascending action order: orders 3, 1, 2 end up as 1, 2,
        // 3.
        Collections.sort(actionBadgeList, new Comparator<StudyPlanActionBadge>() {
            @Override
            public int compare(StudyPlanActionBadge lhs, StudyPlanActionBadge rhs) {
                return lhs.getActionOrder() - rhs.getActionOrder();
            }
        });
        // The RecyclerView id comes from the smartenglish R class, not this module's R.
        RecyclerView recyclerView = (RecyclerView) findViewById(com.ef.core.engage.smartenglish.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MyBadgesAdapter miArrayAdapter = new MyBadgesAdapter(actionBadgeList, this);
        recyclerView.setAdapter(miArrayAdapter);
        // The adapter reports the tapped action badge index and material badge index, and both are
        // passed on unchanged as extras to the details screen.
        miArrayAdapter.setItemOnClickListener(new MyBadgesItemAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int indexActionBadge, int indexMaterialBadge) {
                Intent i = new Intent(MyBadgesActivity.this, ShowBadgeDetailsActivity.class);
                i.putExtra("badge_action_type", indexActionBadge);
                i.putExtra("badge_material_type", indexMaterialBadge);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar back arrow closes the screen; super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false for a null or empty list, and as soon as one material badge icon has no
     * downloaded file or the file does not exist. An action badge with no material badges passes.
     * Example: three action badges whose icons are all on disk except one give false.
     */
    private boolean isHaveImageFile(List<StudyPlanActionBadge> actionBadgeList) {
        if (actionBadgeList == null || actionBadgeList.isEmpty()) {
            return false;
        }
        for (StudyPlanActionBadge actionBadge : actionBadgeList) {
            List<StudyPlanMaterialBadge> materialBadges = actionBadge.getMaterialBadges();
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
    public void updateModelData(Object data) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setDownloadingProgress(int position, int progress) {

    }

    @Override
    public void updateDownloadingProgress(int position, int progress) {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates status) {

    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates status) {

    }
}
