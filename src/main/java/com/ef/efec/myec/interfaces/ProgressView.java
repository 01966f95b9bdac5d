package com.ef.efec.myec.interfaces;

/**
 * A host that shows a progress indicator for its fragments.
 */
public interface ProgressView {

    void showMyProgressDialog();

    void hideMyProgressDialog();
}
