/*
 * Screen model for one course level: the constructor copies the level id and translated title and
 * builds one UnitViewModel per unit, in the level's order. Later domain data (translations,
 * progress, level-zero center classes) is pushed into the existing unit models by matching each
 * model's id against the Level, and units with no match keep their old values. Download states
 * come from a map that must cover every unit. The first and last flags stay false until
 * setFirstLastLable is called.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LevelZeroClassProgress;
import com.ef.engage.domainlayer.model.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.google.common.base.Preconditions.checkArgument;

public class LevelViewModel extends BaseViewModel {

    private int id;
    private String levelTitle;
    private boolean isLastLevel;
    private boolean isFirstLevel;
    /**
     * setUnitViewModels stores the caller's list itself rather than a copy, so later changes by
     * either side are shared.
     */
    private List<UnitViewModel> unitViewModels = new ArrayList<>();


    private boolean isLevelZero;

    public LevelViewModel(Level level) {
        // Guava checkArgument throws IllegalArgumentException for a null level.
        checkArgument(level != null);

        this.id = level.getLevelId();
        this.levelTitle = getBlurbTranslation(level.getTitle());
        this.isLevelZero = level.isLevelZero();

        List<Unit> units = level.getUnits();
        if (!units.isEmpty()) {
            for (Unit unit : units) {
                UnitViewModel unitViewModel = new UnitViewModel(unit);
                unitViewModels.add(unitViewModel);
            }
        }
    }


    /**
     * Drops at most one lesson per unit, the first flagged private, from the list
     * getLessonViewModels returns. Removal happens after the search loop so the list is not
     * changed while being iterated.
     */
    private void removePrivateClasses() {
        for (UnitViewModel unitViewModel : unitViewModels) {
            List<LessonViewModel> lessonViewModelList = unitViewModel.getLessonViewModels();
            LessonViewModel privateClass = null;
            for (LessonViewModel lessonViewModel : lessonViewModelList) {
                if (lessonViewModel.isPrivateClass()) {
                    privateClass = lessonViewModel;
                    break;
                }
            }
            lessonViewModelList.remove(privateClass);
        }
    }


    /**
     * Resets every unit's download progress to 0.
     */
    public void clearDownloadProgresses() {
        for (UnitViewModel unitViewModel : unitViewModels) {
            unitViewModel.setDownloadProgress(0);
        }
    }

    public int getId() {
        return id;
    }

    public String getLevelTitle() {
        return levelTitle;
    }


    /**
     * Linear search by unit id; returns null when no unit model matches.
     */
    public UnitViewModel getUnitViewModel(int unitId) {
        UnitViewModel foundModel = null;
        for (UnitViewModel model : unitViewModels) {
            if (model.getId() == unitId) {
                foundModel = model;
                break;
            }
        }
        return foundModel;
    }

    public List<UnitViewModel> getUnitViewModels() {
        return unitViewModels;
    }

    public boolean isFirstLevel() {
        return isFirstLevel;
    }

    public boolean isLastLevel() {
        return isLastLevel;
    }

    /**
     * Argument order is last first, then first: setFirstLastLable(true, false) marks the last
     * level.
     */
    public void setFirstLastLable(boolean isLastLevel, boolean isFirstLevel) {
        this.isLastLevel = isLastLevel;
        this.isFirstLevel = isFirstLevel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPredownloadCondition(Map<Integer, DownloadStates> condition) {
        if (unitViewModels.isEmpty()) {
            return;
        }

        for (UnitViewModel unitViewModel : unitViewModels) {
            DownloadStates state = condition.get(unitViewModel.getId());
            // Each unit id must have a state in the map; a missing one throws
            // IllegalArgumentException, leaving units earlier in the list already updated.
            checkArgument(state != null);
            unitViewModel.setContentDownloaded(state);
        }
    }

    /**
     * Removes an equal model (by equals) before appending, so a replaced unit moves to the end of
     * the list instead of keeping its slot.
     */
    public void setUnitViewModel(UnitViewModel unitViewModel) {
        if (unitViewModels.contains(unitViewModel)) {
            unitViewModels.remove(unitViewModel);
        }
        unitViewModels.add(unitViewModel);
    }

    public void setUnitViewModels(List<UnitViewModel> unitViewModels) {
        this.unitViewModels = unitViewModels;
    }

    public void updateBlurbTranslation(Level level) {
        checkArgument(level != null);
        this.levelTitle = getBlurbTranslation(level.getTitle());

        if (unitViewModels.isEmpty()) {
            return;
        }

        for (UnitViewModel unitViewModel : unitViewModels) {
            Unit unit = level.getUnitById(unitViewModel.getId());
            if (unit != null) {
                unitViewModel.updateBlurbTranslation(unit);
            }
        }
    }

    /**
     * Applies only to level-zero levels. With no center class progress, private class lessons are
     * removed instead; otherwise each unit gets the entry whose unit id matches, and units without
     * one are left unchanged.
     */
    public void updateCenterClasses(LevelZeroClassProgress levelZeroClassProgress) {
        if (!isLevelZero) {
            return;
        }

        // The list can only be null here if setUnitViewModels was given null.
        if (unitViewModels == null) {
            return;
        }
        if (levelZeroClassProgress == null || levelZeroClassProgress.getCenterClassProgressList().isEmpty()) {
            removePrivateClasses();
            return;
        }

        for (UnitViewModel unitViewModel : unitViewModels) {
            CenterClassProgress centerClass = levelZeroClassProgress.getCenterClassByUnitId(unitViewModel.getId());
            if (centerClass != null) {
                unitViewModel.updateCenterClass(centerClass);
            }
        }
    }

    public void updateProgress(Level level) {
        checkArgument(level != null);

        // Level units without a unit model are ignored, as are unit models the level no longer
        // has.
        if (unitViewModels.isEmpty() || level.getUnits().isEmpty()) {
            return;
        }

        for (UnitViewModel unitViewModel : unitViewModels) {
            Unit unit = level.getUnitById(unitViewModel.getId());
            if (unit != null) {
                unitViewModel.updateProgress(unit);
            }
        }

    }
}
