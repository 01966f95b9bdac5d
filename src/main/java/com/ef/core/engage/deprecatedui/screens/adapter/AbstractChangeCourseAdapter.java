/*
 * Base pager adapter that shows one fragment page per enrollable course, titled with the course's
 * name translated into the current language. setData stores the courses and asks the subclass for
 * a fragment list through generateFragments. setFragments then removes the old fragments from the
 * manager before swapping the list and notifying the pager. Because getItemPosition always returns
 * POSITION_NONE, the pager rebuilds every page after each update.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.fragment.CourseStructureFragment;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public abstract class AbstractChangeCourseAdapter extends FragmentPagerAdapter {

    /**
     * Kept so old page fragments can be removed from the manager directly.
     */
    private FragmentManager fragmentManager;
    /**
     * Page i shows fragments.get(i); subclasses must build it parallel to courses, one fragment
     * per course in the same order, or getPageTitle reads the wrong course.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private List<EnrollableCourse> courses = new ArrayList<>();

    AbstractChangeCourseAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every current page is gone on notifyDataSetChanged,
        // so all pages are fetched again from fragments.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The course name is treated as a translation key and resolved in the current language.
     */
    private String getCourseName(int position){
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
        Language currentLanguage = domainProvider.getCurrentLanguage();
        return domainProvider.getLocalizationService().getGenericTranslation(currentLanguage, courses.get(position).getCourseName());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCourseName(position);
    }

    /**
     * Shared helper that subclasses use to build a regular course page.
     */
    protected CourseStructureFragment createCourseStructureFragment(EnrollableCourse enrollableCourse){
        CourseStructureFragment courseStructureFragment = CourseStructureFragment.newInstance();
        courseStructureFragment.setEnrollableCourse(enrollableCourse);
        return courseStructureFragment;
    }

    private void setFragments(List<Fragment> newFragments){
        // FragmentPagerAdapter reattaches a fragment it finds already registered for a page
        // instead of calling getItem, so the old fragments are removed first.
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for(Fragment fragment : fragments){
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
        // Runs the removal immediately, so it is finished before the list changes and the pager
        // asks for new items.
        fragmentManager.executePendingTransactions();
        fragments.clear();
        fragments.addAll(newFragments);
        notifyDataSetChanged();
    }

    protected abstract List<Fragment> generateFragments(List<EnrollableCourse> enrollableCourses);

    public void setData(List<EnrollableCourse> enrollableCourses){
        Timber.i(">>> enrollableCourses : %s", Arrays.toString(enrollableCourses.toArray()));
        courses.clear();
        courses.addAll(enrollableCourses);
        // Courses are refreshed before the fragments so that titles match the new pages when the
        // pager is notified.
        setFragments(generateFragments(enrollableCourses));
    }

    /**
     * Hook for the host to call when a page becomes selected.
     */
    public abstract void onFragmentSelected(int position);
}
