/*
 * Defines seven action values, all lowercase with no separators. Any comparison against an
 * operation field therefore needs that exact spelling, for example "viewclassdetail".
 */
package com.ef.efec.myec.global;

/**
 * Operation field value in notification body
 */
public class NotificationOperation {
    public static final String ACTION_OPEN_WEB_VIEW = "openwebview";
    public static final String ACTION_OPEN_URL = "openurl";
    public static final String ACTION_VIEW_RECOMMENDATION = "viewrecommendation";
    public static final String ACTION_VIEW_MY_BOOKINGS = "viewmybookings";
    public static final String ACTION_VIEW_CLASS_DETAIL = "viewclassdetail";
    public static final String ACTION_GRAB_SEAT = "grabseat";
    public static final String ACTION_RESUME_SEATS = "resumeseats";
}
