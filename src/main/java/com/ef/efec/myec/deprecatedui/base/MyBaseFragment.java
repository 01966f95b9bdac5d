/*
 * A fragment base that holds an optional ProgressView, attached by callers through
 * setProgressView. The show and hide helpers forward to it only while one is set. onDetach drops
 * the reference, so it is not held after the fragment leaves its activity. Subclasses must
 * implement reloadContent.
 */
package com.ef.efec.myec.deprecatedui.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ef.efec.myec.interfaces.ProgressView;

public abstract class MyBaseFragment extends Fragment {

    private static final String TAG = MyBaseFragment.class.getSimpleName();

    protected LinearLayout no_internet_layout;
    protected LinearLayout no_internet_refresh_layout;

    private ProgressView mProgressView;

    public void hideMyProgressDialog() {
        if (mProgressView != null)
            mProgressView.hideMyProgressDialog();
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
        if (mProgressView != null)
            mProgressView = null;
        super.onDetach();
    }

    protected abstract void reloadContent();

    /**
     * Returns this so the call can be chained right after the fragment is constructed. Passing
     * null turns both progress helpers into no-ops.
     */
    public MyBaseFragment setProgressView(ProgressView mProgressView) {
        this.mProgressView = mProgressView;
        return this;
    }

    public void showMyProgressDialog() {
        if (mProgressView != null)
            mProgressView.showMyProgressDialog();
    }

}
