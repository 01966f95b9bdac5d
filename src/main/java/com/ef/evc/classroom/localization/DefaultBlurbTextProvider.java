/*
 * Serves built-in English texts from a static map that is filled once at class load and keyed by
 * each BlurbEnum constant's toString. getString ignores the culture code. The culture code only
 * changes what getCultureCode returns, and setCultureCode or reloadDefaultCultureCode sets it.
 */
package com.ef.evc.classroom.localization;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The built-in texts (English, the only culture shipped); an unknown key gives the key itself.
 */
public class DefaultBlurbTextProvider implements ITextProvider {
    private static final DefaultBlurbTextProvider INSTANCE = new DefaultBlurbTextProvider();
    /**
     * Shared by the single instance and written only in the static block, so it is only read after
     * class load.
     */
    private static final Map<String, String> EN = new HashMap<>();

    static {
        EN.put(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_ENTER.toString(), "Enter class");
        EN.put(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_NOT_NOW.toString(), "Not now");
        EN.put(BlurbEnum.PERMISSION_TIPS_COMMENTS.toString(),
                "To join the class, allow the app to use your camera, microphone and storage in Settings.");
        EN.put(BlurbEnum.PERMISSION_TIPS_SETTING.toString(), "Settings");
        EN.put(BlurbEnum.PERMISSION_TIPS_TITLE.toString(), "Permission needed");
        EN.put(BlurbEnum.RTC_CANT_CONNECT_FRONT_CAMERA.toString(), "We can't connect to your front camera.");
        EN.put(BlurbEnum.RTC_DONE.toString(), "Done");
        EN.put(BlurbEnum.RTC_MIC_FAILED_TITLE.toString(), "We can't hear your microphone.");
        EN.put(BlurbEnum.TIPS_HEADSET.toString(), "Use a headset for the best sound.");
        EN.put(BlurbEnum.TIPS_MOON.toString(), "Find a quiet place for your class.");
        EN.put(BlurbEnum.TIPS_SOFA.toString(), "Sit back and get comfortable.");
        EN.put(BlurbEnum.TIPS_WIFI.toString(), "Use a stable Wi-Fi connection.");
    }

    /**
     * Starts as the device locale's language tag, for example "en-US".
     */
    private String cultureCode = Locale.getDefault().toLanguageTag();

    public static DefaultBlurbTextProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getString(String key) {
        String text = EN.get(key);
        // A missing key falls back to the key itself, so "UNKNOWN" returns "UNKNOWN" and any
        // non-null key gives non-null text.
        return text == null ? key : text;
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    /** Back to the device's language. */
    public void reloadDefaultCultureCode() {
        cultureCode = Locale.getDefault().toLanguageTag();
    }
}
