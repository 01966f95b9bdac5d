/*
 * Web view for the monthly report page that turns in-page URIs into native commands and shows or
 * hides a progress page while pages load. Its inner factory reads the URI authority. 'gotoapp'
 * picks a command from the first query parameter, 'error' gives a network-error command, and any
 * other authority throws. Commands go either to the inherited webCommonProcessView or to the
 * ISmartEnglishWebView set through setSmartEnglishWebView. That setter must run before logout,
 * share or change-goal URIs arrive; otherwise those commands get null and do nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.ChangeGoalCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.LogoutCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.NetworkErrorCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.ShareCommand;

import java.net.URI;

public class MonthlyReportWebView extends EngageWebView {

	/**
	 * Action names are matched exactly and case-sensitively against the value of the first query
	 * parameter.
	 */
	private final static String     CLOSE = "close";
	private final static String     LOGOUT = "logout";
	private final static String     SHARE = "share";
	private final static String     CHANGE_GOAL = "changeGoal";
    private ISmartEnglishWebView smartEnglishWebView;

    public MonthlyReportWebView(Context context) {
		super(context);
	}

    public MonthlyReportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthlyReportWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a new MonthlyReportCommandFactory bound to the given URI on each call.
     */
    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new MonthlyReportCommandFactory(uri);
    }

    /**
     * Hides the progress page once loading ends; the null check covers a view with no process view
     * attached.
     */
    @Override
    protected void onPageFinished() {
        if (webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }
    }

    /**
     * Runs the superclass start handling first, then shows the progress page if a process view is
     * attached.
     */
    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        if (webCommonProcessView != null) {
            webCommonProcessView.showProgressPage();
        }
    }

    /**
     * Target for logout, share and change-goal commands; while it is null, those commands return
     * without acting.
     */
    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    /**
     * Inner, non-static class, so each command it creates reads the enclosing view's
     * webCommonProcessView and smartEnglishWebView as they are at that moment.
     */
    private class MonthlyReportCommandFactory extends AbstractCommandFactory {
        public MonthlyReportCommandFactory(URI uri) {
            super(uri);
        }

        /**
         * The URI is not inspected, so every error URI yields the same command on the process
         * view.
         */
        protected IWebViewCommand createNetworkErrorCommand(URI uri) {
            return new NetworkErrorCommand(webCommonProcessView);
        }

        protected IWebViewCommand createActionCommand(URI uri) {
            // Only the first '&'-separated query parameter is read, and 'action=' is removed from
            // it: 'action=share&src=x' gives 'share'. The raw, undecoded query is used, so names
            // must match without percent-decoding.
            String action = uri.getRawQuery().split("&")[0].replace("action=", "");
            if (action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if (action.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else if (action.equals(SHARE)) {
                return new ShareCommand(smartEnglishWebView);
            } else if (action.equals(CHANGE_GOAL)) {
                return new ChangeGoalCommand(smartEnglishWebView);
            }
            // Unrecognised actions fall back to a command whose execute does nothing, so the page
            // gets no native response.
            return new BaseWebViewCommand(null);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String authority = uri.getAuthority();
            if (authority.equals("gotoapp")) {
                return createActionCommand(uri);
            } else if (authority.equals("error")) {
                return createNetworkErrorCommand(uri);
            } else {
                // Any other authority throws an unchecked exception instead of returning a no-op
                // command.
                throw new RuntimeException("Action category " + authority + " isn't defined.");
            }
        }
    }



}
