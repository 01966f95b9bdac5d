/*
 * Response model for weekly task information that adds to ServiceResponse a flag for whether a
 * weekly task has been set, lesson and hour figures kept as strings, and a list of
 * WeeklyTaskOptionDTO choices. It only holds data, and its accessors read and write the fields
 * without any checks.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class WeeklyTaskInfoResponse extends ServiceResponse {
	
	private boolean hasSetWeeklyTask;
	private String lessonNum;
	private String weeklyHours;

	private List<WeeklyTaskOptionDTO> weeklyTaskOptions;

	public String getLessonNum() {
		return lessonNum;
	}

	public String getWeeklyHours() {
		return weeklyHours;
	}

	public List<WeeklyTaskOptionDTO> getWeeklyTaskOptions() {
		return weeklyTaskOptions;
	}

	public boolean isHasSetWeeklyTask() {
		return hasSetWeeklyTask;
	}

	public void setHasSetWeeklyTask(boolean hasSetWeeklyTask) {
		this.hasSetWeeklyTask = hasSetWeeklyTask;
	}

	public void setLessonNum(String lessonNum) {
		this.lessonNum = lessonNum;
	}

	public void setWeeklyHours(String weeklyHours) {
		this.weeklyHours = weeklyHours;
	}

	public void setWeeklyTaskOptions(List<WeeklyTaskOptionDTO> weeklyTaskOptions) {
		this.weeklyTaskOptions = weeklyTaskOptions;
	}
}
