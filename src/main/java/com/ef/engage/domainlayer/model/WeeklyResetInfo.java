/*
 * Holds the choices shown for resetting a weekly task: the task numbers to pick from, the weekly
 * hours and lesson count as text, whether a weekly task is already set, and the index of the
 * default choice. clonedFrom flattens the data-layer WeeklyResetInfoData into this shape, while
 * the setters and the no-argument constructor let callers fill it field by field instead.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.WeeklyResetInfoData;

import java.util.ArrayList;
import java.util.List;

public class WeeklyResetInfo {
    /**
     * Weekly task numbers in the same order as the source options, so an index into this list
     * matches defaultPosition.
     */
    private List<Integer> data;
    private String weeklyHours;
    private String lessonNum;
    private boolean hasSetWeeklyTask;
    /**
     * Index into data of the option flagged as default, or -1 when no option is flagged.
     */
    private int defaultPosition;

    /**
     * Returns a new instance and leaves this one unchanged. If several options are flagged
     * default, the last one wins: flags at indices 1 and 3 give 3. An empty option list gives an
     * empty data list and -1.
     */
    public WeeklyResetInfo clonedFrom(WeeklyResetInfoData dto) {
        List<Integer> list = new ArrayList<>();
        int size = dto.getWeeklyTaskOptions().size();
        int position = -1;
        for (int i = 0; i < size; i++) {
            list.add(dto.getWeeklyTaskOptions().get(i).getWeeklyTaskNum());
            if (dto.getWeeklyTaskOptions().get(i).isDefault()) {
                position = i;
            }
        }
        return new WeeklyResetInfo(list,
                dto.getWeeklyHours(),
                dto.getLessonNum(),
                dto.isHasSetWeeklyTask(),
                position);
    }


    public List<Integer> getData() {
        return data;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public String getLessonNum() {
        return lessonNum;
    }

    public String getWeeklyHours() {
        return weeklyHours;
    }

    public boolean isHasSetWeeklyTask() {
        return hasSetWeeklyTask;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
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

    public WeeklyResetInfo(List<Integer> data, String weeklyHours, String lessonNum, boolean hasSetWeeklyTask, int defaultPosition) {
        this.data = data;
        this.weeklyHours = weeklyHours;
        this.lessonNum = lessonNum;
        this.hasSetWeeklyTask = hasSetWeeklyTask;
        this.defaultPosition = defaultPosition;
    }

    public WeeklyResetInfo() {
        //empty construction for instance the model
    }

}
