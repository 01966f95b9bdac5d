/*
 * Turns each course into a pager page: an advertisement page when the course is explicitly
 * inaccessible, otherwise a course structure page, and refreshes an advertisement page when it is
 * selected.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ef.core.engage.deprecatedui.screens.fragment.AdvertisementFragment;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.ArrayList;
import java.util.List;

public class ChangeCourseAdapter extends AbstractChangeCourseAdapter {

    public ChangeCourseAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected List<Fragment> generateFragments(List<EnrollableCourse> enrollableCourses) {
        List<Fragment> newFragments = new ArrayList<>();
        for(EnrollableCourse enrollableCourse : enrollableCourses){
            // isAccessible is a nullable Boolean; only an explicit false gets the advertisement
            // page, so null counts as accessible.
            if(enrollableCourse.isAccessible() != null && !enrollableCourse.isAccessible()){
                Fragment fragment = AdvertisementFragment.newInstance();
                // Puts the inaccessible course's target URL into the fragment's arguments under
                // the key advertisement_url_path.
                fragment.getArguments().putString("advertisement_url_path", enrollableCourse.getTargetUrlForInaccessible());
                newFragments.add(fragment);
            }else{
                newFragments.add(createCourseStructureFragment(enrollableCourse));
            }
        }
        return newFragments;
    }

    @Override
    public void onFragmentSelected(int position){
        // The position indexes the page list directly; only advertisement pages react to
        // selection.
        final Fragment currentFragment = fragments.get(position);
        if(currentFragment != null && currentFragment instanceof  AdvertisementFragment){
            ((AdvertisementFragment) currentFragment).refresh();
        }
    }

}
