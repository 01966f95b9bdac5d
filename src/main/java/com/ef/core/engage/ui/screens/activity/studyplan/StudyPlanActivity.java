/*
 * Hosts the study plan screens by placing one fragment directly in the window's content area and
 * showing or hiding the action bar to match. The mode field type is the state shared by every
 * method: it is read from the launching intent, chooses the fragment in updateUI and the action
 * bar in updateActionBar, and is changed by the onStudyPlanInfo callback and by back handling. The
 * system back key, the home item and fragment back events all go through onBackEvent, which pops
 * the fragment back stack or closes the screen.
 */
package com.ef.core.engage.ui.screens.activity.studyplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.StudyPlanPresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.screens.fragment.ChangeStudyProgressFragment;
import com.ef.core.engage.ui.screens.fragment.SetStudyGoalFragment;
import com.ef.core.engage.ui.screens.fragment.SetStudyGoalPhoenixFragment;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

public class StudyPlanActivity extends BaseActivity implements ChangeStudyProgressFragment.OnCheckStudyProgressListener, SetStudyGoalFragment.BackEventListener, IBaseView {

    /**
     * Screen modes: change shows the progress fragment, set shows the goal fragment as the only
     * content, and set-again stacks the goal fragment over the progress fragment.
     */
    public static final int STUDY_PLAN_CHANGE = 0;
    public static final int STUDY_PLAN_SET = 1;
    public static final int STUDY_PLAN_SET_AGAIN = 2;

    public static final String TYPE_STUDY_PLAN = "type_study_plan";

    /**
     * Current mode, compared against the STUDY_PLAN_* constants; it changes at runtime, so it can
     * differ from the intent extra.
     */
    private int type;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_study_plan);

        // An intent without the extra opens in change mode.
        type = getIntent().getIntExtra(TYPE_STUDY_PLAN, STUDY_PLAN_CHANGE);
        ButterKnife.bind(this);

        updateView();
        needRefresh = true;
    }

    /**
     * Passed to the goal fragments as 1 when the user already has an overall study plan and 0
     * otherwise.
     */
    private boolean hasSetStudyPlan() {
        return EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall() != null;
    }

    private void updateUI() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Change mode replaces the content; the other modes build a goal fragment told whether it
        // is a set-again and whether a plan exists.
        if (type == STUDY_PLAN_CHANGE) {
            fragmentTransaction.replace(android.R.id.content, ChangeStudyProgressFragment.newInstance());
            fragmentTransaction.commit();
        } else {
            // Users with the isPhoenix flag get the Phoenix goal fragment, always by replace, with
            // no back stack entry.
            if (getDomainProvider().getUser().isPhoenix()) {
                fragmentTransaction.replace(android.R.id.content, SetStudyGoalPhoenixFragment.newInstance(type == STUDY_PLAN_SET_AGAIN, hasSetStudyPlan() ? 1 : 0));
                fragmentTransaction.commit();
            } else {
                SetStudyGoalFragment fragment = SetStudyGoalFragment.newInstance(type == STUDY_PLAN_SET_AGAIN, hasSetStudyPlan() ? 1 : 0);

                // Set-again adds the goal fragment over the progress fragment and records the
                // step, so back can pop to the progress screen; plain set replaces, leaving
                // nothing to pop.
                if (type == STUDY_PLAN_SET_AGAIN) {
                    fragmentTransaction.add(android.R.id.content, fragment);
                    fragmentTransaction.addToBackStack(TYPE_STUDY_PLAN);
                } else {
                    fragmentTransaction.replace(android.R.id.content, fragment);
                }

                fragmentTransaction.commit();
            }
        }
    }

    private void updateView() {
        updateActionBar();
        updateUI();
    }

    @Override
    public BasePresenter createPresenter() {
        return new StudyPlanPresenter(this, this);
    }

    @Override
    public void onStudyPlanInfo() {
        // The mode is changed before updateView so the action bar hides and updateUI takes the
        // set-again branch.
        type = STUDY_PLAN_SET_AGAIN;
        updateView();
    }

    @Override
    public void onBackEvent() {

        // popBackStackImmediate returns false when nothing is stacked; then set mode closes this
        // activity and those below it of the same affinity with finishAffinity, while other modes
        // close only this activity.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            if (type == STUDY_PLAN_SET) {
                finishAffinity();
            } else {
                finish();
            }
        } else {
            // A pop in set-again mode uncovers the progress fragment again, so the mode reverts to
            // change and the action bar comes back; the fragment itself is not rebuilt.
            if (type == STUDY_PLAN_SET_AGAIN) {
                type = STUDY_PLAN_CHANGE;
                updateActionBar();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is skipped so the back stack and mode stay in step.
        onBackEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home runs the same back handling and is then still passed to the base class.
                onBackEvent();
                return super.onOptionsItemSelected(item);
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The presenter's view callbacks below have no effect here; the screen's content comes from
     * its fragments.
     */
    @Override
    public void updateModelData(Object modelData) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void updateDownloadingProgress(int position, int downloadingProgress) {
        // do nothing
    }

    @Override
    public void setDownloadingProgress(int position, int downloadingProgress) {
        // do nothing
    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates ds) {
        // do nothing
    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates ds) {
        // do nothing
    }

    /**
     * Only change mode shows the action bar, with the progress title and a back button; both goal
     * modes hide it.
     */
    protected void updateActionBar() {
        if (type == STUDY_PLAN_CHANGE) {
            actionBarWrapper.show();
            actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_TITLE));
            actionBarWrapper.showBackButton();
        } else {
            actionBarWrapper.hide();
        }
    }
}
