/*
 * Plain holder for one monthly report's month, year and URL. It appears as list items in
 * StudyPlanMonthlyReportResponse and as a single field in StudyPlanOverallResponse. An unset month
 * or year reads as 0.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class StudyPlanMonthlyReportDTO {

    int month;

    String monthlyReportUrl;

    int year;

    public int getMonth() {
        return month;
    }

    public String getMonthlyReportUrl() {
        return monthlyReportUrl;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthlyReportUrl(String monthlyReportUrl) {
        this.monthlyReportUrl = monthlyReportUrl;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
