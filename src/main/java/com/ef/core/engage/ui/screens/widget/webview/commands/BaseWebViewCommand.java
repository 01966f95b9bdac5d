/*
 * Holds one untyped dependency that subclasses check and cast when run; execute here does nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

public class BaseWebViewCommand implements IWebViewCommand {
    protected Object dependency;

    public BaseWebViewCommand(Object dependency) {
        this.dependency = dependency;
    }

    @Override
    public void execute() {

    }

}
