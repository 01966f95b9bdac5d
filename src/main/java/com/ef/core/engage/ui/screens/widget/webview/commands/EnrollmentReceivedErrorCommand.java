/*
 * Command whose execute forwards to onReceivedError on an IEnrolledView dependency; a null
 * dependency or one of any other type leaves execute doing nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEnrolledView;

public class EnrollmentReceivedErrorCommand extends BaseWebViewCommand {

    public EnrollmentReceivedErrorCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IEnrolledView){
            ((IEnrolledView)dependency).onReceivedError();
        }
    }
}
