/*
 * Holds a coupon's display data (name, number, expiry date, colors, icon and image) as plain
 * strings behind getters and setters. There is only the default constructor, so every field is
 * null until its setter runs.
 */
package com.ef.efec.myec.entity;

public class CouponValue {

    /**
     * Colors are stored as strings and are not validated here.
     */
    private String backgroundColor;
    private String couponName;
    private String couponNum;
    /**
     * Stored as given; nothing here parses or checks the date, so its format is whatever the
     * caller supplies.
     */
    private String expiryDate;
    private String foregroundColor;
    private String icon;
    private String image;


    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
