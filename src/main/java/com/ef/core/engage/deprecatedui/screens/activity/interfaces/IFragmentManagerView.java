/*
 * View that pushes and pops platform fragments.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import android.app.Fragment;

public interface IFragmentManagerView {
    void pushNewFragment(final Fragment f);

    void popNewFragment();
}
