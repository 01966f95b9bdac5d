package com.ef.evc.classroom.localization;

/**
 * Texts of the classroom screens; toString() is the key an ITextProvider looks up.
 */
public enum BlurbEnum {
    MYBOOKING_DIALOG_TECH_CHECK_ENTER,
    MYBOOKING_DIALOG_TECH_CHECK_NOT_NOW,
    PERMISSION_TIPS_COMMENTS,
    PERMISSION_TIPS_SETTING,
    PERMISSION_TIPS_TITLE,
    RTC_CANT_CONNECT_FRONT_CAMERA,
    RTC_DONE,
    RTC_MIC_FAILED_TITLE,
    TIPS_HEADSET,
    TIPS_MOON,
    TIPS_SOFA,
    TIPS_WIFI
}
