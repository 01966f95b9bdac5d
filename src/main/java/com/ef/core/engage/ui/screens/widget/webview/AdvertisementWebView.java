/*
 * Web view for advertisement pages that turns app-command URIs into commands and shows a progress
 * page while a page loads. getFactory creates a command factory for each URI. The factory accepts
 * only the "gotoapp" authority and maps the action to a logout, close or plain BaseWebViewCommand.
 * Logout commands take the view given to setSmartEnglishWebView, so that setter must be called
 * before such a URI arrives, or the command is built with null.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.LogoutCommand;

import java.net.URI;

public class AdvertisementWebView extends EngageWebView {


    private static final String LOGOUT = "logout";
    private static final String CLOSE = "close";
    private ISmartEnglishWebView smartEnglishWebView;

    public AdvertisementWebView(Context context) {
        super(context);
    }


    public AdvertisementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertisementWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new AdvertisementCommandFactory(uri);
    }

    private class AdvertisementCommandFactory extends AbstractCommandFactory {


        public AdvertisementCommandFactory(URI uri) {
            super(uri);
        }

        /**
         * Uses only the first raw query parameter with "action=" removed: a query of
         * action=close&x=1 gives "close". A query must be present, and the undecoded value is
         * matched exactly and case-sensitively, so any other value yields a BaseWebViewCommand
         * with null.
         */
        protected IWebViewCommand processGoToApp(URI uri) {
            String []data = uri.getRawQuery().split("&");
            String what = data[0].replace("action=","");

            if(what.equals(LOGOUT)){
                return new LogoutCommand(smartEnglishWebView);
            }else if (what.equals(CLOSE)){
                return new CloseCommand(webCommonProcessView);
            }else {
                return new BaseWebViewCommand(null);
            }
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String mainPart = uri.getAuthority();
            if (!mainPart.equals("gotoapp"))
                throw new RuntimeException("Action category "+mainPart+" isn't defined.");
            return processGoToApp(uri);
        }

    }


    /**
     * Unlike onPageStarted, this does not call the superclass; the progress page is hidden only
     * when a process view is attached.
     */
    @Override
    protected void onPageFinished() {
        // hide progress page
        if(webCommonProcessView != null)
            webCommonProcessView.hideProgressPage();
    }


    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        // show progress page
        if(webCommonProcessView != null)
            webCommonProcessView.showProgressPage();
    }

    public void setSmartEnglishWebView(ISmartEnglishWebView smartEnglishWebView){
        this.smartEnglishWebView = smartEnglishWebView;
    }

}
