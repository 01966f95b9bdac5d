/*
 * Opens the system dialer prefilled from the given URI, started through the application's context,
 * so unlike most commands here it needs no view dependency.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import android.content.Intent;
import android.net.Uri;

import com.ef.core.engage.application.EFDroidApp;

public class PhoneCallCommand implements IWebViewCommand {
    String phoneCallURI;

    public PhoneCallCommand(String uri) {
        this.phoneCallURI = uri;
    }

    @Override
    public void execute() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // The new-task flag lets startActivity work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(phoneCallURI));
            EFDroidApp.get().getContext().startActivity(intent);
        } catch (SecurityException sex) {
            sex.printStackTrace();
        }
    }

}
