/*
 * Response wrapping a list of monthly reports; the list is null unless filled and has no setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanMonthlyReportResponse extends ServiceResponse {

    private List<StudyPlanMonthlyReportDTO> monthlyReports;

    public List<StudyPlanMonthlyReportDTO> getMonthlyReports() {
        return monthlyReports;
    }
}
