/*
 * Base fragment that holds an optional ProgressView supplied by its owner. It forwards show and
 * hide progress calls to that view, doing nothing when none is set, and drops the reference in
 * onDetach. Subclasses must supply reloadContent.
 */
package com.ef.efec.myec.ui.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ef.efec.myec.interfaces.ProgressView;

/**
 * Base fragment
 */
public abstract class MyBaseFragment extends Fragment {

    private static final String TAG = MyBaseFragment.class.getSimpleName();

    protected LinearLayout no_internet_layout;
    protected LinearLayout no_internet_refresh_layout;
    private ProgressView mProgressView;

    public void hideMyProgressDialog() {
        if (null != mProgressView) {
            mProgressView.hideMyProgressDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        // Drops the progress view on detach so a detached fragment no longer forwards progress
        // calls to its old host.
        if (null != mProgressView) {
            mProgressView = null;
        }
        super.onDetach();
    }

    /**
     * Returns this so the call can be chained when the fragment is created, for example new
     * SomeFragment().setProgressView(pv).
     */
    public MyBaseFragment setProgressView(ProgressView progressView) {
        this.mProgressView = progressView;
        return this;
    }

    protected abstract void reloadContent();

    public void showMyProgressDialog() {
        if (null != mProgressView) {
            mProgressView.showMyProgressDialog();
        }

    }
}
