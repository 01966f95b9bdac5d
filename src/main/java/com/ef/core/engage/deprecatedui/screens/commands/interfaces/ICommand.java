/*
 * Contract for an action that runs when execute is called.
 */
package com.ef.core.engage.deprecatedui.screens.commands.interfaces;

public interface ICommand {

    void execute();

}
