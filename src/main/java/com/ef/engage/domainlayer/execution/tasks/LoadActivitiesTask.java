/*
 * Loads activity content for the unit, lesson or module named in the init data map, records how
 * much media it needs, and hands a DownloadContentTask.InitData to the next step. The activity
 * loader may return per-activity sizes. When it does, their total is saved under a tag, and per
 * module for whole-unit loads, and the next task is told not to start. When it does not, a
 * previously saved size is read; only if none is usable are the ids passed on for the next task.
 * Failures map the result's error code onto the task error constants.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * loads all activities for specified units or lessons or modules
 * 
 */
public class LoadActivitiesTask extends
		Task<Map<String, Integer>, DownloadContentTask.InitData> {

	@Inject
	protected AbstractCoursewareUtilities coursewareUtilities;

	@Inject
	protected Courseware courseware;
	
	@Inject
	protected AbstractDownloadUtilities downloadUtilities;
	

	public LoadActivitiesTask() {
		DomainProvider.getDomainGraph().inject(this);
	}

	/**
	 * Module id when both lessonId and moduleId are present, otherwise the unit id. Example:
	 * {unitId=3, lessonId=7, moduleId=12} gives "12", and {unitId=3, lessonId=7} gives "3".
	 */
	private String getTagByInitData(Map<String, Integer> initData) {
		String tag;
		if (initData.containsKey("lessonId") 
				&& initData.containsKey("moduleId")) {
			tag = String.valueOf(initData.get("moduleId").intValue());
		} else {
			tag = String.valueOf(initData.get("unitId").intValue());
		}
		return tag;
	}
	
	
	/**
	 * Only whole-unit loads, with no lessonId, save a size under each module id, because only
	 * their size map covers every module of the unit.
	 */
	private void saveSizeForEachModuleIfNeeded(Map<Integer, Integer> activiesSize) {
		if (activiesSize == null) {
			return;
		}
		if (getInitData().containsKey("lessonId")) {
			return;
		}
		int unitId = getInitData().get("unitId");
		for (Lesson lesson: courseware.getActiveLevel().getUnitById(unitId).getLessons()) {
			for (Module module: lesson.getModules()) {
				downloadUtilities.saveDownloadMediaSize(String.valueOf(module.getModuleId()), getModuleTotalSize(module, activiesSize));
			}
		}
	}
	
	private int getModuleTotalSize(Module module, Map<Integer, Integer> activiesSize) {
		int size = 0;
		// Activities missing from the size map count as zero.
		for (Integer id: module.getActivityIds()) {
			Integer actSize = activiesSize.get(id);
			if (actSize != null) {
				size += actSize;
			}
		}
		return size;
	}
	
	/**
	 * For whole-unit loads, adds each module's saved size on top of the activity sum, and skips
	 * negative values. execute calls this before saveSizeForEachModuleIfNeeded, so the values read
	 * are the ones saved by an earlier run.
	 */
	private int addBackTheModuleMediaSizeIfNeeded(int totalSize, Map<Integer, Integer> activiesSize) {
		if (activiesSize == null) {
			return totalSize;
		}
		if (!getInitData().containsKey("lessonId")) {
			int unitId = getInitData().get("unitId");
			for (Lesson lesson: courseware.getActiveLevel().getUnitById(unitId).getLessons()) {
				for (Module module: lesson.getModules()) {
					int size = downloadUtilities.getDownloadMediaSize(String.valueOf(module.getModuleId()));
					if (size >= 0) {
						totalSize += size; 
					}
				}
			}
		}
		return totalSize;
	}
	
	private int getTotalSize(Map<Integer, Integer> activiesSize) {
		
		// -1 signals that no sizes came back; execute uses it to choose between reading the saved
		// size and saving a new one.
		if (activiesSize == null) {
			return -1;
		}
		
		int totalSize = 0;
		
		for (Integer actId: activiesSize.keySet()) {
			totalSize +=  activiesSize.get(actId);
		}
		
		totalSize = addBackTheModuleMediaSizeIfNeeded(totalSize, activiesSize);
		
		return totalSize;
	}
	
	@Override
	public void execute(TaskExecutionListener listener) {

		Preconditions.checkArgument(listener != null);

		if (!hasInitData()) {
			listener.onTaskExecutionFailed((getTaskResult()
					.setError(ErrorConstants.INVALID_TASK_INITIALISATION)));
			return;
		}

		List<Integer> ids = coursewareUtilities
				.collectActivityIds(getInitData());
		if (ids == null || ids.isEmpty()) {
			listener.onTaskExecutionFailed((getTaskResult()
					.setError(ErrorConstants.FAILED_TO_LOAD_ACTIVITIES)));
			return;
		}

		DataLoadedResult<Map<Integer, Integer>> res = coursewareUtilities
				.loadActivities(ids);

		if (res.isSuccessful()) {
			
			// The int returned by setActivityContentLoaded becomes the path string carried in the
			// next task's init data.
			String activityJsonPath = Integer.toString(coursewareUtilities.setActivityContentLoaded(getInitData()));
			int size = getTotalSize(res.getData());
			
			if (size == -1) {
				size = downloadUtilities.getDownloadMediaSize(getTagByInitData(getInitData()));
			} else {
				downloadUtilities.saveDownloadMediaSize(getTagByInitData(getInitData()), size);
			}
			
			// save size for each module
			saveSizeForEachModuleIfNeeded(res.getData());
			
			// Checked again because a usable saved size can replace -1. Only when none is found
			// are the ids passed on and the next task fed; otherwise the chain stops and the id
			// list is null.
			if (size == -1) {
				getTaskResult().setData(
						new DownloadContentTask.InitData(activityJsonPath, size, ids));
				feedNextTaskWithData(true);
			} else {
				getTaskResult().setStartNextTask(false);
				getTaskResult().setData(
						new DownloadContentTask.InitData(activityJsonPath, size, null));
			}
			
			listener.onTaskExecutedSuccessfully(getTaskResult());

		} else {
			// 403 is tested first, and any code not listed falls back to the no-network error.
			if (res.getErrorCode() == 403) {
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_TOKEN_EXPIRED)));
			} else if (res.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_NO_NETWORK)));

			} else if (res.getErrorCode() == Constant.ERROR_NETWORK_CONNECTION) {
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_NETWORK_ERROR)));
			} else if (res.getErrorCode() == Constant.ERROR_PARSING_DATA){
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_REMOTE_BAD_DATA)));
			}else{
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_NO_NETWORK)));
			}
		}
	}
}
