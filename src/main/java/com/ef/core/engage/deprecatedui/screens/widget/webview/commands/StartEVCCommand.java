/*
 * Command that starts EVC through an IEVCView; a null dependency or one of another type makes
 * execute do nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEVCView;

public class StartEVCCommand extends BaseWebViewCommand {
    public StartEVCCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null){
            return;
        }

        if(dependency instanceof IEVCView){
            IEVCView view = (IEVCView)dependency;
            view.startEVC();
        }
    }
}
