/*
 * Holds whether a weekly task has been set, the lesson count and weekly hours as text, and the
 * list of offered weekly task options, all copied from a WeeklyTaskInfoResponse.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskOptionDTO;

import java.util.List;

public class WeeklyResetInfoData {

    /**
     * Defaults to false on a new instance until cloneFrom or the setter assigns it.
     */
    private boolean hasSetWeeklyTask;
    private String lessonNum;
    private String weeklyHours;
    private List<WeeklyTaskOptionDTO> weeklyTaskOptions;

    /**
     * Builds and returns a new instance through its setters and leaves the receiver untouched. The
     * two counts stay strings with no parsing, and the options list is stored as the response
     * returns it, with no copy made here.
     */
    public WeeklyResetInfoData cloneFrom(WeeklyTaskInfoResponse weeklyTaskInfoResponse) {
        WeeklyResetInfoData weeklyResetInfoData = new WeeklyResetInfoData();
        weeklyResetInfoData.setHasSetWeeklyTask(weeklyTaskInfoResponse.isHasSetWeeklyTask());
        weeklyResetInfoData.setLessonNum(weeklyTaskInfoResponse.getLessonNum());
        weeklyResetInfoData.setWeeklyHours(weeklyTaskInfoResponse.getWeeklyHours());
        weeklyResetInfoData.setWeeklyTaskOptions(weeklyTaskInfoResponse.getWeeklyTaskOptions());
        return weeklyResetInfoData;
    }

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
