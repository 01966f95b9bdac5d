/*
 * Builds the screen state for one course unit from a domain Unit: the title passed through
 * getBlurbTranslation, a numbered label taken from the unit's position in the active level, a
 * progress status, a lock state, and one child view model per lesson. After construction,
 * updateProgress and updateBlurbTranslation refresh the same object from a newer Unit and match
 * children to lessons by id. Download state and progress are set from outside. Lock queries read
 * through getLockState(), which a debug switch can override.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.components.BaseMeFragment;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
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

	public enum UnitStatus {
		NOT_START, 
		ON_GOING, 
		PASSED;

		/**
		 * Maps the raw unit state to a status. Only 0, 1 and 7 are recognised, so a state of 3 or
		 * -1 falls to the default and reads as NOT_START.
		 */
		public static UnitStatus fromType(int progress) {
			switch (progress) {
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

	private int id;

	private String unitName;

	private String unitIndexName;

	private String imagePath;

	private String version;

	private LinkedList<LessonViewModel> lessonViewModels = new LinkedList<>();

	private int downloadProgress;

	private DownloadStates contentDownloaded = DownloadStates.UNKNOWN_STATE;

	private UnitStatus unitStatus;

	private LockState lockState;

	private LevelExtraInfoPerUnit levelExtraInfoPerUnit;

	/**
	 * Requires a non-null unit whose id is in the active level's unit list; otherwise
	 * locateUnitById throws IllegalArgumentException.
	 */
	public UnitViewModel(Unit unit) {
		Preconditions.checkArgument(unit != null);

		this.id         = unit.getUnitId();
		this.version    = unit.getVersion();
		this.unitName   = getBlurbTranslation(unit.getTitle());

		// The label is the translated unit blurb, a space, and the 1-based position. With
		// active-level ids [12, 15, 18], unit 15 is at index 1, so the label ends in 2.
		this.unitIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_UNIT)
				+ " " + (locateUnitById(unit.getUnitId()) + 1);
		this.imagePath  = unit.getImagePath();
		this.unitStatus = UnitStatus.fromType(unit.getUnitState());
		this.lockState  = getLockState(unit);

		List<Lesson> lessons = unit.getLessons();
		if(lessons.isEmpty()) return;
		for(Lesson lesson : lessons){
			LessonViewModel lessonViewModel;
			if(lesson.isEcCenterClass()) {
				lessonViewModel = new CenterClassViewModel(lesson);
			} else
				lessonViewModel = new LessonViewModel(lesson);
			lessonViewModel.setUnlocked(unit.isUnlocked());
			// A lesson is marked out of date only while the unit is unlocked. A locked, outdated
			// unit therefore gives lessons that are locked but not out of date.
			lessonViewModel.setOutOfDate(unit.isUnlocked() && !unit.isUpToDate());
			this.lessonViewModels.add(lessonViewModel);
		}
	}

	private CenterClassViewModel getCenterClass(){
		for(LessonViewModel lesson: lessonViewModels){
			if(lesson instanceof  CenterClassViewModel){
				return (CenterClassViewModel)lesson;
			}
		}
		return null;
	}

	/**
	 * Locking wins over staleness: a locked unit that is also not up to date reports LOCKED, never
	 * OUT_OF_DATE.
	 */
	private LockState getLockState(Unit unit){
		if(!unit.isUnlocked()) {
			return LockState.LOCKED;
		}else if(!unit.isUpToDate()) {
			return LockState.OUT_OF_DATE;
		}
		return LockState.UNLOCKED;
	}

	/**
	 * The contains check comes first because indexOf would return -1 for a missing id, which would
	 * give a label ending in 0.
	 */
	private int locateUnitById(int unitId) {
		Level currentUnitModule = this.domainProvider.getActiveLevel();
		if (!currentUnitModule.getUnitIds().contains(unitId)) {
			throw new IllegalArgumentException(String.format("Unit id %d not found in Module", unitId));
		}
		return currentUnitModule.getUnitIds().indexOf(unitId);
	}

	public LessonViewModel getChild(int i) {
		return lessonViewModels.get(i);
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
		for (LessonViewModel lessonViewModel : lessonViewModels) {
			if (lessonViewModel.getId() == lessonId) {
				return lessonViewModel;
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

	public String getUnitIndexName() {
		return unitIndexName;
	}

	public String getUnitName() {
		return unitName;
	}

	public UnitStatus getUnitStatus() {
		return unitStatus;
	}

	/**
	 * True only for an out-of-date unit while the shared check manager reports that a check is
	 * running.
	 */
	public boolean isUnitChecking() {
		return getLockState() == LockState.OUT_OF_DATE && CheckUnitStateManager.getInstance().isCheckingUnit();
	}

	public boolean isUnitDownloaded() {
		return getContentDownloaded() == DownloadStates.DOWNLOADED;
	}

	public boolean isUnitLocked(){
		return getLockState() == LockState.LOCKED;
	}

	public boolean isUnitOutOfDate(){
		return getLockState() == LockState.OUT_OF_DATE;
	}

	public boolean isUnitPassed() {
		return this.unitStatus == UnitStatus.PASSED;
	}

	public boolean isUnitUnlocked(){
		return getLockState() == LockState.UNLOCKED;
	}

	/**
	 * DOWNLOADED forces progress to 100; any other state leaves the current progress value
	 * unchanged.
	 */
	public void setContentDownloaded(DownloadStates contentDownloaded) {
		this.contentDownloaded = contentDownloaded;
		if (contentDownloaded == DownloadStates.DOWNLOADED){
			this.downloadProgress = 100;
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

	/**
	 * An equal model is removed before appending, so an existing one moves to the end of the list
	 * instead of being added twice.
	 */
	public void setLessonViewModel(LessonViewModel lessonViewModel) {
		if (lessonViewModels.contains(lessonViewModel)) {
			lessonViewModels.remove(lessonViewModel);
		}
		lessonViewModels.add(lessonViewModel);
	}

	public void setLessonViewModels(LinkedList<LessonViewModel> lessonViewModels) {
		this.lessonViewModels = lessonViewModels;
	}

	public UnitViewModel setLevelExtraInfoPerUnit(LevelExtraInfoPerUnit levelExtraInfoPerUnit) {
		this.levelExtraInfoPerUnit = levelExtraInfoPerUnit;
		return this;
	}

	public void setUnitStatus(UnitStatus unitStatus) {
		this.unitStatus = unitStatus;
	}

	public void updateBlurbTranslation(Unit unit) {
		Preconditions.checkArgument(unit != null);

		// blurb string update
		this.unitName        = getBlurbTranslation(unit.getTitle());
		this.unitIndexName   = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + (locateUnitById(unit.getUnitId()) + 1);

		if(lessonViewModels.isEmpty()) {
			return;
		}

		for(LessonViewModel lessonViewModel : lessonViewModels) {
			// Lessons are matched by id. A child whose id is no longer in the unit keeps its old
			// text.
			Lesson lesson = unit.getLessonById(lessonViewModel.getId());
			if (lesson != null) {
				lessonViewModel.updateBlurbTranslation(lesson);
			}
		}
	}

	public void updateCenterClass(CenterClassProgress centerClassProgress){
		getCenterClass().updateCenterClassStatus(centerClassProgress);
	}

	public void updateProgress(Unit unit){
		Preconditions.checkArgument(unit != null);

		// progress update
		this.unitStatus  = UnitStatus.fromType(unit.getUnitState());
		this.lockState   = getLockState(unit);

		if(lessonViewModels.isEmpty()) {
			return;
		}

		for(LessonViewModel lessonViewModel : lessonViewModels){
			// Private-class children are skipped and keep their previous progress, lock and
			// out-of-date flags. Every other child gets whatever lesson the unit returns for its
			// id.
			if(!lessonViewModel.isPrivateClass()) {
				lessonViewModel.updateProgress(unit.getLessonById(lessonViewModel.getId()));
				lessonViewModel.setUnlocked(unit.isUnlocked());
				lessonViewModel.setOutOfDate(unit.isUnlocked() && !unit.isUpToDate());
			}
		}
	}

	/**
	 * In a debug build with the fragment's debugUnlock flag set, every unit reads as UNLOCKED.
	 * This also drives isUnitLocked, isUnitOutOfDate, isUnitUnlocked and isUnitChecking, but not
	 * isUnitPassed.
	 */
	public LockState getLockState(){
		if(EFDroidApp.isDebug() && BaseMeFragment.debugUnlock){
			return LockState.UNLOCKED;
		}
		return lockState;
	}
}
