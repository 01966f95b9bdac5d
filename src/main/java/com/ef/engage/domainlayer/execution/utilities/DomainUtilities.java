/*
 * Static helpers over enrollment level items. Two of them return the first item that matches (the
 * one flagged current, or the one with a given level id), or null when none matches. The third
 * flattens all enrollments' level items into one list in order.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;

import java.util.ArrayList;
import java.util.List;

public class DomainUtilities {

    /**
     * Returns the first item flagged current. Null means none is current or the list is empty.
     */
    public static EnrollmentLevelItem getEnrolledLevelItem(List<EnrollmentLevelItem> list) {
        for (EnrollmentLevelItem item : list) {
            if (item.isCurrent())
                return item;
        }
        return null;
    }

    /**
     * Only the first item with this level id is returned. Later duplicates are ignored.
     */
    public static EnrollmentLevelItem getActiveLevelItem(List<EnrollmentLevelItem> list, int levelId) {
        for (EnrollmentLevelItem item : list) {
            if (item.getLevelId() == levelId)
                return item;
        }
        return null;
    }

    /**
     * Keeps enrollment order, then the item order inside each enrollment. Duplicate items are not
     * removed.
     */
    public static List<EnrollmentLevelItem> getEnrollmentLevelItems(List<EnrollmentData> enrollments) {
        List<EnrollmentLevelItem> list = new ArrayList<>();

        for (EnrollmentData e : enrollments) {
            for(EnrollmentLevelItem eli : e.getEnrollmentLevelItemList()) {
                list.add(eli);
            }
        }

        return list;
    }
}
