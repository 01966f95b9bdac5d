/*
 * Command that tells an IEnrolledView enrollment is complete; execute returns without acting when
 * the dependency is null or not an IEnrolledView.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEnrolledView;

public class EnrollCompleteCommand extends BaseWebViewCommand {
    public EnrollCompleteCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }
        if (dependency instanceof IEnrolledView) {
            IEnrolledView processView = (IEnrolledView) dependency;
            processView.enrollComplete();
        }
    }
}
