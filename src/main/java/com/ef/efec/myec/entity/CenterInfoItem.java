/*
 * Holds one center entry for a selectable list: its id, name, GPS string, distance, time zone,
 * whether it is the home center, and selected and enabled flags. Values come in through the full
 * constructor or the copy constructor, then are read or changed one field at a time through plain
 * getters and setters. No method derives one field from another.
 */
package com.ef.efec.myec.entity;

public class CenterInfoItem {

    private double distance = Double.MAX_VALUE;
    private String centerName;
    private long centerId;
    private String gps;
    private boolean isHomeCenter;
    private String timeZone;
    /**
     * Whether it is currently selected
     */
    private boolean selected;
    /**
     * Whether it can be selected
     */
    private boolean enabled;

    /**
     * Arguments are positional and several share a type, so their order matters: id, name,
     * home-center flag, GPS, distance, time zone, selected, enabled; swapping the two trailing
     * booleans still compiles.
     */
    public CenterInfoItem(long centerId, String centerName, boolean isHomeCenter, String gps, double distance, String timeZone, boolean selected, boolean enabled) {
        this.centerId = centerId;
        this.centerName = centerName;
        this.isHomeCenter = isHomeCenter;
        this.gps = gps;
        this.distance = distance;
        this.timeZone = timeZone;
        this.selected = selected;
        this.enabled = enabled;
    }

    public long getCenterId() {
        return this.centerId;
    }

    public String getCenterName() {
        return this.centerName;
    }

    public double getDistance() {
        return this.distance;
    }

    public String getGps() {
        return gps;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHomeCenter() {
        return this.isHomeCenter;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setCenterId(long centerId) {
        this.centerId = centerId;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setHomeCenter(boolean isHomeCenter) {
        this.isHomeCenter = isHomeCenter;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Copies the given item; the copy starts unselected.
     */
    public CenterInfoItem(CenterInfoItem centerInfoItem) {
        // Copies field by field, so a null argument throws NullPointerException on this first
        // read; the string fields end up referring to the same objects as the source.
        this.centerId = centerInfoItem.centerId;
        this.centerName = centerInfoItem.centerName;
        this.isHomeCenter = centerInfoItem.isHomeCenter;
        this.gps = centerInfoItem.gps;
        this.distance = centerInfoItem.distance;
        this.timeZone = centerInfoItem.timeZone;
        this.selected = false;
        this.enabled = centerInfoItem.enabled;
    }
}
