package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A level of a course with its units. The title is a blurb reference ("blurb::id").
 */
public class LevelDTO {
    private int levelId;
    private String title;
    private String courseVersion;
    private List<UnitDTO> units = new ArrayList<>();

    public int getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<UnitDTO> getUnits() {
        return units;
    }
}
