/*
 * Shows an advertisement page and turns links from that page into app commands. The base class
 * sends each intercepted engage-scheme URL to getFactory, and the inner factory reads the URL's
 * authority and then its first query pair to choose a logout, close or do-nothing command. When a
 * webCommonProcessView has been set, the page start and finish callbacks inherited from the base
 * class show and hide its progress page.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.LogoutCommand;

import java.net.URI;

public class AdvertisementWebView extends EngageWebView {

    private static final String LOGOUT = "logout";
    private static final String CLOSE = "close";

    /**
     * Receives logout commands. It is read when a command is built, not when the factory is
     * created, so it must be set before the page can send a logout link.
     */
    private ISmartEnglishWebView smartEnglishWebView;

    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    public AdvertisementWebView(Context context) {
        super(context);
    }

    public AdvertisementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertisementWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new AdvertisementCommandFactory(uri);
    }

    private class AdvertisementCommandFactory extends AbstractCommandFactory {
        public AdvertisementCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String action = uri.getAuthority();
            if (action.equals(ACTION_GO_TO_APP)) {
                return createActionCommand(uri);
            } else {
                throw new RuntimeException("Action category " + action + " isn't defined.");
            }
        }

        protected IWebViewCommand createActionCommand(URI uri) {
            String query = uri.getRawQuery();
            String providedAction = query.split("&")[ACTION_PART_INDEX].replace(ACTION_PREFIX, EMPTY_STRING);

            if (providedAction.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else if (providedAction.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else {
                // An unknown action still returns a command, built with null, and does not fail.
                return new BaseWebViewCommand(null);
            }
        }
    }

    @Override
    protected void onPageFinished() {
        if (webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }

    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        if (webCommonProcessView != null) {
            webCommonProcessView.showProgressPage();
        }
    }
}
