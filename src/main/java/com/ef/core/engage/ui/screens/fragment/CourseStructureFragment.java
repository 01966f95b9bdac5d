package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.adapter.CourseStructureAdapter;
import com.ef.engage.domainlayer.model.EnrollableCourse;

/**
 * One page of the change-course pager: the levels of an enrollable course as a list of tiles.
 * The hosting activity must be a BaseActivity, which gets the chosen level.
 */
public class CourseStructureFragment extends BaseFragment {

    private EnrollableCourse enrollableCourse;

    public static CourseStructureFragment newInstance() {
        return new CourseStructureFragment();
    }

    public void setEnrollableCourse(EnrollableCourse enrollableCourse) {
        this.enrollableCourse = enrollableCourse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_structure, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_course_level);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A page restored by the pager without its course shows nothing until the pager refills it.
        if (enrollableCourse != null) {
            recyclerView.setAdapter(new CourseStructureAdapter((BaseActivity) getActivity(), enrollableCourse));
        }
        return view;
    }
}
