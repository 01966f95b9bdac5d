/*
 * Adds no members, so implementing it means implementing ILevelView in full.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface ISmartEnglishLevelView extends ILevelView {

}
