/*
 * Implements ICommand with an empty execute and a no-argument constructor, holding no presenter or
 * activity.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class DummyCommand implements ICommand {

    public DummyCommand(){}

    @Override
    public void execute() {

    }
}
