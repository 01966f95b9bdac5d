/*
 * Command whose execute calls close on the dependency when it is an IWebCommonProcessView; a null
 * or differently typed dependency makes execute a no-op.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;

public class CloseCommand extends BaseWebViewCommand{

    public CloseCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IWebCommonProcessView){
            ((IWebCommonProcessView)dependency).close();
        }
    }

}
