/*
 * Command that calls closePage on an IBookingView, and does nothing when the dependency is null or
 * of another type.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBookingView;

public class ClosePageCommand extends BaseWebViewCommand {
    public ClosePageCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null){
            return;
        }

        if(dependency instanceof IBookingView){
            IBookingView view = (IBookingView)dependency;
            view.closePage();
        }
    }
}
