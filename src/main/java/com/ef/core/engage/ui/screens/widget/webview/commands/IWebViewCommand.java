/*
 * Single-method contract: a command is run by calling execute, which takes no arguments and
 * returns nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

public interface IWebViewCommand {

    void execute();

}
