/*
 * Command that sets a title on an IBookingView dependency; execute does nothing when the
 * dependency is null or of another type, or when the title is null or empty.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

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
        if (dependency == null || TextUtils.isEmpty(title)) return;
        if (dependency instanceof IBookingView) {
            ((IBookingView) dependency).setTitle(title);
        }
    }
}
