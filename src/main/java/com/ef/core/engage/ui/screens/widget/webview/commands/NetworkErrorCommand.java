/*
 * Command whose execute calls processNetworkError on an IWebCommonProcessView dependency; a null
 * dependency or one of any other type leaves execute doing nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;

public class NetworkErrorCommand extends BaseWebViewCommand{

    public NetworkErrorCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IWebCommonProcessView){
            ((IWebCommonProcessView)dependency).processNetworkError();
        }
    }


}
