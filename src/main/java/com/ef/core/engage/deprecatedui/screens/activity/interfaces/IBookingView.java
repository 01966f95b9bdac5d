/*
 * Booking page callbacks: finish processing, stop refresh, close, set title.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface IBookingView {
    void processFinished();

    void closeRefresh();

    void closePage();

    void setTitle(String title);
}
