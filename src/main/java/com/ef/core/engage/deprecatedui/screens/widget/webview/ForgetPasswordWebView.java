/*
 * Web view for the forgotten-password page. It keeps its own process view for progress and closing
 * instead of the base class's webCommonProcessView. Each load call first removes all cookies and
 * then calls the base loader. Intercepted engage links go through the inner factory, which
 * recognises only the close action under the gotoapp authority.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand;

import java.net.URI;

public class ForgetPasswordWebView extends EngageWebView {

    private static final String CLOSE = "close";


    /**
     * Used by the progress callbacks and by the close command. The base class's refresh and
     * offline handling still use webCommonProcessView, so both may need to be set.
     */
    private IWebCommonProcessView forgetPasswordView;

    public ForgetPasswordWebView(Context context) {
        super(context);
    }

    public ForgetPasswordWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgetPasswordWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new ForgetPasswordCommandFactory(uri);
    }

    @Override
    public boolean loadWebPage() {
        // Cookies are cleared on every call, even when the base method then returns early because
        // the page is already loaded.
        removeCookies();
        return super.loadWebPage();
    }

    @Override
    protected void onPageFinished() {
        // Uses only forgetPasswordView here. webCommonProcessView is not consulted for progress.
        if (forgetPasswordView != null) {
            forgetPasswordView.hideProgressPage();
        }

    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        if (forgetPasswordView != null) {
            forgetPasswordView.showProgressPage();
        }
    }

    public void setForgetPasswordView(IWebCommonProcessView forgetPasswordView) {
        this.forgetPasswordView = forgetPasswordView;
    }

    private class ForgetPasswordCommandFactory extends AbstractCommandFactory {
        public ForgetPasswordCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String action = uri.getAuthority();
            if (action.equals(ACTION_GO_TO_APP)) {
                return createActionCommand(uri);
            } else {
                // An authority other than gotoapp throws out of the URL-loading callback instead
                // of producing a command.
                throw new RuntimeException("Action category " + action + " isn't defined.");
            }
        }

        protected IWebViewCommand createActionCommand(URI uri) {
            String query = uri.getRawQuery();
            String providedAction = query.split("&")[ACTION_PART_INDEX].replace(ACTION_PREFIX, EMPTY_STRING);

            if (providedAction.equals(CLOSE)) {
                return new CloseCommand(forgetPasswordView);
            } else {
                return new BaseWebViewCommand(null);
            }
        }
    }

}
