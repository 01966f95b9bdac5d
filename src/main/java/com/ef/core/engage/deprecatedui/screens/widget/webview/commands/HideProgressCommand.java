/*
 * Command that hides the progress page of an IWebCommonProcessView; with a null dependency or one
 * of another type, execute has no effect.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;

public class HideProgressCommand extends BaseWebViewCommand {
	public HideProgressCommand(Object dependency) {
		super(dependency);
	}

	@Override
	public void execute() {
		if (dependency == null) {
			return;
		}
		if (dependency instanceof IWebCommonProcessView) {
			IWebCommonProcessView processView = (IWebCommonProcessView) dependency;
			processView.hideProgressPage();
		}
	}
}
