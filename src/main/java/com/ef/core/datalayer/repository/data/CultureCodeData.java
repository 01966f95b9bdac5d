package com.ef.core.datalayer.repository.data;

import com.ef.mobile.persistence.entity.CultureCodeEntity;

/**
 * A supported language: its culture code (e.g. "en") and the name shown for it.
 */
public class CultureCodeData {
    private final String cultureCode;
    private final String displayName;

    public CultureCodeData(String cultureCode, String displayName) {
        this.cultureCode = cultureCode;
        this.displayName = displayName;
    }

    /**
     * A null entity gives null.
     */
    public static CultureCodeData fromCultureCodeEntity(CultureCodeEntity entity) {
        if (entity == null) {
            return null;
        }
        return new CultureCodeData(entity.getCultureCode(), entity.getDisplayName());
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
