/*
 * Web view for a coupon-awarding page that turns app-command URIs into commands and shows a
 * progress page while a page loads. getFactory creates a command factory for each URI. The factory
 * accepts only the "gotoapp" authority and maps the action to a close, logout or network-error
 * command, or to a plain BaseWebViewCommand for anything else. Logout and error commands take the
 * view held in smartEnglishWebView, so setSmartEnglishWebView must be called before those URIs
 * arrive, or the commands are built with null.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.LogoutCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.NetworkErrorCommand;

import java.net.URI;

public class CouponAwardingWebview extends EngageWebView {
    private static final String LOGOUT = "logout";
    private static final String CLOSE = "close";
    private static final String ERROR = "error";
    private ISmartEnglishWebView smartEnglishWebView;

    public CouponAwardingWebview(Context context) {
        super(context);
    }

    public CouponAwardingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponAwardingWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ISmartEnglishWebView getSmartEnglishWebView() {
        return smartEnglishWebView;
    }

    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new CouponAwardingCommandFactory(uri);
    }

    private class CouponAwardingCommandFactory extends AbstractCommandFactory {


        public CouponAwardingCommandFactory(URI uri) {
            super(uri);
        }

        /**
         * Reads only the first raw query parameter with "action=" removed: a query of
         * action=error&code=1 gives "error" and so a NetworkErrorCommand. A query must be present,
         * and the undecoded value is compared exactly and case-sensitively.
         */
        protected IWebViewCommand processGoToApp(URI uri) {
            String[] actionValue = uri.getRawQuery().split("&");
            String action = actionValue[0].replace("action=", "");

            if (action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if (action.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else if(action.equals(ERROR)){
                return new NetworkErrorCommand(smartEnglishWebView);
            } else {
                return new BaseWebViewCommand(null);
            }
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String mainPart = uri.getAuthority();
            if (!mainPart.equals("gotoapp"))
                throw new RuntimeException("Action category " + mainPart + " isn't defined.");
            return processGoToApp(uri);
        }

    }


    /**
     * Does not call the superclass, unlike onPageStarted; hiding is skipped when no process view
     * is attached.
     */
    @Override
    protected void onPageFinished() {
        // hide progress page
        if (webCommonProcessView != null)
            webCommonProcessView.hideProgressPage();
    }


    /**
     * The superclass runs first, and the progress page is shown only when a process view is
     * attached.
     */
    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        // show progress page
        if (webCommonProcessView != null)
            webCommonProcessView.showProgressPage();
    }


}
