/*
 * Holds one language option: a display name, a key, and whether it is selected. Fields start null
 * or false, and the setter for the flag is named setIsSelected.
 */
package com.ef.efec.myec.entity;

public class LanguageItem {

    private String displayName;
    private String key;
    private boolean isSelected;

    public String getDisplayName() {
        return displayName;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
