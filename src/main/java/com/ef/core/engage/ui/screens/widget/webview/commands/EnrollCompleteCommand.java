/*
 * Command whose execute calls enrollComplete on the dependency when it is an IEnrolledView; a null
 * or differently typed dependency makes execute a no-op.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEnrolledView;

public class EnrollCompleteCommand extends BaseWebViewCommand {


    public EnrollCompleteCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IEnrolledView){
            ((IEnrolledView)dependency).enrollComplete();
        }
    }
}
