/*
 * Command that shows the progress page of an IWebCommonProcessView; a null dependency or one of
 * another type leaves execute without effect.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;

public class ShowProgressCommand extends BaseWebViewCommand {
	public ShowProgressCommand(Object dependency) {
		super(dependency);
	}

	@Override
	public void execute() {
		if (dependency == null) {
			return;
		}
		if (dependency instanceof IWebCommonProcessView) {
			IWebCommonProcessView processView = (IWebCommonProcessView) dependency;
			processView.showProgressPage();
		}
	}
}
