/*
 * Command that sets a title on an ISmartEnglishWebView. It does nothing for a null dependency, a
 * dependency of another type, or a null or empty title.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import android.text.TextUtils;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;

public class TitleSwitchCommand extends BaseWebViewCommand {

    private String title;

    public TitleSwitchCommand(Object dependency, String title) {
        super(dependency);
        this.title = title;
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }

        // Both conditions must hold, so an empty title never reaches setTitle.
        if (dependency instanceof ISmartEnglishWebView && !TextUtils.isEmpty(title)) {
            ISmartEnglishWebView view = (ISmartEnglishWebView) dependency;
            view.setTitle(title);
        }
    }
}
