package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson of a unit with its modules. Type 0 is a plain lesson; title and details are blurb
 * references ("blurb::id").
 */
public class LessonDTO {
    private int lessonId;
    private int type;
    private String title;
    private String details;
    private String imagePath;
    private String imageAlignment;
    private String courseVersion;
    private List<ModuleDTO> modules = new ArrayList<>();

    public int getLessonId() {
        return lessonId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageAlignment() {
        return imageAlignment;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<ModuleDTO> getModules() {
        return modules;
    }
}
