/*
 * Web view for the migration page that maps 'gotoapp' URIs to close, logout or error commands and
 * shows a progress page while loading. Unlike the monthly report view, errors arrive as an 'error'
 * action inside 'gotoapp' rather than as their own authority. Close uses the inherited
 * webCommonProcessView. Logout and error commands are bound to the ISmartEnglishWebView set
 * through setSmartEnglishWebView.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.LogoutCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.NetworkErrorCommand;

import java.net.URI;

public class PhoenixMigrationWebView extends EngageWebView {

    /**
     * Action names are compared exactly against the value of the first query parameter.
     */
    private final static String CLOSE = "close";
    private final static String LOGOUT = "logout";
    private final static String ERROR = "error";
    private ISmartEnglishWebView smartEnglishWebView;

    public PhoenixMigrationWebView(Context context) {
        super(context);
    }

    public PhoenixMigrationWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoenixMigrationWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new PhoenixMigrationCommandFactory(uri);
    }

    /**
     * Hides the progress page when loading ends, if a process view is attached.
     */
    @Override
    protected void onPageFinished() {
        if (webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }
    }

    /**
     * Calls the superclass first, then shows the progress page if a process view is attached.
     */
    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        if (webCommonProcessView != null) {
            webCommonProcessView.showProgressPage();
        }
    }

    /**
     * Must be set before logout or error URIs arrive; otherwise those commands receive null and do
     * nothing.
     */
    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    private class PhoenixMigrationCommandFactory extends AbstractCommandFactory {
        public PhoenixMigrationCommandFactory(URI uri) {
            super(uri);
        }

        /**
         * Reads only the first '&'-separated raw query parameter and strips 'action=' from it:
         * 'action=logout&r=1' gives 'logout'.
         */
        protected IWebViewCommand createActionCommand(URI uri) {
            String action = uri.getRawQuery().split("&")[0].replace("action=", "");
            if (action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if (action.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            }  else if (action.equals(ERROR)) {
                // This error command receives smartEnglishWebView and acts only if that object is
                // also an IWebCommonProcessView.
                return new NetworkErrorCommand(smartEnglishWebView);
            }
            // Unknown actions yield a command whose execute does nothing.
            return new BaseWebViewCommand(null);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String authority = uri.getAuthority();
            if (authority.equals("gotoapp")) {
                return createActionCommand(uri);
            } else {
                // Every authority other than 'gotoapp' throws an unchecked exception, including
                // 'error'.
                throw new RuntimeException("Action category " + authority + " isn't defined.");
            }
        }
    }



}
