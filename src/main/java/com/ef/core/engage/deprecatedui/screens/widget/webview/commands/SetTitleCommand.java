/*
 * Command that sets a page title on an IBookingView. It skips a null dependency, a null or empty
 * title, and views of other types.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import android.text.TextUtils;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBookingView;

public class SetTitleCommand extends BaseWebViewCommand {

    protected String title;

    public SetTitleCommand(Object dependency, String title) {
        super(dependency);
        this.title = title;
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so neither value ever reaches setTitle.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (dependency instanceof IBookingView) {
            IBookingView processView = (IBookingView) dependency;
            processView.setTitle(title);
        }
    }


}
