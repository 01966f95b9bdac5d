/*
 * Command that asks an IBookingView to close and refresh; a null dependency or one that is not an
 * IBookingView makes execute do nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBookingView;

public class CloseRefreshCommand extends BaseWebViewCommand {
    public CloseRefreshCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null){
            return;
        }

        if(dependency instanceof IBookingView){
            IBookingView view = (IBookingView)dependency;
            view.closeRefresh();
        }
    }

}
