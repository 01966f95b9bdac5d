/*
 * Callback that receives the unit index and item index of a clicked item.
 */
package com.ef.core.engage.ui.screens.components.interfaces;

public interface LevelZeroUnitItemClickListener {
    void onClick(int unitIndex, int itemIndex);
}
