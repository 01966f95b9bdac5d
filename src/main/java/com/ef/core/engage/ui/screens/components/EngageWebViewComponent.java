/*
 * Shows a progress page and an offline page over web content and relays page events to an
 * IEngageWebPageComponentCommands receiver. The constructor inflates the web view component layout
 * into the given parent and binds its views. Each IWebCommonProcessView callback hands its work to
 * the parent activity's UI thread, so callers may use any thread. Calls to the receiver are
 * skipped while none is set.
 */
package com.ef.core.engage.ui.screens.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.deprecatedui.screens.widget.WebViewProgressLayout;

public class EngageWebViewComponent implements IWebCommonProcessView {

    @BindView(R.id.progressPage)
    protected WebViewProgressLayout progressPage;

    @BindView(R.id.offlinePage)
    protected RelativeLayout offlinePage;

    @BindView(R.id.error_message_text)
    protected TextView tapToRefreshText;
    /**
     * Read inside each runnable when it runs, so a receiver set later still gets callbacks that
     * were already queued.
     */
    protected IEngageWebPageComponentCommands webPageComponentCommands;
    protected Activity parentActivity;

    public EngageWebViewComponent(Activity parentActivity, ViewGroup parent) {
        this.parentActivity = parentActivity;

        // With a parent given, the inflated layout is attached to it and the parent is returned,
        // so binding searches the whole parent.
        View rootView = LayoutInflater.from(parentActivity).inflate(R.layout.web_view_component, parent);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Writes to the view bound from error_message_text.
     */
    protected void setTapToRefreshText(String string) {
        if (tapToRefreshText != null) {
            tapToRefreshText.setText(string);
        }
    }

    /**
     * Taps are taken from the tap_to_refresh_text view, whose id differs from the text field
     * above.
     */
    @OnClick(R.id.tap_to_refresh_text)
    protected void onOfflinePageClicked(View sender) {
        if (webPageComponentCommands != null) {
            webPageComponentCommands.onOfflinePageClicked();
        }
    }

    public void setProgressPageVisibility(int visibility) {
        if (progressPage != null) {
            progressPage.setVisibility(visibility);
        }
    }

    public void setOfflinePageVisibility(int visibility) {
        if (offlinePage != null) {
            offlinePage.setVisibility(visibility);
        }
    }

    public void setWebPageComponentCommands(IEngageWebPageComponentCommands webPageComponentCommands) {
        this.webPageComponentCommands = webPageComponentCommands;
    }

    @Override
    public void showProgressPage() {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressPageVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void showOfflinePage() {
        // Hides the progress page before showing the offline page, then notifies the receiver, all
        // in one pass on the UI thread.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressPageVisibility(View.INVISIBLE);
                setOfflinePageVisibility(View.VISIBLE);

                if (webPageComponentCommands != null) {
                    webPageComponentCommands.onShowOfflinePage();
                }

            }
        });

    }

    @Override
    public void hideProgressPage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the page's layout space, unlike GONE.
                setProgressPageVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void hideOfflinePage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setOfflinePageVisibility(View.INVISIBLE);
                if (webPageComponentCommands != null) {
                    webPageComponentCommands.onHideOfflinePage();
                }
            }
        });

    }

    @Override
    public void processNetworkError() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webPageComponentCommands != null) {
                    webPageComponentCommands.onProcessNetworkError();
                }
            }
        });

    }

    @Override
    public void close() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webPageComponentCommands != null) {
                    webPageComponentCommands.onClose();
                }
            }
        });
    }

    /**
     * Callbacks the host implements; the component always invokes them on the UI thread.
     */
    public interface IEngageWebPageComponentCommands {
        void onHideOfflinePage();

        void onShowOfflinePage();

        void onProcessNetworkError();

        void onClose();

        void onOfflinePageClicked();
    }
}
