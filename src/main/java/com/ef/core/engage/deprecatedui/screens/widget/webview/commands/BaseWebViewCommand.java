/*
 * Command that does nothing, holding an untyped dependency that subclasses check and cast before
 * acting.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

public class BaseWebViewCommand implements IWebViewCommand {

	protected Object	dependency;

	public BaseWebViewCommand(Object dependency) {
		this.dependency = dependency;
	}

	public void execute() {
	}

}
