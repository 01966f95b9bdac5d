/*
 * Web view for enrollment that listens for efengage links instead of engage links and reports the
 * result to an IEnrolledView. Overriding isEngageScheme makes the base class's URL interception
 * pass efengage URLs to the inner factory. The factory maps the enrollment authority to completion
 * and the enrollment_error authority to a command chosen from the reason parameter. A chrome
 * client forwards page load progress to the same enrolled view.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IEnrolledView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.EnrollCompleteCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.EnrollmentReceivedErrorCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand;

import java.net.URI;

public class EnrollWebView extends EngageWebView {

    private static final String ENROLL_SCHEME = "efengage";
    private static final String ENROLLMENT_COMPLETE = "enrollment";
    private static final String ENROLLMENT_ERROR = "enrollment_error";

    private static final String ENROLLMENT_NETWORK_ERROR = "networking_error";
    private static final String ENROLLMENT_ALREADY_ENROLLED = "already_enrolled";

    private static final String REASON_PREFIX = "reason=";

    /**
     * Target of every command and progress update built here. Set it before loading, because the
     * progress callback calls it directly.
     */
    protected IEnrolledView enrolledView;

    public void setEnrolledView(IEnrolledView enrolledView) {
        this.enrolledView = enrolledView;
    }

    public EnrollWebView(Context context) {
        super(context);
    }

    public EnrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new EnrollCommandFactory(uri);
    }

    @Override
    public boolean loadWebPage() {
        return super.loadWebPage();
    }

    private class EnrollCommandFactory extends AbstractCommandFactory {

        public EnrollCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            String action = uri.getAuthority();
            if (action.equals(ENROLLMENT_COMPLETE)) {
                return createCompleteCommand();
            } else if (action.equals(ENROLLMENT_ERROR)) {
                return createReasonCommand(uri);
            } else {
                throw new RuntimeException("Action category " + action + " isn't defined.");
            }
        }

        private IWebViewCommand createCompleteCommand() {
            return new EnrollCompleteCommand(enrolledView);
        }

        protected IWebViewCommand createReasonCommand(URI uri) {
            // Uses the decoded query rather than the raw one and reads the first pair, removing
            // reason=. For example, reason=networking_error&x=1 gives networking_error.
            String query = uri.getQuery();
            String providedReason =
                    query.split("&")[ACTION_PART_INDEX].replace(REASON_PREFIX, EMPTY_STRING);

            if (providedReason.equals(ENROLLMENT_NETWORK_ERROR)) {
                return new EnrollmentReceivedErrorCommand(enrolledView);
            } else if (providedReason.equals(ENROLLMENT_ALREADY_ENROLLED)) {
                // Being already enrolled counts as success and runs the same completion command as
                // a normal enrollment.
                return new EnrollCompleteCommand(enrolledView);
            } else {
                // An unrecognised reason gives a command built with null instead of an error.
                return new BaseWebViewCommand(null);
            }
        }
    }

    @Override
    protected boolean isEngageScheme(URI uri) {
        return uri.getScheme().equals(ENROLL_SCHEME) ;
    }


    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                enrolledView.setLoadingProgress(progress);
            }
        };
    }

}
