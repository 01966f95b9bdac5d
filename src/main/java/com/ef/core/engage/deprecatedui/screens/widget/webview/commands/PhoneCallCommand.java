/*
 * Command that starts a phone call to the given URI through the context from EFDroidApp, ignoring
 * the request if the platform refuses the permission.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import android.content.Intent;
import android.net.Uri;

import com.ef.core.engage.application.EFDroidApp;

public class PhoneCallCommand implements IWebViewCommand {
    String phoneUri;

    public PhoneCallCommand(String phoneUri) {
        this.phoneUri = phoneUri;
    }

    @Override
    public void execute() {
        try {
            Intent callIntent = new Intent();
            callIntent.setAction(android.content.Intent.ACTION_CALL);
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setData(Uri.parse(phoneUri));
            EFDroidApp.get().getContext().startActivity(callIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
