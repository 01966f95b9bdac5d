/*
 * A no-op command for callers that need an ICommand but have no action to run.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class DummyCommand implements ICommand {
    @Override
    public void execute() {
        // Do  nothing here
    }
}
