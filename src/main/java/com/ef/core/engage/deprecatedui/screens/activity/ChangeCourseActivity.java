/*
 * Lets the user page through enrollable courses in a ViewPager and starts on the course they are
 * enrolled in. createView binds the views, attaches the adapter and the page listener, then asks
 * the presenter to initLevels. The presenter delivers the list through updateCourses, which hands
 * it to the adapter and scrolls to the enrolled course's page. Page selections are forwarded to
 * the adapter, and the listener is removed in onDestroy. The sync and download callbacks of the
 * view interface take no action on this screen.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.presenters.ChangeCoursePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IChangeCourseView;
import com.ef.core.engage.deprecatedui.screens.adapter.ChangeCourseAdapter;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.List;

public class ChangeCourseActivity<P extends ChangeCoursePresenter> extends BaseActivity<IChangeCourseView, ChangeCoursePresenter<IChangeCourseView>> implements IChangeCourseView
{
    private ChangeCourseAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @BindView(R.id.pager_change_course)
    ViewPager pager;

    /**
     * Returns the position of the first course whose type code equals the enrolled course's code.
     * Example: codes [A, B, C] with B enrolled give 1. No match or an empty list gives 0.
     */
    private int getCurrentCourseIndex(List<EnrollableCourse> courses)
    {
        int index = 0;

        String currentCourseTypeCode = getDomainProvider().getEnrolledCourse().getCourseTypeCode();
        for (EnrollableCourse course : courses)
        {
            if (course.getCourseTypeCode().equals(currentCourseTypeCode))
            {
                index = courses.indexOf(course);
                break;
            }
        }

        return index;
    }

    private void setOnPageChangeListener()
    {
        // Only selection matters here: each newly selected page index is passed to the adapter.
        pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position)
            {
                adapter.onFragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        };

        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void createView(Bundle savedInstanceState)
    {
        super.createView(savedInstanceState);

        setContentView(R.layout.deprecated_activity_change_course);
        // Binding must follow setContentView so that pager is found before the adapter and
        // listener are attached to it.
        ButterKnife.bind(this);

        // The adapter exists before initLevels runs, because updateCourses writes into it.
        adapter = new ChangeCourseAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        setOnPageChangeListener();

        getPresenter().initLevels();

        actionBarWrapper.getActionBar().setElevation(0);
        actionBarWrapper.getActionBar().setDisplayShowTitleEnabled(true);
        actionBarWrapper.getActionBar().setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_COURSE));

        actionBarWrapper.showBackButton();
    }

    @Override
    protected void onDestroy()
    {
        // The listener is removed before super.onDestroy so that the pager no longer calls back
        // into the adapter.
        if (pager != null)
        {
            pager.removeOnPageChangeListener(pageChangeListener);
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true shows the options menu without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update the course list to view
     *
     * @param courses
     */
    @Override
    public void updateCourses(final List<EnrollableCourse> courses)
    {
        // Posted to the UI thread because the adapter and pager are view objects and may only be
        // touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(courses);
                // Smooth-scrolls to the enrolled course, or to the first page when it is not in
                // the list.
                pager.setCurrentItem(getCurrentCourseIndex(courses), true);
            }
        });
    }

    @Override
    public void onProgressSyncStarted() {}

    @Override
    public void onProgressSyncStopped() {}

    @Override
    public void onProgressSyncSucceeded() {}

    @Override
    public void onProgressSyncFailed() {}

    /**
     * Update data in model.
     */
    @Override
    public void updateModelData(Object contentModel)
    {

    }

    /**
     * Refresh view.
     */
    @Override
    public void refreshView()
    {

    }

    @Override
    public void setDownloadingProgress(int total, int current)
    {

    }

    @Override
    public void updateDownloadingProgress(int tot, int cur) {

    }

    @Override
    public void setItemsDownloadStatus(int state, DownloadStates status)
    {

    }

    @Override
    public void updateItemsDownloadStatus(int state, DownloadStates status) {

    }

    @Override
    public P getPresenter()
    {
        // Unchecked cast of the base presenter to the activity's type parameter.
        return (P) basePresenter;
    }

    @Override
    public ChangeCoursePresenter createPresenter() {
        // The activity is passed twice, which the presenter's constructor receives as two separate
        // arguments.
        return new ChangeCoursePresenter<IChangeCourseView>(this, this);
    }
}
