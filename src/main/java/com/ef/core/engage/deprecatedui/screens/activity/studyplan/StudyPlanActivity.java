/*
 * Hosts the study-plan screens as fragments in the activity's content area, picking between a
 * progress page and a goal-setting page from an int mode read off the launching intent. createView
 * reads the mode, then updateView sets the action bar and swaps in the matching fragment.
 * onStudyPlanInfo switches to set-again mode and rebuilds the view. The system back key, the home
 * arrow and fragment back events all go through onBackEvent, which pops the back stack or closes
 * the screen.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.StudyPlanPresenter;
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.deprecatedui.screens.fragment.ChangeStudyProgressFragment;
import com.ef.core.engage.deprecatedui.screens.fragment.SetStudyGoalFragment;
import com.ef.core.engage.deprecatedui.screens.fragment.SetStudyGoalPhoenixFragment;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

public class StudyPlanActivity extends BaseActivity implements ChangeStudyProgressFragment.OnCheckStudyProgressListener, SetStudyGoalFragment.BackEventListener, IBaseView{
    /**
     * Intent extra key for the mode; the same string also names the back stack entry pushed in
     * set-again mode.
     */
    public static final String TYPE_STUDY_PLAN = "type_study_plan";
    /**
     * Values of planType; STUDY_PLAN_CHANGE is the default when the intent carries no extra.
     */
    public static final int STUDY_PLAN_CHANGE = 0;
    public static final int STUDY_PLAN_SET = 1;
    public static final int STUDY_PLAN_SET_AGAIN = 2;
    /**
     * Current mode, read in createView and then changed by onStudyPlanInfo and onBackEvent;
     * updateUI and updateActionBar both branch on it.
     */
    private int planType;

    @Override
    public BasePresenter createPresenter() {
        return new StudyPlanPresenter(this, this);
    }

    /***
     * To check whether the study plan has been set
     *
     * @return true: study plan has been set; false: no study plan yet
     */
    private boolean hasSetStudyPlan() {
        // The result is passed to the goal fragments as 1 or 0 rather than as a boolean.
        return EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall() != null;
    }

    /**
     * Replaces or stacks the fragment that matches planType; the call order matters because
     * set-again mode relies on the progress fragment already being in the container.
     */
    private void updateUI(){
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(STUDY_PLAN_CHANGE == planType) {
            fragmentTransaction.replace(android.R.id.content, ChangeStudyProgressFragment.newInstance());
            fragmentTransaction.commit();
        }else{
            if(getDomainProvider().getUser().isPhoenix()) {
                // Phoenix users always get a replace with no back stack entry, even in set-again
                // mode.
                fragmentTransaction.replace(android.R.id.content, SetStudyGoalPhoenixFragment.newInstance(STUDY_PLAN_SET_AGAIN == planType, hasSetStudyPlan() ? 1 : 0));
                fragmentTransaction.commit();
            }else{
                final SetStudyGoalFragment setStudyGoalFragment = SetStudyGoalFragment.newInstance(STUDY_PLAN_SET_AGAIN == planType, hasSetStudyPlan() ? 1 : 0);
                // Set-again adds on top of the progress fragment and records a back stack entry,
                // so a later pop brings the progress page back; first-time set replaces, leaving
                // nothing to pop.
                if(STUDY_PLAN_SET_AGAIN ==  planType){
                    fragmentTransaction.add(android.R.id.content, setStudyGoalFragment);
                    fragmentTransaction.addToBackStack(TYPE_STUDY_PLAN);
                } else {
                    fragmentTransaction.replace(android.R.id.content, setStudyGoalFragment);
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
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_study_plan);
        // Missing extra means the progress page.
        planType = getIntent().getIntExtra(TYPE_STUDY_PLAN, STUDY_PLAN_CHANGE);
        ButterKnife.bind(this);
        updateView();
        // Sets the inherited needRefresh flag once the first fragment has been committed.
        needRefresh = true;
    }

    @Override
    public void onBackEvent() {
        if (!getSupportFragmentManager().popBackStackImmediate()) { // nothing left to pop, so leave the screen
            // In first-time set mode, finishAffinity closes this activity together with the
            // activities below it in the task that share its affinity.
            if (planType == STUDY_PLAN_SET) {
                finishAffinity();
            } else {
                finish();
            }
        } else if (planType == STUDY_PLAN_SET_AGAIN) { // back from the set-again screen to the progress page
            // The progress fragment is visible again after the pop, so only the mode and action
            // bar need resetting; updateUI is not called because that would replace the fragment.
            planType = STUDY_PLAN_CHANGE;
            updateActionBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling (super) is skipped, so back always follows onBackEvent's
        // rules.
        onBackEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like back, and super still runs afterwards; any other item
        // returns false as unhandled.
        if (item.getItemId() == android.R.id.home) {
            onBackEvent();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStudyPlanInfo() {
        // Called by the progress fragment's listener; with the mode switched, updateView hides the
        // action bar and stacks the goal fragment over the progress page.
        planType = STUDY_PLAN_SET_AGAIN;
        updateView();
    }

    protected void updateActionBar() {
        // The action bar is shown, with title and back button, only in change mode; both set modes
        // hide it.
        if(STUDY_PLAN_CHANGE == planType) {
            actionBarWrapper.show();
            actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_TITLE));
            actionBarWrapper.showBackButton();
        }else{
            actionBarWrapper.hide();
        }
    }

    /**
     * The IBaseView callbacks below are deliberately empty here; this screen reacts to none of
     * them.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void setDownloadingProgress(int lessonId, int progress) {

    }

    @Override
    public void updateDownloadingProgress(int lessonId, int progress) {

    }

    @Override
    public void setItemsDownloadStatus(int lessonId, DownloadStates downloadStatus) {

    }

    @Override
    public void updateItemsDownloadStatus(int lessonId, DownloadStates downloadStatus) {

    }

    @Override
    public void updateModelData(Object model) {

    }
}
