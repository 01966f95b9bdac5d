/*
 * Command that closes an IWebCommonProcessView; a null dependency or one of any other type leaves
 * execute without effect.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;

public class CloseCommand extends BaseWebViewCommand {

	public CloseCommand(Object dependency) {
		super(dependency);
	}

	@Override
	public void execute() {
		if (dependency == null) {
			return;
		}
		if (dependency instanceof IWebCommonProcessView) {
			IWebCommonProcessView processView = (IWebCommonProcessView) dependency;
			processView.close();
		}
	}
}
