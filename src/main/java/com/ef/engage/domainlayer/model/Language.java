package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.CultureCodeData;

/**
 * A language the app can be shown in, backed by the culture code data of the data layer.
 */
public class Language {
    private final CultureCodeData cultureCodeData;

    public Language(CultureCodeData cultureCodeData) {
        this.cultureCodeData = cultureCodeData;
    }

    public CultureCodeData getCultureCodeData() {
        return cultureCodeData;
    }

    public String getCultureCode() {
        return cultureCodeData != null ? cultureCodeData.getCultureCode() : null;
    }

    public String getDisplayName() {
        return cultureCodeData != null ? cultureCodeData.getDisplayName() : null;
    }
}
