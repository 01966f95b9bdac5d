/*
 * Shows the password-reset web page in a ForgetPasswordWebView. createView sets a custom action
 * bar, binds the views and wraps the layout in an EngageWebViewComponent that reports back through
 * this activity. It then registers for connectivity changes and loads the page; host, path and
 * query come from WebViewUtils, with the stored app language. Losing the connection shows the
 * component's offline page, and tapping it refreshes the web view. onDestroy destroys the web view
 * and unregisters the listener.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.ui.screens.widget.webview.EngageWebView;
import com.ef.core.engage.ui.screens.widget.webview.ForgetPasswordWebView;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebViewUtils;

public class ForgetPasswordActivity extends BaseSimpleActivity implements
		NetworkConnectivityMonitor.ConnectivityEventListener,
		EngageWebViewComponent.IEngageWebPageComponentCommands {

	/**
	 * Built over forgetPasswordLayout in createView. It must exist before loadWebPage, which hands
	 * it to the web view.
	 */
	protected EngageWebViewComponent webViewComponent;
	@BindView(R.id.forget_password_web_view)
	protected ForgetPasswordWebView forgetPasswordWebView;
	@BindView(R.id.forget_password_layout)
	protected RelativeLayout forgetPasswordLayout;
	protected TextView webPageTitle;

	/**
	 * Reads the "app_language" value through the domain provider's getStringSP and uses it as the
	 * culture code in the page's query parameters.
	 */
	private String getCultureCode() {
		return EFDroidApp.get()
				.getDomainProvider()
				.getStringSP(null, "app_language");
	}

	@Override
	protected void createView(Bundle savedInstanceState) {
		super.createView(savedInstanceState);

		initActionBar();

		setContentView(R.layout.forget_password_page);
		// Must follow setContentView, because the bound fields are used right after.
		ButterKnife.bind(this);

		webViewComponent = new EngageWebViewComponent(this, forgetPasswordLayout);
		webViewComponent.setWebPageComponentCommands(this);
		webViewComponent.setProgressPageVisibility(View.INVISIBLE);

		// Registered before the page loads, so a drop in connectivity during loading already shows
		// the offline page.
		AndroidConnectivityService.getInstance(this).addListener(this);

		loadWebPage();
	}

	protected void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");

		View view = getLayoutInflater().inflate(R.layout.view_custom_actionbar_webview, null);
		webPageTitle = (TextView) view.findViewById(R.id.titleTextView);
		webPageTitle.setText("");

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
	}

	protected void loadWebPage() {
		forgetPasswordWebView.setHostName(WebViewUtils.getForgetPasswordHost());
		forgetPasswordWebView.setPathName(WebViewUtils.getForgetPasswordPath());
		forgetPasswordWebView.setQueryParameters(WebViewUtils.getParameter(this,
				getCultureCode()));
		forgetPasswordWebView.setForgetPasswordView(webViewComponent);
		forgetPasswordWebView.loadWebPage();
	}

	@Override
	public void onShowOfflinePage() {
	}

	@Override
	public void onHideOfflinePage() {
	}

	@Override
	public void onClose() {
		// finish is posted to the UI thread, so onClose can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	public void onConnectivityChanged(boolean isConnected, ConnectedType connectedType) {
		// Coming back online only logs. Nothing here hides the offline page; the user taps it to
		// refresh.
		if (isConnected) {
			Log.d("Webview", "Became Online");
		} else {
			Log.d("Webview", "Became Offline");

			webViewComponent.setOfflinePageVisibility(View.VISIBLE);
			webViewComponent.setProgressPageVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		forgetPasswordWebView.destroy();
		forgetPasswordWebView = null;
		AndroidConnectivityService.getInstance(this).removeListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	public void onOfflinePageClicked() {
		EngageWebView webView = forgetPasswordWebView;
		// The null check is needed because onDestroy sets forgetPasswordWebView to null.
		if (null != webView) {
			webView.refresh();
		}
	}

	@Override
	public void onProcessNetworkError() {
		// Shows the translated network-error text in the shared network alert dialog.
		final String networkErrorContent = Utils
				.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
		getAlertMessageComponent().showNetworkAlertDialog(networkErrorContent);
	}
}
