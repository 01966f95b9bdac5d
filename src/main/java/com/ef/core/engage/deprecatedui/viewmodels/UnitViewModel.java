/*
 * Builds the display state of a course unit from a domain Unit: a translated title, an index
 * label, a progress status, a lock state and one lesson view model per lesson. The constructor
 * derives all of these once. updateProgress and updateBlurbTranslation later recompute the same
 * fields and pass the matching domain Lesson, looked up by id, down to each child. Download state
 * and progress do not come from Unit and change only through their setters. Lock-state checks go
 * through getLockState, so its debug override applies to every one of them.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.components.BaseMeComponent;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.utils.CheckUnitStateManager;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.LinkedList;
import java.util.List;

public class UnitViewModel extends BaseViewModel {

    private int id;
    private String version;
    private String unitName;
    private String unitIndexName;
    private String imagePath;

    private UnitStatus unitStatus;
    /**
     * Stays UNKNOWN_STATE until setContentDownloaded is called; nothing in the constructor changes
     * it.
     */
    private DownloadStates contentDownloaded = DownloadStates.UNKNOWN_STATE;
    private LockState lockState;

    private int downloadProgress;
    /**
     * Children in the order the unit lists its lessons; getChild and getChildSize index into this
     * list.
     */
    private LinkedList<LessonViewModel> lessonViewModels = new LinkedList<>();
    private LevelExtraInfoPerUnit levelExtraInfoPerUnit;

    public UnitViewModel(Unit unit) {
        // Throws IllegalArgumentException for a null unit before any field is set.
        Preconditions.checkArgument(unit != null);
        this.id = unit.getUnitId();
        this.version = unit.getVersion();
        this.unitName = getBlurbTranslation(unit.getTitle());
        // The translated unit blurb plus the one-based position of the unit id in the active
        // level; an id at list position 2 gives "<blurb> 3". Throws if the unit is not in the
        // active level.
        this.unitIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + (findUnitIndex(unit.getUnitId()) + 1);
        this.imagePath = unit.getImagePath();
        this.unitStatus = UnitStatus.fromType(unit.getUnitState());
        this.lockState = lockStateOf(unit);

        List<Lesson> lessons = unit.getLessons();
        if (!lessons.isEmpty()) {
            for (Lesson lesson : lessons) {
                LessonViewModel lvm;
                // Center class lessons get the CenterClassViewModel subclass, which
                // findCenterClassViewModel later picks out with instanceof.
                if (lesson.isEcCenterClass()) {// support center class
                    lvm = new CenterClassViewModel(lesson);
                } else {
                    lvm = new LessonViewModel(lesson);
                }
                lvm.setUnlocked(unit.isUnlocked());
                // A lesson is out of date only when its unit is unlocked but not up to date, the
                // same case lockStateOf maps to OUT_OF_DATE.
                lvm.setOutOfDate(unit.isUnlocked() && !unit.isUpToDate());
                lessonViewModels.add(lvm);
            }
        }
    }

    public static enum UnitStatus {
        NOT_START,
        ON_GOING,
        PASSED;
        /**
         * Maps the raw unit state: 0 gives NOT_START, 1 gives ON_GOING and 7 gives PASSED. Any
         * other value, for example 3, falls back to NOT_START.
         */
        public static UnitStatus fromType(int type) {
            switch (type) {
                case 0:
                    return NOT_START;
                case 1:
                    return ON_GOING;
                case 7:
                    return PASSED;
                default:
                    return NOT_START;
            }
        }
    }

    /**
     * Returns the first center class child, or null when the unit has none.
     */
    private CenterClassViewModel findCenterClassViewModel() {
        for (LessonViewModel model : lessonViewModels) {
            if (model instanceof CenterClassViewModel) {
                return (CenterClassViewModel) model;
            }
        }

        return null;
    }

    /**
     * An unlocked, up-to-date unit gives UNLOCKED and an unlocked but stale one gives OUT_OF_DATE.
     * A locked unit gives LOCKED whatever its up-to-date flag is.
     */
    private LockState lockStateOf(Unit unit) {
        if (unit.isUnlocked()) {
            return unit.isUpToDate() ? LockState.UNLOCKED : LockState.OUT_OF_DATE;
        } else {
            return LockState.LOCKED;
        }
    }

    /**
     * Zero-based position of unitId among the active level's unit ids, read from domainProvider.
     * Throws IllegalArgumentException when the id is absent.
     */
    private int findUnitIndex(int unitId) {
        Level level = domainProvider.getActiveLevel();
        if (!level.getUnitIds().contains(unitId)) {
            throw new IllegalArgumentException(String.format("Unit id %d not found in Module", unitId));
        }

        return level.getUnitIds().indexOf(unitId);
    }

    public LessonViewModel getChild(int childIndex) {
        // LinkedList.get walks the list and throws IndexOutOfBoundsException outside 0 to
        // getChildSize() - 1.
        return lessonViewModels.get(childIndex);
    }

    public int getChildSize() {
        return lessonViewModels.size();
    }

    public DownloadStates getContentDownloaded() {
        return contentDownloaded;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public LessonViewModel getLessonViewModel(int lessonId) {
        // Linear search by lesson id that returns the first match, or null.
        for (LessonViewModel viewModel : lessonViewModels) {
            if (viewModel.getId() == lessonId) {
                return viewModel;
            }
        }
        return null;
    }

    public List<LessonViewModel> getLessonViewModels() {
        return lessonViewModels;
    }

    public LevelExtraInfoPerUnit getLevelExtraInfoPerUnit() {
        return levelExtraInfoPerUnit;
    }

    public LockState getLockState() {
        // In debug builds with the debug unlock flag set, every unit reports UNLOCKED, and so do
        // the isUnit* checks built on this method. The stored lockState is not changed and applies
        // again once the flag is cleared.
        if (EFDroidApp.isDebug() && BaseMeComponent.debugUnlock) {
            return LockState.UNLOCKED;
        }
        return lockState;
    }

    public String getUnitIndexName() {
        return unitIndexName;
    }

    public String getUnitName() {
        return unitName;
    }

    public UnitStatus getUnitStatus() {
        return unitStatus;
    }

    public boolean isUnitChecking() {
        // True only while the unit is out of date and the shared CheckUnitStateManager reports
        // that a check is running.
        return getLockState() == LockState.OUT_OF_DATE &&
                CheckUnitStateManager.getInstance().isCheckingUnit();
    }

    public boolean isUnitDownloaded() {
        return getContentDownloaded() == DownloadStates.DOWNLOADED;
    }

    public boolean isUnitLocked() {
        return getLockState() == LockState.LOCKED;
    }

    public boolean isUnitOutOfDate() {
        return getLockState() == LockState.OUT_OF_DATE;
    }

    public boolean isUnitPassed() {
        return unitStatus == UnitStatus.PASSED;
    }

    public boolean isUnitUnlocked() {
        return getLockState() == LockState.UNLOCKED;
    }

    public void setContentDownloaded(DownloadStates contentDownloaded) {
        this.contentDownloaded = contentDownloaded;
        // Marking the unit downloaded forces progress to 100; any other state keeps the last
        // progress value.
        if (contentDownloaded == DownloadStates.DOWNLOADED) {
            downloadProgress = 100;
        }
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    public void setLessonViewModel(LessonViewModel viewModel){
        // Removes an equal entry first, so the model appears once and always at the end of the
        // list, whatever its lesson position was.
        if (lessonViewModels.contains(viewModel)){
            lessonViewModels.remove(viewModel);
        }
        lessonViewModels.add(viewModel);
    }

    public void setLessonViewModels(LinkedList<LessonViewModel> lessonViewModels) {
        this.lessonViewModels = lessonViewModels;
    }

    /**
     * Returns this so the call can be chained.
     */
    public UnitViewModel setLevelExtraInfoPerUnit(LevelExtraInfoPerUnit levelExtraInfoPerUnit) {
        this.levelExtraInfoPerUnit = levelExtraInfoPerUnit;
        return this;
    }

    public void setUnitStatus(UnitStatus unitStatus) {
        this.unitStatus = unitStatus;
    }

    public void updateBlurbTranslation(Unit unit) {
        Preconditions.checkArgument(unit != null);
        this.unitName = getBlurbTranslation(unit.getTitle());
        this.unitIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + (findUnitIndex(unit.getUnitId()) + 1);

        if (!lessonViewModels.isEmpty()) {
            for (LessonViewModel model : lessonViewModels) {
                // Children whose id the unit no longer lists keep their previous text.
                Lesson lesson = unit.getLessonById(model.getId());
                if (lesson != null) {
                    model.updateBlurbTranslation(lesson);
                }
            }
        }
    }

    // Process center class update
    public void updateCenterClass(CenterClassProgress centerClassProgress) {
        CenterClassViewModel viewModel = findCenterClassViewModel();
        viewModel.updateCenterClassStatus(centerClassProgress);
    }

    public void updateProgress(Unit unit) {
        Preconditions.checkArgument(unit != null);
        // Recomputes status and lock state exactly as the constructor does, then refreshes each
        // child.
        this.unitStatus = UnitStatus.fromType(unit.getUnitState());
        this.lockState = lockStateOf(unit);

        if (!lessonViewModels.isEmpty()) {
            for (LessonViewModel model : lessonViewModels) {
                if (model.isPrivateClass()) {
                    // Private class lessons are skipped here.
                    continue;
                }

                model.updateProgress(unit.getLessonById(model.getId()));// update progress for every lesson view model
                // Lock and out-of-date flags are applied again from the unit so children follow
                // any change in it.
                model.setUnlocked(unit.isUnlocked());
                model.setOutOfDate(unit.isUnlocked() && !unit.isUpToDate());
            }
        }
    }
}
