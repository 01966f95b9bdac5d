/*
 * An immutable pair of a string key and a string value, both set once in the constructor.
 */
package com.ef.core.datalayer.repository.data;

public class CheckLevelMoveOnEntry {
    private final String key;
    private final String value;

    public CheckLevelMoveOnEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
