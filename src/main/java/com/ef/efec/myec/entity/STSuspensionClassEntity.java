/*
 * Holds one class entry with display text, module name, topic, times, school, ids, and selected
 * and home-center flags. It is built either from six strings or empty and then filled through
 * setters, and it has no derived logic.
 */
package com.ef.efec.myec.entity;

public class STSuspensionClassEntity {

    /**
     * Fields have package access, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String plainText;
    String moduleName;
    String topic;
    String startTime;
    String endTime;
    String schoolName;
    boolean isSelected;
    boolean isHomeCenter;
    long classId;
    long topicId;

    public long getClassId() {
        return classId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPlainText() {
        return plainText;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTopic() {
        return topic;
    }

    public long getTopicId() {
        return topicId;
    }

    public boolean isHomeCenter() {
        return isHomeCenter;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHomeCenter(boolean homeCenter) {
        isHomeCenter = homeCenter;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    /**
     * The parameters are all strings in the order plainText, moduleName, topic, startTime,
     * endTime, schoolName, so swapping two still compiles. classId, topicId and isHomeCenter are
     * not set here and keep 0 and false.
     */
    public STSuspensionClassEntity(String plainText, String moduleName, String topic, String startTime, String endTime, String schoolName) {
        super();
        this.plainText = plainText;
        this.moduleName = moduleName;
        this.topic = topic;
        this.startTime = startTime;
        this.endTime = endTime;
        this.schoolName = schoolName;
        this.isSelected = false;
    }

    /**
     * Leaves every string null, both ids 0 and both flags false until setters run.
     */
    public STSuspensionClassEntity() {
    }
}
