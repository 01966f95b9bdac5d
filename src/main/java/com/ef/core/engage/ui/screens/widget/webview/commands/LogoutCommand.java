/*
 * Command that, for an ISmartEnglishWebView dependency, first records a forced-logout tracking
 * event with the current page's path and then calls logout; other dependencies are ignored.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import android.net.Uri;
import android.text.TextUtils;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.utils.TrackingUtils;

public class LogoutCommand extends BaseWebViewCommand{

    public LogoutCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof ISmartEnglishWebView){
            String currentUrl = ((ISmartEnglishWebView) dependency).getCurrentUrl();
            // A null or empty URL only skips tracking, and logout still runs; only the path part
            // of the URL, without host or query, is sent along with code 403.
            if(!TextUtils.isEmpty(currentUrl)) {
                Uri uri = Uri.parse(currentUrl);
                TrackingUtils.trackForceLogout(EFDroidApp.get(),
                        403, uri.getPath());
            }
            ((ISmartEnglishWebView) dependency).logout();
        }
    }


}
