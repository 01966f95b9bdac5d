/*
 * Enrollment view reporting completion, errors and integer loading progress.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface IEnrolledView {
    void enrollComplete();

    void onReceivedError();

    void setLoadingProgress(int value);
}
