/*
 * Shows a web page whose only app link is a gotoapp close action, and any other link category
 * throws. All cookies are cleared before each load attempt. Progress is shown and hidden through
 * this class's own IWebCommonProcessView, set by setForgetPasswordView, which is a separate field
 * from the base one set by setWebCommonProcessCommands.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;

import java.net.URI;

/**
 * Implementation of a web view which presents the Forgotten Your Password Web Page
 */
public class ForgetPasswordWebView extends EngageWebView {

    private static final String CLOSE = "close";

    /**
     * Hides the inherited field of the same name. The hooks and the close command here read this
     * one, while base methods such as loadWebPage and refresh read the inherited one.
     */
    private IWebCommonProcessView webCommonProcessView;

    public ForgetPasswordWebView(Context context) {
        super(context);
    }

    public ForgetPasswordWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgetPasswordWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new ForgetPasswordCommandFactory(uri);
    }

    @Override
    public boolean loadWebPage() {
        // Runs even when the page is already loaded and super returns early without loading.
        removeCookies();

        return super.loadWebPage();
    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();

        if(webCommonProcessView != null) {
            webCommonProcessView.showProgressPage();
        }
    }

    @Override
    protected void onPageFinished() {
        if(webCommonProcessView != null) {
            webCommonProcessView.hideProgressPage();
        }
    }

    public void setForgetPasswordView(IWebCommonProcessView view) {
        webCommonProcessView = view;
    }

    private class ForgetPasswordCommandFactory extends AbstractCommandFactory {

        public ForgetPasswordCommandFactory(URI uri) {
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
         * Takes the first &-separated query piece and strips action=. A raw query of
         * action=close&x=1 yields close and a CloseCommand, and any other action falls back to a
         * BaseWebViewCommand built with null.
         */
        protected IWebViewCommand processGoToApp(URI uri) {
            String actionPart = uri.getRawQuery().split(PARAMETER_SPLITTER)[ACTION_PART_INDEX];
            String action = actionPart.replace(ACTION_PREFIX, "");
            if (action.equals(CLOSE)) {
                return new CloseCommand(webCommonProcessView);
            }else {
                return new BaseWebViewCommand(null);
            }
        }
    }
}
