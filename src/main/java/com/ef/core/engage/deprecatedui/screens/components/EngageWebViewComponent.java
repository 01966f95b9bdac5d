/*
 * Inflates the web view component layout into a given parent and manages a progress overlay and an
 * offline page on top of it. Offline-page events go to an optional
 * IEngageWebPageComponentCommands. Every IWebCommonProcessView method posts its work through the
 * activity's runOnUiThread, so it may be called from any thread. The commands object is read
 * inside the posted task, so it is the one set when the task runs. The visibility and text setters
 * do nothing if their view was not bound.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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
     * Serves as the context for inflation and as the target for every runOnUiThread post.
     */
    protected Activity parentActivity;
    /**
     * May be null; every call through it is null-checked.
     */
    protected IEngageWebPageComponentCommands webPageComponentCommands;

    public EngageWebViewComponent(Activity activity, ViewGroup viewGroup) {
        parentActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout to viewGroup and returns viewGroup, so
        // binding searches the whole parent rather than just the inflated layout.
        View fragmentView = inflater.inflate(R.layout.deprecated_web_view_component, viewGroup);
        ButterKnife.bind(this, fragmentView);
    }

    /**
     * Only forwards the close to the commands object; no view here changes.
     */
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

    @Override
    public void hideOfflinePage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE keeps the offline page's layout space.
                setOfflinePageVisibility(View.INVISIBLE);

                if (webPageComponentCommands != null) {
                    webPageComponentCommands.onHideOfflinePage();
                }
            }
        });
    }

    /**
     * Changes only the progress overlay and sends no callback.
     */
    @Override
    public void hideProgressPage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressPageVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reached through the binder's debounced click listener on the offline page.
     */
    @OnClick(R.id.offlinePage)
    protected void onOfflinePageClicked(View view) {
        if (webPageComponentCommands != null) {
            webPageComponentCommands.onOfflinePageClicked();
        }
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

    /**
     * Public so callers can set a visibility directly, without the UI-thread post the interface
     * methods use.
     */
    public void setOfflinePageVisibility(int visibility) {
        if (offlinePage != null) {
            offlinePage.setVisibility(visibility);
        }
    }

    public void setProgressPageVisibility(int visibility) {
        if (progressPage != null) {
            progressPage.setVisibility(visibility);
        }
    }

    /**
     * Only subclasses can change the error message text.
     */
    protected void setTapToRefreshText(String text) {
        if (this.tapToRefreshText != null) {
            this.tapToRefreshText.setText(text);
        }
    }

    public void setWebPageComponentCommands(IEngageWebPageComponentCommands webPageComponentCommands) {
        this.webPageComponentCommands = webPageComponentCommands;
    }

    @Override
    public void showOfflinePage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides progress before showing the offline page, so the two never show together
                // after this runs.
                setProgressPageVisibility(View.INVISIBLE);
                setOfflinePageVisibility(View.VISIBLE);

                if (webPageComponentCommands != null) {
                    webPageComponentCommands.onShowOfflinePage();
                }
            }
        });
    }

    @Override
    public void showProgressPage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only the overlay and sends no callback, matching hideProgressPage.
                setProgressPageVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Callbacks the host supplies; each one runs on the UI thread except onOfflinePageClicked,
     * which runs in the click handler.
     */
    public interface IEngageWebPageComponentCommands {
        void onClose();

        void onHideOfflinePage();

        void onOfflinePageClicked();

        void onProcessNetworkError();

        void onShowOfflinePage();
    }
}
