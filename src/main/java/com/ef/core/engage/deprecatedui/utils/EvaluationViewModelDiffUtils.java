/*
 * Feeds DiffUtil the old and new lists of LevelZeroUnitEvaluationViewModel so it can compute
 * minimal adapter updates. DiffUtil reads both sizes, matches rows across the lists by unit id,
 * and then asks whether each matched pair's contents differ. The lists are held by reference and
 * are only read.
 */
package com.ef.core.engage.deprecatedui.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroUnitEvaluationViewModel;

import java.util.List;

public class EvaluationViewModelDiffUtils extends DiffUtil.Callback {
    private List<LevelZeroUnitEvaluationViewModel> oldList;
    private List<LevelZeroUnitEvaluationViewModel> newList;

    public EvaluationViewModelDiffUtils(List<LevelZeroUnitEvaluationViewModel> oldList,
            List<LevelZeroUnitEvaluationViewModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the unit id alone, so a unit whose other fields change is reported as
        // changed in place rather than removed and reinserted.
        return oldList.get(oldItemPosition).getUnitId()
                == newList.get(newItemPosition).getUnitId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted; the answer depends
        // entirely on the view model's equals.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
