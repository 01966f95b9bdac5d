/*
 * Lets the user switch between enrollable courses, shown as ViewPager pages under a tab indicator.
 * createView binds the views, attaches the adapter and page listener, and then asks the presenter
 * to load levels. updateCourses fills the adapter, sizes the indicator and jumps to the page of
 * the currently enrolled course. It posts its work through runOnUiThread, so it may be called from
 * any thread. Each page change goes to both the adapter and the indicator; the remaining view
 * callbacks are empty here.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.presenters.ChangeCoursePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IChangeCourseView;
import com.ef.core.engage.ui.screens.adapter.ChangeCourseAdapter;
import com.ef.core.engage.ui.screens.widget.CourseTabIndicator;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.List;

/**
 * P is used only to type the cast in getPresenter.
 */
public class ChangeCourseActivity<P extends ChangeCoursePresenter> extends BaseActivity<IChangeCourseView, ChangeCoursePresenter<IChangeCourseView>> implements IChangeCourseView{

    @BindView(R.id.pager_change_course)
    ViewPager pager;
    @BindView(R.id.courseIndicator)
    CourseTabIndicator courseIndicator;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private ChangeCourseAdapter adapter;

    /**
     * Returns the position of the first course whose type code equals the enrolled course's code,
     * or 0 when nothing matches or the list is empty. For example, codes [A, B, C] with B enrolled
     * give 1. indexOf matches by equals, so when there are equal duplicates it returns the first
     * one.
     */
    private int getCurrentCourseIndex(List<EnrollableCourse> enrollableCourseList){
        int currentCourseLevel = 0;
        String currentCourseTypeCode = getDomainProvider().getEnrolledCourse().getCourseTypeCode();
        for (EnrollableCourse enrollableCourse : enrollableCourseList){
            if (enrollableCourse.getCourseTypeCode().equals(currentCourseTypeCode)){
                currentCourseLevel = enrollableCourseList.indexOf(enrollableCourse);
                break;
            }
        }

        return currentCourseLevel;
    }

    /**
     * The listener is kept in a field so onDestroy can remove the same instance from the pager.
     */
    private void setOnPageChangeListener(){
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is notified first, then the indicator is moved to the same tab.
                adapter.onFragmentSelected(position);
                courseIndicator.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_change_course);
        ButterKnife.bind(this);

        adapter = new ChangeCourseAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        setOnPageChangeListener();

        // This runs after the adapter and listener are attached, so both already exist whenever
        // updateCourses applies the loaded courses.
        getPresenter().initLevels();

        actionBarWrapper.getActionBar().setElevation(0);
        actionBarWrapper.getActionBar().setDisplayShowTitleEnabled(true);
        actionBarWrapper.getActionBar().setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_COURSE));
        actionBarWrapper.showBackButton();

    }

    @Override
    protected void onDestroy() {
        // The pager is null-checked before the listener is removed from it.
        if (null != pager)
            pager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown, but no items are added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home finishes the activity. Other items return false and are not handled.
        if (itemId == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void updateCourses(final List<EnrollableCourse> courses) {
        // Adapter and view changes are made on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(courses);
                // With a single course the indicator is hidden and the method returns before
                // setup, so the pager stays on its first page.
                if (courses.size() == 1) { // If user only has 1 course, we don't need indicator
                    courseIndicator.setVisibility(View.GONE);
                    return;
                }

                // Tabs share the screen width minus 32dp. For example, a 1080px screen at density
                // 3 gives 1080 - 96 = 984px; with 3 courses each tab is 328px wide. Integer
                // division drops any remainder.
                int hSpace = Utils.getScreenWidth(ChangeCourseActivity.this) - Utils.dip2px(ChangeCourseActivity.this, 32);
                int courseItemWidth = hSpace / courses.size();
                int courseItemHeight = Utils.dip2px(ChangeCourseActivity.this, 26);

                courseIndicator.configureIndicator(courseItemWidth, courseItemHeight, 0,
                        R.animator.course_indicator_animator, 0, R.drawable.course_indicator_blue_round_bg,
                        R.drawable.change_course_tab_unselected_round_bg);
                courseIndicator.setViewPager(pager);
                // Moving to a different page fires onPageSelected, which updates both the adapter
                // and the indicator highlight.
                pager.setCurrentItem(getCurrentCourseIndex(courses), true);
            }
        });
    }

    @Override
    public void setDownloadingProgress(int total, int downloaded) {

    }

    @Override
    public void updateDownloadingProgress(int total, int downloaded) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onProgressSyncStarted() {

    }

    @Override
    public void onProgressSyncSucceeded() {

    }

    @Override
    public void onProgressSyncFailed() {

    }

    @Override
    public void onProgressSyncStopped() {

    }

    @Override
    public void updateModelData(Object modelData) {

    }

    @Override
    public void setItemsDownloadStatus(int unitId, DownloadStates downloadStates) {

    }

    @Override
    public void updateItemsDownloadStatus(int unitId, DownloadStates downloadStates) {

    }

    @Override
    public ChangeCoursePresenter createPresenter() {
        return new ChangeCoursePresenter<>(this, this);
    }

    @Override
    public P getPresenter() {
        // Unchecked cast of the base class's presenter field to P.
        return (P) basePresenter;
    }



}
