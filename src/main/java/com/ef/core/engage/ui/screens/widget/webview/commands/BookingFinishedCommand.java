/*
 * Command whose execute calls processFinished on the dependency only when it is an IBookingView; a
 * null or differently typed dependency makes execute a no-op.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBookingView;

public class BookingFinishedCommand extends BaseWebViewCommand {

    public BookingFinishedCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IBookingView){
            ((IBookingView)dependency).processFinished();
        }
    }
}
