/*
 * Wraps the SettingsDTO of the study context; its setter lets code build it one part at a time.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BootstrapDTO {
    private SettingsDTO settings;

    public SettingsDTO getSettings() {
        return settings;
    }

    public void setSettings(SettingsDTO settings) {
        this.settings = settings;
    }
}
