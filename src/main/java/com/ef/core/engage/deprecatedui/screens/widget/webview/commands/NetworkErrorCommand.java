/*
 * Command that asks an IWebCommonProcessView to handle a network error; when the dependency is
 * null or of another type, nothing happens.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;

public class NetworkErrorCommand extends BaseWebViewCommand {
	public NetworkErrorCommand(Object dependency) {
		super(dependency);
	}

	@Override
	public void execute() {
		if (dependency == null) {
			return;
		}
		if (dependency instanceof IWebCommonProcessView) {
			IWebCommonProcessView processView = (IWebCommonProcessView) dependency;
			processView.processNetworkError();
		}
	}
}
