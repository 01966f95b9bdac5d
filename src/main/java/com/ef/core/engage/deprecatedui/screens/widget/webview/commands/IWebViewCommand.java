/*
 * Contract for a deferred action run through execute, which takes no arguments and returns
 * nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

public interface IWebViewCommand {
	void execute();
}
