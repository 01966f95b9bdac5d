/*
 * Describes the result of a level move-on check: three flags, failure and optional items stored as
 * key/value entries, and coupon displays sorted by display order. cloneFrom converts a
 * CheckLevelMoveOnStatus into a new instance through the full constructor, which copies both entry
 * lists into its own lists. Item keys are resolved to CheckLevelMoveOnType on every lookup, with
 * unmatched keys becoming ERROR_UNKNOWN. The stage and all-levels checks scan the failure items
 * for one given type.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus;
import com.ef.core.engage.execution.model.CouponDisplay;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CheckLevelMoveOnInfo {
    private boolean readyToMove;
    private boolean isLastLevelOfEnrollment;
    private boolean isLastLevelOfStage;
    private List<ItemEntry> failureEntries;
    private List<ItemEntry> optionalEntries;
    private List<CouponDisplay> couponDisplays;

    /**
     * Plain key/value pair: the key is matched against CheckLevelMoveOnType keys, and the value is
     * returned as the item's message.
     */
    public static class ItemEntry {
        private String key;
        private String value;

        public ItemEntry(String key, String value) {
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

    /**
     * Each constant carries the key string used by the status entries, and from maps a key back to
     * its constant.
     */
    public enum CheckLevelMoveOnType {
        ERROR_UNKNOWN(""),
        ERROR_PassedAllLevels("PassedAllLevels"),
        ERROR_LevelTestNotPassed("LevelTestNotPassed"),
        ERROR_MoreF2FPLClassesNeededToTake("MoreF2FPLClassesNeededToTake"),
        ERROR_MoreWSGLClassesNeededToTake("MoreWSGLClassesNeededToTake"),
        ERROR_MoreApplyClassesNeededToTake("MoreApplyClassesNeededToTake"),
        ERROR_MoreLifeClubClassesNeededToTake("MoreLifeClubClassesNeededToTake"),
        ERROR_MoreGLClassesNeededToTake("MoreGLClassesNeededToTake"),
        ERROR_MoreClassesNeededToTake("MoreClassesNeededToTake"),
        ERROR_StageTestNotPassed("StageTestNotPassed"),
        ERROR_StageAssessmentNotPassed("StageAssessmentNotPassed"),

        OPTIONAL_StageTest("StageTest"),
        OPTIONAL_LevelTest("LevelTest"),
        OPTIONAL_LevelQuiz("LevelQuiz")
        ;
        private final String key;

        CheckLevelMoveOnType(String key) {
            this.key = key;
        }

        /**
         * Linear search over all constants. For example, "LevelQuiz" gives OPTIONAL_LevelQuiz,
         * while an unmatched key such as "Foo", or null, gives ERROR_UNKNOWN.
         */
        public static CheckLevelMoveOnType from(String key) {
            CheckLevelMoveOnType[] checkLevelMoveOnTypes = CheckLevelMoveOnType.values();
            for (CheckLevelMoveOnType type : checkLevelMoveOnTypes) {
                if (type.getKey().equals(key)) {
                    return type;
                }
            }

            return ERROR_UNKNOWN;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * True if any failure entry's key resolves to type. Each call resolves every key again, so the
     * cost grows with the number of failure items.
     */
    private boolean isContainedInFailureItems(CheckLevelMoveOnType type) {
        for (int i = 0; i < getFailureItemsSize(); i++) {
            if (getFailureType(i).equals(type)) return true;
        }
        return false;
    }

    public CheckLevelMoveOnInfo() {
    }

    /**
     * Builds a new instance from the given status; this instance is left unchanged.
     *
     * @param status
     * @return
     */
    public CheckLevelMoveOnInfo cloneFrom(CheckLevelMoveOnStatus status) {
        // A null failure or optional list from the status is treated as empty.
        List<ItemEntry> failure = new LinkedList<>();
        List<CheckLevelMoveOnStatus.ItemEntry> failEntries = status.getFailureMessage();
        if (failEntries != null) {
            for (CheckLevelMoveOnStatus.ItemEntry entry : failEntries) {
                failure.add(new ItemEntry(entry.getKey(), entry.getValue()));
            }
        }

        List<ItemEntry> optional = new LinkedList<>();
        List<CheckLevelMoveOnStatus.ItemEntry> optionalEntries = status.getOptionalMessage();
        if (optionalEntries != null) {
            for (CheckLevelMoveOnStatus.ItemEntry entry : optionalEntries) {
                optional.add(new ItemEntry(entry.getKey(), entry.getValue()));
            }
        }


        // The constructor sorts the status's coupon list in place before copying it.
        return new CheckLevelMoveOnInfo(
                status.isReadyToMove(),
                status.isLastLevelOfEnrollment(),
                status.isLastLevelOfStage(),
                failure,
                optional,
                status.getCouponDisplays());
    }

    public int getFailureItemsSize() {
        return failureEntries.size();
    }

    /**
     * The index must be in [0, size); otherwise Guava throws IndexOutOfBoundsException. The same
     * rule applies to the other indexed getters.
     */
    public String getFailureMessage(int index) {
        Preconditions.checkElementIndex(index, failureEntries.size());
        return failureEntries.get(index).getValue();
    }

    /**
     * Resolves the stored key, so "StageTestNotPassed" gives ERROR_StageTestNotPassed.
     */
    public CheckLevelMoveOnType getFailureType(int index) {
        Preconditions.checkElementIndex(index, failureEntries.size());
        String key = failureEntries.get(index).getKey();
        return CheckLevelMoveOnType.from(key);
    }

    public int getOptionalItemsSize() {
        return optionalEntries.size();
    }

    public String getOptionalMessage(int index) {
        Preconditions.checkElementIndex(index, optionalEntries.size());
        return optionalEntries.get(index).getValue();
    }

    public CheckLevelMoveOnType getOptionalType(int index) {
        Preconditions.checkElementIndex(index, optionalEntries.size());
        String key = optionalEntries.get(index).getKey();
        return CheckLevelMoveOnType.from(key);
    }

    /**
     * The list was already sorted by the constructor, and this returns the internal list itself.
     */
    public List<CouponDisplay> getSortedCouponDisplays() {
        return couponDisplays;
    }

    public boolean hasFailure() {
        return failureEntries.size() > 0;
    }

    public boolean hasOptional() {
        return optionalEntries.size() > 0;
    }

    public boolean isLastLevelOfEnrollment() {
        return isLastLevelOfEnrollment;
    }

    public boolean isLastLevelOfStage() {
        return isLastLevelOfStage;
    }

    public boolean isReadyToMove() {
        return readyToMove;
    }

    public boolean isStageAssessmentNotPassed() {
        return isContainedInFailureItems(CheckLevelMoveOnType.ERROR_StageAssessmentNotPassed);
    }

    public boolean isStageTestNotPassed() {
        return isContainedInFailureItems(CheckLevelMoveOnType.ERROR_StageTestNotPassed);
    }

    /**
     * True when the failure items include the PassedAllLevels key.
     */
    public boolean passedAllLevel() {
        return isContainedInFailureItems(CheckLevelMoveOnType.ERROR_PassedAllLevels);
    }

    @Override
    public String toString() {
        return "CheckLevelMoveOnInfo{" +
                "readyToMove=" + readyToMove +
                ", isLastLevelOfEnrollment=" + isLastLevelOfEnrollment +
                ", isLastLevelOfStage=" + isLastLevelOfStage +
                ", failureEntries=" + failureEntries +
                ", optionalEntries=" + optionalEntries +
                ", couponDisplays=" + couponDisplays +
                '}';
    }

    /**
     * Copies both entry lists, so later changes to the arguments do not affect this instance.
     * couponDisplays is sorted in place before it is copied, so the caller's list is reordered as
     * well.
     */
    public CheckLevelMoveOnInfo(boolean readyToMove, boolean isLastLevelOfEnrollment, boolean isLastLevelOfStage, List<ItemEntry> failureEntries, List<ItemEntry> optionalEntries, List<CouponDisplay> couponDisplays) {
        this.readyToMove = readyToMove;
        this.isLastLevelOfEnrollment = isLastLevelOfEnrollment;
        this.isLastLevelOfStage = isLastLevelOfStage;
        this.failureEntries = new LinkedList<>(failureEntries);
        this.optionalEntries = new LinkedList<>(optionalEntries);
        // Sorts ascending by display order, so orders 3, 1, 2 become 1, 2, 3. Collections.sort is
        // stable, so equal orders keep their input order.
        Collections.sort(couponDisplays, new Comparator<CouponDisplay>() {
            @Override
            public int compare(CouponDisplay o1, CouponDisplay o2) {
                return o1.getDisplayOrder() - o2.getDisplayOrder();
            }
        });
        this.couponDisplays = new LinkedList<>(couponDisplays);
    }
}
