/*
 * Command that passes its title to setTitle of an ISmartEnglishWebView dependency, skipping the
 * call when the title is null or empty or the dependency has another type.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import android.text.TextUtils;

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;

public class TitleSwitchCommand extends BaseWebViewCommand {

    private String title;

    public TitleSwitchCommand(Object dependency, String title) {
        super(dependency);
        this.title = title;
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof ISmartEnglishWebView){
            // The title is checked only after the type check, so an empty title sent to a matching
            // view is dropped without any call.
            if(!TextUtils.isEmpty(title)) {
                ((ISmartEnglishWebView) dependency).setTitle(title);
            }
        }
    }
}
