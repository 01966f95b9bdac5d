/*
 * Command that tells an IBookingView its process has finished; when the dependency is null or of
 * another type, execute does nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBookingView;

public class BookingFinishedCommand extends BaseWebViewCommand {
    public BookingFinishedCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null){
            return;
        }

        if(dependency instanceof IBookingView){
            IBookingView view = (IBookingView)dependency;
            view.processFinished();
        }
    }
}
