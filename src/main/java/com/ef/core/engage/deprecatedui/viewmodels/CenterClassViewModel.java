/*
 * Lesson view model for a center class. Its fields start as empty strings, zeros and false, and
 * updateCenterClassStatus fills them from a CenterClassProgress. That update also overwrites the
 * inherited image URL and lesson name, and rewrites the class link's old scheme to the new one.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.Lesson;

public class CenterClassViewModel extends LessonViewModel {
    public static final String NEW_URL_SCHEME = "engage://";
    public static final String OLD_URL_SCHEME = "efmyec://";
    private int unitId;
    private int classId;
    private String topCategory = "";
    private String provider = "";
    private String status = "";
    private String statusString = "";
    private String topic = "";
    private String schedule = "";
    private String location = "";
    private String classLink = "";
    private boolean showingNoClassSchedule;
    private boolean classClickable;

    public CenterClassViewModel(Lesson lesson) {
        super(lesson);
        // isEcCenterClass is an inherited field, copied here from the lesson.
        this.isEcCenterClass = lesson.isEcCenterClass();
    }

    private String convertUrlScheme(String classLink) {
        return classLink.replaceFirst(OLD_URL_SCHEME, NEW_URL_SCHEME);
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
        return classClickable;
    }

    public boolean isShowingNoClassSchedule() {
        return showingNoClassSchedule;
    }

    public void updateCenterClassStatus(CenterClassProgress centerClass) {
        this.unitId = centerClass.getUnitId();
        this.classId = centerClass.getClassId();
        this.topCategory = centerClass.getTopCategory();
        this.provider = centerClass.getProvider();
        this.status = centerClass.getStatus();
        this.statusString = centerClass.getStatusString();
        this.topic = centerClass.getTopic();
        this.schedule = centerClass.getSchedule();
        this.location = centerClass.getLocation();
        this.imageUrl = centerClass.getImage();
        // The lesson name used by the parent is set to the topic, the same value stored in topic.
        this.lessonName = centerClass.getTopic();
        this.classLink = convertUrlScheme(centerClass.getClassLink());
        this.showingNoClassSchedule = centerClass.isShowingNoClassSchedule();
        this.classClickable = centerClass.isClassClickable();
    }
}
