/*
 * Holds display data for one level: its id, translated title, first and last flags, and one
 * UnitViewModel per unit of the domain Level. Later calls push changes down to units matched by
 * id: updateBlurbTranslation for texts, updateProgress for progress, setPredownloadCondition for
 * download states and updateCenterClasses for level-zero class progress. In the two update
 * methods, units the domain level no longer has keep their prior data.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LevelZeroClassProgress;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelViewModel extends BaseViewModel
{
    private boolean firstLevel;
    private boolean lastLevel;
    private boolean levelZero;

    private int id;
    private String levelTitle;
    private List<UnitViewModel> unitViewModels = new ArrayList<>();

    public LevelViewModel(final Level level)
    {
        // A null level is rejected with IllegalArgumentException.
        Preconditions.checkArgument(level != null);

        id = level.getLevelId();
        levelTitle = getBlurbTranslation(level.getTitle());
        levelZero = level.isLevelZero();

        List<Unit> units = level.getUnits();

        // A level without units leaves unitViewModels empty.
        if (units.isEmpty())
        {
            return;
        }
        
        for (final Unit unit : units)
        {
            UnitViewModel unitViewModel = new UnitViewModel(unit);
            unitViewModels.add(unitViewModel);
        }        
    }
    
    /**
     * Removes the first private-class lesson from each unit by editing the list returned by
     * getLessonViewModels directly. At most one lesson per unit is removed.
     */
    private void removePrivateClassLessons()
    {
        // remove Private Class lessons from Level
        for (UnitViewModel unitViewModel : unitViewModels)
        {
            List<LessonViewModel> lessonViewModels = unitViewModel.getLessonViewModels();
            LessonViewModel toBeRemoved = null;

            for (LessonViewModel lesson : lessonViewModels)
            {
                if (lesson.isPrivateClass())
                {
                    toBeRemoved = lesson;
                    break;
                }
            }            
            
            lessonViewModels.remove(toBeRemoved);
        }
    }
    
    /**
     * Resets every unit's download progress to 0.
     */
    public void clearDownloadProgresses()
    {
        for (UnitViewModel unitViewModel : unitViewModels)
        {
            unitViewModel.setDownloadProgress(0);
        }        
    }
    
    public int getId()
    {
        return id;
    }

    public String getLevelTitle()
    {
        return levelTitle;
    }

    /**
     * Linear search by unit id; returns null when none matches.
     */
    public UnitViewModel getUnitViewModel(int unitId)
    {
        for (UnitViewModel unitViewModel : unitViewModels)
        {
            if (unitViewModel.getId() == unitId)
            {
                return unitViewModel;
            }
        }
        return null;
    }

    public List<UnitViewModel> getUnitViewModels()
    {
        return unitViewModels;
    }

    public boolean isFirstLevel()
    {
        return firstLevel;
    }

    public boolean isLastLevel()
    {
        return lastLevel;
    }

    /**
     * Takes the last-level flag first and the first-level flag second.
     */
    public void setFirstLastLable(boolean isLastLevel, boolean isFirstLevel)
    {
        this.lastLevel = isLastLevel;
        this.firstLevel = isFirstLevel;
    }    
    
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Unlike LessonViewModel, every unit must have an entry. A missing one throws
     * IllegalArgumentException after the earlier units have already been updated.
     */
    public void setPredownloadCondition(Map<Integer, DownloadStates> downloadStatusMap)
    {
        if (unitViewModels.isEmpty())
        {
            return;
        }

        for (UnitViewModel unitViewModel : unitViewModels)
        {
            DownloadStates downloadStates = downloadStatusMap.get(unitViewModel.getId());
            Preconditions.checkArgument(downloadStates != null);
            unitViewModel.setContentDownloaded(downloadStates);
        }
    }

    /**
     * Replaces an equal unit view model by removing it and appending the new one, so a replaced
     * unit moves to the end of the list. contains and remove rely on UnitViewModel's equals.
     */
    public void setUnitViewModel(UnitViewModel unitViewModel)
    {
        // to remove original unitView
        if (unitViewModels.contains(unitViewModel))
        {
            unitViewModels.remove(unitViewModel);
        }

        unitViewModels.add(unitViewModel);
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setUnitViewModels(List<UnitViewModel> unitViewModels)
    {
        this.unitViewModels = unitViewModels;
    }

    public void updateBlurbTranslation(final Level level)
    {
        Preconditions.checkArgument(level != null);
        
        levelTitle = getBlurbTranslation(level.getTitle());
        
        if (unitViewModels.isEmpty())
        {
            return;
        }
        
        for (UnitViewModel unitViewModel : unitViewModels)
        {
            final Unit unit = level.getUnitById(unitViewModel.getId());
            
            if (unit != null)
            {
                unitViewModel.updateBlurbTranslation(unit);
            }
        }        
    }
    
    /**
     * Acts only on level-zero levels. With no progress object or an empty class list,
     * private-class lessons are dropped. Otherwise each unit with center-class progress for its id
     * is updated and the rest stay as they are.
     */
    public void updateCenterClasses(final LevelZeroClassProgress levelZeroClassProgress)
    {
        if (!levelZero)
        {
            return;
        }
        
        if (unitViewModels == null)
        {
            return;
        }
        
        if (levelZeroClassProgress == null || levelZeroClassProgress.getCenterClassProgressList().isEmpty())
        {
            removePrivateClassLessons();
            return;
        }
        
        for (UnitViewModel unitViewModel : unitViewModels)
        {
            CenterClassProgress centerClassProgress = levelZeroClassProgress.getCenterClassByUnitId(unitViewModel.getId());            
            
            if (centerClassProgress != null)
            {
                unitViewModel.updateCenterClass(centerClassProgress);
            }
        }
    }    
    
    /**
     * Does nothing when either side has no units. Otherwise each unit view model gets the domain
     * unit with its id, and units absent from the level keep their old progress.
     */
    public void updateProgress(final Level level)
    {
        Preconditions.checkArgument(level != null);
        
        if (unitViewModels.isEmpty())
        {
            return;
        }
        
        if (level.getUnits().isEmpty())
        {
            return;
        }
        
        for (UnitViewModel unitViewModel : unitViewModels)
        {
            final Unit unit = level.getUnitById(unitViewModel.getId());
            
            if (unit != null)
            {
                unitViewModel.updateProgress(unit);
            }
        }
    }
}
