/*
 * Lesson view model for a center class. It is marked as a center class from the lesson, then
 * filled with schedule, location, status and link fields from a CenterClassProgress snapshot. The
 * string fields start empty so they are non-null until updateCenterClassStatus copies the progress
 * values over them.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.Lesson;

public class CenterClassViewModel extends LessonViewModel {

    /**
     * Link schemes: a class link that uses the old scheme is rewritten to the new one.
     */
    public static final String OLD_URL_SCHEME="efmyec://";
    public static final String NEW_URL_SCHEME="engage://";
    private int classId;
    private boolean isClassClickable;
    private String classLink = "";
    private String location = "";
    private String provider = "";
    private String schedule = "";
    private String status = "";
    private String statusString = "";
    private boolean isShowingNoClassSchedule;
    private String topCategory = "";
    private String topic = "";
    private int unitId;

    public CenterClassViewModel(Lesson lesson) {
        super(lesson);
        super.isEcCenterClass = lesson.isEcCenterClass();
    }

    private String getDeepLink(String url) {
        url = url.replaceFirst(OLD_URL_SCHEME, NEW_URL_SCHEME);
        return url;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassLink() {
        return classLink;
    }

    public String getLocation() {
        return location;
    }

    public String getProvider() {
        return provider;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public String getTopic() {
        return topic;
    }

    public int getUnitId() {
        return unitId;
    }

    public boolean isClassClickable() {
        return isClassClickable;
    }

    public boolean isShowingNoClassSchedule() {
        return isShowingNoClassSchedule;
    }

    /**
     * Overwrites every field from the progress, including the inherited image url and lesson name;
     * the lesson name takes the topic. The class link is converted to the new scheme on the way
     * in.
     */
    public void updateCenterClassStatus(CenterClassProgress progress){
        this.unitId = progress.getUnitId();
        this.classId = progress.getClassId();
        this.topCategory = progress.getTopCategory();
        this.provider = progress.getProvider();
        this.status = progress.getStatus();
        this.statusString = progress.getStatusString();
        this.topic = progress.getTopic();
        this.schedule = progress.getSchedule();
        this.location = progress.getLocation();
        this.imageUrl = progress.getImage();
        this.lessonName = progress.getTopic();
        this.classLink = getDeepLink(progress.getClassLink());
        this.isShowingNoClassSchedule = progress.isShowingNoClassSchedule();
        this.isClassClickable = progress.isClassClickable();
    }
}
