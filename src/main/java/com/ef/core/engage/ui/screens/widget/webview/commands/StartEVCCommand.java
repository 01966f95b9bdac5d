/*
 * Command whose execute calls startEVC on an IEVCView dependency; a null or differently typed
 * dependency makes execute do nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEVCView;

public class StartEVCCommand extends BaseWebViewCommand {

    public StartEVCCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IEVCView){
            ((IEVCView)dependency).startEVC();
        }
    }
}
