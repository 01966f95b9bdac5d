/*
 * Mutable holder for a monthly report's URL with its month and year. Month and year are Integer,
 * so unset values read back as null rather than zero.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class CurrentMonthlyReportDTO {
    private Integer month;
    private String monthlyReportUrl;
    private Integer year;

    public Integer getMonth() {
        return this.month;
    }

    public String getMonthlyReportUrl() {
        return this.monthlyReportUrl;
    }

    public Integer getYear() {
        return this.year;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setMonthlyReportUrl(String monthlyReportUrl) {
        this.monthlyReportUrl = monthlyReportUrl;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
