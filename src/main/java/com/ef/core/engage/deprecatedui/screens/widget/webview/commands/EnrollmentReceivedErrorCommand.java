/*
 * Command that reports a received error to an IEnrolledView; execute silently does nothing when
 * the dependency is null or of any other type.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEnrolledView;

public class EnrollmentReceivedErrorCommand extends BaseWebViewCommand {

    public EnrollmentReceivedErrorCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }
        if (dependency instanceof IEnrolledView) {
            IEnrolledView processView = (IEnrolledView) dependency;
            processView.onReceivedError();
        }
    }
}
