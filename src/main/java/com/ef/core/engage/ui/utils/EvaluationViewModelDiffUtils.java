/*
 * Tells DiffUtil how two lists of evaluation view models differ, so an adapter can dispatch only
 * the needed updates. Rows count as the same item when their unit ids match, and equals then
 * decides whether a matched row changed.
 */
package com.ef.core.engage.ui.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.ef.core.engage.ui.viewmodels.LevelZeroUnitEvaluationViewModel;

import java.util.List;

public class EvaluationViewModelDiffUtils extends DiffUtil.Callback {
    /**
     * Both lists are kept by reference and must not change while the diff runs.
     */
    private List<LevelZeroUnitEvaluationViewModel> current;
    private List<LevelZeroUnitEvaluationViewModel> next;

    public EvaluationViewModelDiffUtils(List<LevelZeroUnitEvaluationViewModel> current, List<LevelZeroUnitEvaluationViewModel> next) {
        this.current = current;
        this.next = next;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        LevelZeroUnitEvaluationViewModel currentViewModel = current.get(oldItemPosition);
        LevelZeroUnitEvaluationViewModel nextViewModel = next.get(newItemPosition);
        // Only asked for pairs that areItemsTheSame matched; false reports a change so that row is
        // rebound.
        return currentViewModel.equals(nextViewModel);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        LevelZeroUnitEvaluationViewModel currentViewModel = current.get(oldItemPosition);
        LevelZeroUnitEvaluationViewModel nextViewModel = next.get(newItemPosition);
        return (currentViewModel.getUnitId() == nextViewModel.getUnitId());
    }

    @Override
    public int getNewListSize() {
        return next.size();
    }

    @Override
    public int getOldListSize() {
        return current.size();
    }
}
