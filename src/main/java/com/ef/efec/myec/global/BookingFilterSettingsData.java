/*
 * checkIfNeedsUpdate() asks for a reload in three cases: no body is cached, the stored date is not
 * today according to DateUtil, or the application reports a language change. Callers that store
 * filterSettingsData must also set latestUpdateDate, since the date check reads it.
 */
package com.ef.efec.myec.global;

import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.LogCat;

import java.util.Date;

/**
 * Caching filter settings data.
 */
public class BookingFilterSettingsData {

    private static String TAG = BookingFilterSettingsData.class.getSimpleName();
    public static BookingFilterSettingsResponseBean.Body filterSettingsData;
    public static Date latestUpdateDate;

    /**
     * Check if the cached filter data is out of date.
     */
    public static boolean checkIfNeedsUpdate() {
        if (BookingFilterSettingsData.filterSettingsData == null) {
            LogCat.e(TAG + "_checkNeedsToLoadFilterSettings", "No cached filter data. -- NEEDS TO LOAD --");
            return true;
        } else if (!DateUtil.isCurrentDate(BookingFilterSettingsData.latestUpdateDate)) {
            LogCat.e(TAG + "_checkNeedsToLoadFilterSettings", "Cached filter data out of date. -- NEEDS TO LOAD --");
            return true;
        }
        // Checked last, so even data stored today is reloaded while a language change is underway.
        if (EFECApplication.getInstance().isLanguageChanging())
            return true;
        LogCat.e(TAG + "_checkNeedsToLoadFilterSettings", "Cached filter data exists. -- DON NOT NEED TO LOAD --");
        return false;
    }

}
