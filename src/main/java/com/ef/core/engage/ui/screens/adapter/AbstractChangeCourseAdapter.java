/*
 * Pager adapter that shows one fragment per enrollable course, with the page title being the
 * course name translated into the current language. setData stores the courses, lets the subclass
 * build the page fragments, then removes the old fragments from the fragment manager before
 * swapping in the new list and notifying the pager. The fragment list and course list are matched
 * by index, so generateFragments must return exactly one fragment per course, in order.
 */
package com.ef.core.engage.ui.screens.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.fragment.CourseStructureFragment;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChangeCourseAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager = null;
	/**
	 * Shared with subclasses, which read it by the pager's position.
	 */
	protected List<Fragment> fragments = new ArrayList<Fragment>();
	private List<EnrollableCourse> enrollableCourses = new ArrayList<EnrollableCourse>();

	AbstractChangeCourseAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	/**
	 * Reporting every page as gone makes the pager drop its old fragments after
	 * notifyDataSetChanged and ask getItem again, instead of keeping stale pages.
	 */
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getCourseName(position);
	}

	protected abstract List<Fragment> generateFragments(List<EnrollableCourse> enrollableCourses);

	public abstract void onFragmentSelected(int position);

	/**
	 * The course contents are copied into this adapter's own list, so titles follow the data given
	 * here, not later changes to the caller's list.
	 */
	public void setData(List<EnrollableCourse> enrollableCourses) {
		this.enrollableCourses.clear();
		this.enrollableCourses.addAll(enrollableCourses);
		setFragments(generateFragments(enrollableCourses));
	}

	protected CourseStructureFragment createCourseStructureFragment(EnrollableCourse course) {
		CourseStructureFragment f = CourseStructureFragment.newInstance();
		f.setEnrollableCourse(course);

		return f;
	}

	private String getCourseName(int pos) {
		AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
		Language lang = domainProvider.getCurrentLanguage();
		return domainProvider.getLocalizationService().getGenericTranslation(lang, enrollableCourses.get(pos).getCourseName());
	}

	private void setFragments(List<Fragment> fragments) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Old fragments are removed, and executePendingTransactions runs that removal at once, so
		// it is done before the pager re-adds pages after notifyDataSetChanged.
		for (Fragment f : this.fragments) {
			ft.remove(f);
		}
		ft.commit();
		fragmentManager.executePendingTransactions();
		this.fragments.clear();
		this.fragments.addAll(fragments);
		notifyDataSetChanged();
	}
}
