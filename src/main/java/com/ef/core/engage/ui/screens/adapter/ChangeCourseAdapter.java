/*
 * Builds the course pager pages: an advertisement page, given the course's target URL, for each
 * course marked inaccessible and a course structure page for every other course. When a page is
 * selected, only an advertisement page is refreshed.
 */
package com.ef.core.engage.ui.screens.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ef.core.engage.ui.screens.fragment.AdvertisementFragment;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.ArrayList;
import java.util.List;

public class ChangeCourseAdapter extends AbstractChangeCourseAdapter {

	public ChangeCourseAdapter(final FragmentManager fm) {
		super(fm);
	}

	@Override
	protected List<Fragment> generateFragments(List<EnrollableCourse> enrollableCourses) {
		List<Fragment> fragments = new ArrayList<Fragment>();

		for (final EnrollableCourse course : enrollableCourses) {
            Boolean isAccessible = course.isAccessible();
			// A null accessibility flag counts as accessible; only an explicit false gives the
			// advertisement page.
			if (isAccessible != null && !isAccessible) {
				Fragment f = AdvertisementFragment.newInstance();
				((AdvertisementFragment) f).getArguments().putString("advertisement_url_path", course.getTargetUrlForInaccessible());
				fragments.add(f);
			} else {
				fragments.add(createCourseStructureFragment(course));
			}
		}

		return fragments;
	}

	@Override
	public void onFragmentSelected(int currentItem) {
		// Throws IndexOutOfBoundsException for a position outside the built list.
		Fragment currentFragment = fragments.get(currentItem);

		if (currentFragment != null && currentFragment instanceof AdvertisementFragment) {
			((AdvertisementFragment) currentFragment).refresh();
		}
	}
}
