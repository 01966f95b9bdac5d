/*
 * Shows a migration page and maps its gotoapp links to close, logout or error commands, throwing
 * for any other category. Here error arrives as an action inside gotoapp, not as a category, and
 * its command receives the ISmartEnglishWebView rather than the process view. Progress is shown on
 * page start and hidden on finish through the inherited process view set by
 * setWebCommonProcessCommands.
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
import com.ef.core.engage.ui.screens.widget.webview.commands.NetworkErrorCommand;

import java.net.URI;

/**
 * Implementation of a web view which presents the Phoenix Migration page
 */
public class PhoenixMigrationWebView extends EngageWebView {

    private static final String CLOSE = "close";
    private static final String LOGOUT = "logout";
    /**
     * An action value, not a URI category. It has the same text as ACTION_ERROR but is matched
     * only after action= is stripped from the first query piece.
     */
    private static final String ERROR = "error";

    /**
     * Passed to both LogoutCommand and NetworkErrorCommand, and null if setSmartEnglishWebView was
     * never called.
     */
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
        return new PhoenixMigrationWebView.PhoenixMigrationCommandFactory(uri);
    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();

        // Read once into a local, so the null check and the call use the same reference.
        IWebCommonProcessView webCommonProcessView = this.webCommonProcessView;
        if (webCommonProcessView != null) {
            webCommonProcessView.showProgressPage();
        }
    }

    @Override
    protected void onPageFinished() {
        IWebCommonProcessView webCommonProcessView = this.webCommonProcessView;
        if (webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }
    }


    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    private class PhoenixMigrationCommandFactory extends EngageWebView.AbstractCommandFactory {

        public PhoenixMigrationCommandFactory(URI uri) {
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
         * Example: action=error&code=1 yields error and a NetworkErrorCommand built with
         * smartEnglishWebView, while action=close gives a CloseCommand on the inherited process
         * view. Unmatched actions get a BaseWebViewCommand built with null.
         */
        protected IWebViewCommand processGoToApp(URI uri) {
            String actionPart = uri.getRawQuery().split(PARAMETER_SPLITTER)[ACTION_PART_INDEX];
            String action = actionPart.replace(ACTION_PREFIX, "");
            if (action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if (action.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else if (action.equals(ERROR)) {
                return new NetworkErrorCommand(smartEnglishWebView);
            } else {
                return new BaseWebViewCommand(null);
            }
        }
    }
}
