/*
 * Shows a coupon-awarding page and maps engage links from that page onto app commands. Intercepted
 * engage URLs reach the inner factory through getFactory. The factory accepts only the gotoapp
 * authority and picks a close, logout or network-error command from the first query pair. Logout
 * and error commands go to the smartEnglishWebView set here, while close and the progress page use
 * the base class's webCommonProcessView.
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

public class CouponAwardingWebview extends EngageWebView {

    private static final String CLOSE = "close";
    private static final String LOGOUT = "logout";
    private static final String ERROR = "error";

    private ISmartEnglishWebView smartEnglishWebView;

    public ISmartEnglishWebView getSmartEnglishWebView() {
        return smartEnglishWebView;
    }

    public void setSmartEnglishWebView(final ISmartEnglishWebView smartEnglishWebView) {
        this.smartEnglishWebView = smartEnglishWebView;
    }

    public CouponAwardingWebview(final Context context) {
        super(context);
    }

    public CouponAwardingWebview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponAwardingWebview(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        // A new factory is made for each intercepted URL. The inner class reads
        // smartEnglishWebView and webCommonProcessView from this view at the moment it builds a
        // command.
        return new CouponAwardingCommandFactory(uri);
    }

    private class CouponAwardingCommandFactory extends AbstractCommandFactory {
        public CouponAwardingCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String action = uri.getAuthority();
            if (action.equals(ACTION_GO_TO_APP)) {
                return createActionCommand(uri);
            } else {
                // Any authority other than gotoapp is rejected with an unchecked exception.
                // Nothing in processURLLoading catches it, so it leaves the URL-loading callback.
                throw new RuntimeException("Action category " + action + " isn't defined.");
            }
        }

        protected IWebViewCommand createActionCommand(URI uri) {
            String query = uri.getRawQuery();
            // The raw query action=error&code=5 splits into action=error and code=5, and the first
            // part without action= gives error. Later pairs are ignored.
            String providedAction = query.split("&")[ACTION_PART_INDEX].replace(ACTION_PREFIX, EMPTY_STRING);
            if (providedAction.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            } else if (providedAction.equals(LOGOUT)) {
                return new LogoutCommand(smartEnglishWebView);
            } else if (providedAction.equals(ERROR)) {
                // Error is the only action this view adds beyond those of the advertisement and
                // legal views, and it goes to the same smartEnglishWebView as logout.
                return new NetworkErrorCommand(smartEnglishWebView);
            } else {
                // Unmatched actions give a command built with null.
                return new BaseWebViewCommand(null);
            }
        }
    }

    @Override
    protected void onPageFinished() {
        // The progress page is hidden only when a process view was set, so the view still works
        // without one.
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
