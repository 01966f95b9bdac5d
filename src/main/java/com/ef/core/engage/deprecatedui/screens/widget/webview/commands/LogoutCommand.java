/*
 * Command that records a forced logout for tracking, then logs out through an
 * ISmartEnglishWebView; a null dependency or one of another type does nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import android.net.Uri;
import android.text.TextUtils;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.utils.TrackingUtils;

public class LogoutCommand extends BaseWebViewCommand {

    public LogoutCommand(Object depandency) {
        super(depandency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }
        if (dependency instanceof ISmartEnglishWebView) {
            String currentUrl = ((ISmartEnglishWebView) dependency).getCurrentUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                Uri uri = Uri.parse(currentUrl);
                TrackingUtils.trackForceLogout(EFDroidApp.get(), 403, uri.getPath());
            }
            ((ISmartEnglishWebView) dependency).logout();
        }
    }

}
