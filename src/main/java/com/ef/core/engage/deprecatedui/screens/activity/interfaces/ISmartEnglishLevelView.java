/*
 * Adds nothing to ILevelView, so implementers carry its whole contract.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface ISmartEnglishLevelView extends ILevelView {
}
