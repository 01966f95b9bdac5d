/*
 * Wraps a list of monthly study plan reports; it starts as an empty list, so getReports returns
 * null only after setReports(null).
 */
package com.ef.engage.domainlayer.model;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanReports {
    private List<StudyPlanReport> reports = new ArrayList<>();

    public List<StudyPlanReport> getReports() {
        return reports;
    }

    public void setReports(List<StudyPlanReport> reports) {
        this.reports = reports;
    }
}
