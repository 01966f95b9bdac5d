/*
 * A mutable level record that can be built empty and filled through setters, or built from four
 * values. Blurbs and version have setters but no getter here, so nothing in this class reads them
 * back.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.BlurbData;

import java.util.List;

/**
 * A level with the ids of its units; the title holds the title blurb id as text.
 */
public class LevelData {
    private int levelId;
    private String title;
    private List<Integer> units;
    private String version;
    private List<BlurbData> blurbs;

    /**
     * Leaves levelId at 0 and title, units, version and blurbs null until their setters run.
     */
    public LevelData() {
    }

    /**
     * blurbs is not a parameter here and stays null until setBlurbs is called.
     */
    public LevelData(int levelId, String title, List<Integer> units, String version) {
        this.levelId = levelId;
        this.title = title;
        this.units = units;
        this.version = version;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getUnits() {
        return units;
    }

    public void setBlurbs(List<BlurbData> blurbs) {
        this.blurbs = blurbs;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnits(List<Integer> units) {
        this.units = units;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
