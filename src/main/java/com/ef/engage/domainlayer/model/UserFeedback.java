package com.ef.engage.domainlayer.model;

/**
 * A contact-us case written by the user: category, sub category, the text, an optional attachment (a file
 * path) and the codes of the user's division and partner, which go along as debug information.
 */
public class UserFeedback {
    private final int categoryId;
    private final int subCategoryId;
    private final String divisionCode;
    private final String description;
    private final String snapshotPath;
    private final String partnerCode;

    public UserFeedback(int categoryId, int subCategoryId, String divisionCode, String description,
                        String snapshotPath, String partnerCode) {
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.divisionCode = divisionCode;
        this.description = description;
        this.snapshotPath = snapshotPath;
        this.partnerCode = partnerCode;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    /**
     * Whether the case is about speech recognition. The feedback forms have no such choice.
     */
    public boolean isHasAsr() {
        return false;
    }

    public String getDebugStr() {
        return "divisionCode=" + divisionCode + ", partnerCode=" + partnerCode;
    }
}
