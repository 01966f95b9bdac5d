/*
 * Shows a legal page and lets links on that page close the screen or log out. Intercepted engage
 * URLs reach the inner factory through getFactory. The factory accepts only the gotoapp authority
 * and reads the first query pair as the action. Close and the progress page use the base class's
 * webCommonProcessView, while logout goes to the smartEnglishWebView set here.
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

public class LegalPageWebView extends EngageWebView {

    private static final String LOGOUT = "logout";
    private static final String CLOSE = "close";

    /**
     * Receives logout commands. It is read when a command is built, so setting it any time before
     * the page sends a logout link is enough.
     */
    private ISmartEnglishWebView smartEnglishWebView;

    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    public LegalPageWebView(Context context) {
        super(context);
    }

    public LegalPageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LegalPageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        // A new factory is made for each intercepted URL, and it reads this view's fields only
        // when a command is built.
        return new LegalPageCommandFactory(uri);
    }

    private class LegalPageCommandFactory extends AbstractCommandFactory {
        public LegalPageCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String action = uri.getAuthority();
            // Only the gotoapp authority is handled. Others throw an unchecked exception, which
            // processURLLoading does not catch.
            if (action.equals(ACTION_GO_TO_APP)) {
                return createActionCommand(uri);
            } else {
                throw new RuntimeException("Action category " + action + " isn't defined.");
            }
        }

        protected IWebViewCommand createActionCommand(URI uri) {
            String query = uri.getRawQuery();
            String providedAction = query.split("&")[ACTION_PART_INDEX].replace(ACTION_PREFIX, EMPTY_STRING);

            if (providedAction.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if (providedAction.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else {
                // Unknown actions return a command built with null and do not fail.
                return new BaseWebViewCommand(null);
            }
        }
    }

    @Override
    protected void onPageFinished() {
        // The progress page is hidden only when a process view was set, matching the null check
        // used when it is shown.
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
