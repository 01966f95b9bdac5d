/*
 * Shows pages such as legal or conditions pages and maps their gotoapp links to close or logout
 * commands; any other link category throws. Progress is shown on page start and hidden on finish
 * through the inherited process view set by setWebCommonProcessCommands. Logout goes to the
 * ISmartEnglishWebView passed to setSmartEnglishWebView.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.LogoutCommand;

import java.net.URI;

/**
 * Generic web view
 * It mainly show page like Legal page, Conditions page
 */
public class LegalPageWebView extends EngageWebView {

    private static final String CLOSE = "close";
    private static final String LOGOUT = "logout";

    /**
     * Handed to LogoutCommand, and it is still null there if setSmartEnglishWebView was never
     * called.
     */
    private ISmartEnglishWebView smartEnglishWebView;

    public LegalPageWebView(Context context) {
        super(context);
    }

    public LegalPageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LegalPageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new LegalPageCommandFactory(uri);
    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();

        // Read once into a local, so the null check and the call use the same reference.
        IWebCommonProcessView webCommonProcessView = this.webCommonProcessView;
        if(webCommonProcessView != null) {
            webCommonProcessView.showProgressPage();
        }
    }

    @Override
    protected void onPageFinished() {
        // Same single read as in onPageStarted, so progress is hidden on the view that was current
        // at finish.
        IWebCommonProcessView webCommonProcessView = this.webCommonProcessView;
        if(webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }
    }


    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    private class LegalPageCommandFactory extends EngageWebView.AbstractCommandFactory {

        public LegalPageCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String category = uri.getAuthority();
            if (category.equals(ACTION_GO_TO_APP)) {
                return processGoToApp(uri);
            } else {
                throw new RuntimeException("Action category " + category
                        + " isn't defined.");
            }
        }

        /**
         * Example: the raw query action=logout&lang=en splits to action=logout, which becomes
         * logout and a LogoutCommand. close uses the inherited process view. Unmatched actions get
         * a BaseWebViewCommand built with null.
         */
        protected IWebViewCommand processGoToApp(URI uri) {
            String actionPart = uri.getRawQuery().split(PARAMETER_SPLITTER)[ACTION_PART_INDEX];
            String action = actionPart.replace(ACTION_PREFIX, "");
            if(action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            }  else if(action.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else {
                return new BaseWebViewCommand(null);
            }
        }
    }
}
