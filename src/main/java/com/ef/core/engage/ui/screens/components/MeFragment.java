/*
 * Concrete Me fragment whose text update only defers to BaseMeFragment.
 */
package com.ef.core.engage.ui.screens.components;

public class MeFragment extends BaseMeFragment {


    @Override protected void updateTexts() {
        super.updateTexts();
    }
}
