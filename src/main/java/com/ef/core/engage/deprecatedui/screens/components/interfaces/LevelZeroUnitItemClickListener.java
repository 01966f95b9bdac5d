/*
 * Callback reporting which lesson of which unit was tapped on the level-zero home.
 */
package com.ef.core.engage.deprecatedui.screens.components.interfaces;

public interface LevelZeroUnitItemClickListener {
    void onClick(int unitIndex, int lessonIndex);
}
