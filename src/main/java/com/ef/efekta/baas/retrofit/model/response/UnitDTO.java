/*
 * Holder for one unit: id, title, image path, course version, template flag and its lessons. Only
 * the template flag has a setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

public class UnitDTO {

    private String courseVersion;
    private String imagePath;
    /**
     * Initialised to an empty list, so getLessons returns an empty list rather than null unless
     * the field is overwritten.
     */
    private List<LessonDTO> lessons = new ArrayList<>();
    private Boolean isTemplate;
    private String title;
    private int unitId;


    public String getCourseVersion() {
        return courseVersion;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<LessonDTO> getLessons() {
        return lessons;
    }

    /**
     * Returns a boxed Boolean that may be null; test it with Boolean.TRUE.equals rather than
     * unboxing it.
     */
    public Boolean getTemplate() {
        return isTemplate;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitId() {
        return unitId;
    }


    public void setTemplate(Boolean template) {
        isTemplate = template;
    }
}
