/*
 * Shows the monthly report page and turns its links into app commands under two categories. The
 * gotoapp category carries the actions close, logout, share and changeGoal, and the error category
 * always yields a network-error command. Unknown categories throw from processURI. Progress is
 * shown and hidden around page loads through the inherited process view. Logout, share and
 * change-goal commands get the ISmartEnglishWebView set by setSmartEnglishWebView, while close and
 * error commands get the process view.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.ChangeGoalCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.LogoutCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.NetworkErrorCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.ShareCommand;

import java.net.URI;

/**
 * Implementation of a web view which presents the Monthly Report Web Page
 */
public class MonthlyReportWebView extends EngageWebView {

    private static final String CLOSE = "close";
    private static final String LOGOUT = "logout";
    private static final String SHARE = "share";
    /**
     * Compared with a case-sensitive equals, so the action must be spelled changeGoal exactly.
     */
    private static final String CHANGE_GOAL = "changeGoal";

    /**
     * Shared by the logout, share and change-goal commands, and null if never set.
     */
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

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new MonthlyReportCommandFactory(uri);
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
        IWebCommonProcessView webCommonProcessView = this.webCommonProcessView;
        if(webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }
    }


    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    private class MonthlyReportCommandFactory extends EngageWebView.AbstractCommandFactory {

        public MonthlyReportCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String category = uri.getAuthority();
            if (category.equals(ACTION_GO_TO_APP)) {
                return processGoToApp(uri);
            } else if(category.equals(ACTION_ERROR)) {
                return processError(uri);
            } else {
                throw new RuntimeException("Action category " + category
                        + " isn't defined.");
            }
        }

        /**
         * Example: action=share&x=1 yields share and a ShareCommand. Only the first query piece
         * counts, and matching is exact. Unknown actions fall back to a BaseWebViewCommand built
         * with null.
         */
        protected IWebViewCommand processGoToApp(URI uri) {
            String actionPart = uri.getRawQuery().split(PARAMETER_SPLITTER)[ACTION_PART_INDEX];
            String action = actionPart.replace(ACTION_PREFIX, "");
            if(action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if(action.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else if(action.equals(SHARE)) {
                return new ShareCommand(smartEnglishWebView);
            } else if(action.equals(CHANGE_GOAL)) {
                return new ChangeGoalCommand(smartEnglishWebView);
            } else {
                return new BaseWebViewCommand(null);
            }
        }

        /**
         * Builds the command from the inherited process view alone, so nothing in an error link's
         * query changes the result.
         */
        protected IWebViewCommand processError(URI uri) {
            return new NetworkErrorCommand(webCommonProcessView);
        }
    }
}
