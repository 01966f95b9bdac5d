/*
 * Converts repository CheckLevelMoveOnData into a view of a level move-on check: four flags, plus
 * failure messages, optional messages and coupon displays. cloneFrom copies each data entry into
 * an ItemEntry or a CouponDisplay and passes the lists to the full constructor, which copies them
 * again into its own LinkedLists. There are no setters, so the flags are fixed after construction,
 * but the lists can still change through the getters.
 */
package com.ef.core.engage.execution.model;

import com.ef.core.datalayer.repository.data.CheckLevelMoveOnData;
import com.ef.core.datalayer.repository.data.CheckLevelMoveOnEntry;
import com.ef.core.datalayer.repository.data.CouponDisplayData;

import java.util.LinkedList;
import java.util.List;

public class CheckLevelMoveOnStatus {

    private boolean isLastLevelOfEnrollment;
    private boolean readyToMove;
    private boolean isLastLevelOfStage;
    private boolean isLevelTestPassed;
    private List<ItemEntry> failureMessage;
    private List<ItemEntry> optionalMessage;
    private List<CouponDisplay> couponDisplays;

    /**
     * Leaves every list null and every flag false, so the getters return null here. cloneFrom
     * still works on such an instance because it never reads this object's fields.
     */
    public CheckLevelMoveOnStatus() {
    }

    /**
     * Ignores this instance's state and returns a new object. A null source list becomes an empty
     * list rather than null; for example, null failure entries give getFailureMessage() an empty
     * list. Throws NullPointerException if checkLevelMoveOnData is null.
     */
    public CheckLevelMoveOnStatus cloneFrom(CheckLevelMoveOnData checkLevelMoveOnData) {
        List<ItemEntry> failureMessage = new LinkedList<>();
        List<CheckLevelMoveOnEntry> originalFailureMessage = checkLevelMoveOnData.getFailureEntries();
        if (originalFailureMessage != null) {
            for (CheckLevelMoveOnEntry entry : originalFailureMessage) {
                failureMessage.add(new ItemEntry(entry.getKey(), entry.getValue()));
            }
        }
        List<ItemEntry> optionalMessage = new LinkedList<>();
        List<CheckLevelMoveOnEntry> originalOptionalMessage = checkLevelMoveOnData.getOptionalEntries();
        if (originalOptionalMessage != null) {
            for (CheckLevelMoveOnEntry entry : originalOptionalMessage) {
                optionalMessage.add(new ItemEntry(entry.getKey(), entry.getValue()));
            }
        }
        List<CouponDisplay> couponDisplays = new LinkedList<>();
        List<CouponDisplayData> couponDisplayDataList = checkLevelMoveOnData.getCouponDisplays();
        if (couponDisplayDataList != null) {
            for (CouponDisplayData couponDisplayData : couponDisplayDataList) {
                couponDisplays.add(new CouponDisplay().cloneFrom(couponDisplayData));
            }
        }
        // isCanMoveOn feeds readyToMove, the constructor's first argument; the other three flags
        // keep their order.
        return new CheckLevelMoveOnStatus(checkLevelMoveOnData.isCanMoveOn(), checkLevelMoveOnData.isLastLevelOfEnrollment(),
                checkLevelMoveOnData.isLastLevelOfStage(), checkLevelMoveOnData.isLevelTestPassed(),
                failureMessage, optionalMessage, couponDisplays);
    }

    /**
     * Returns the internal list itself, so a caller's edits change this object.
     */
    public List<CouponDisplay> getCouponDisplays() {
        return couponDisplays;
    }

    public List<ItemEntry> getFailureMessage() {
        return failureMessage;
    }

    public List<ItemEntry> getOptionalMessage() {
        return optionalMessage;
    }

    public boolean isLastLevelOfEnrollment() {
        return isLastLevelOfEnrollment;
    }

    public boolean isLastLevelOfStage() {
        return isLastLevelOfStage;
    }

    public boolean isLevelTestPassed() {
        return isLevelTestPassed;
    }

    public boolean isReadyToMove() {
        return readyToMove;
    }

    /**
     * Prints readyToMove, both message lists and isLastLevelOfEnrollment; the stage flag, the test
     * flag and the coupons are not included.
     */
    @Override
    public String toString() {
        return "CheckLevelMoveOnStatus{" +
                "readyToMove=" + readyToMove +
                ", failureMessage=" + failureMessage +
                ", optionalMessage=" + optionalMessage +
                ", isLastLevelOfEnrollment=" + isLastLevelOfEnrollment +
                '}';
    }

    /**
     * Key and value pair copied from a CheckLevelMoveOnEntry; neither is checked, so either may be
     * null.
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
     * Copies each list into a new LinkedList, so later changes to the passed lists do not reach
     * this object. A null list argument throws NullPointerException; cloneFrom avoids this by
     * always passing lists.
     */
    public CheckLevelMoveOnStatus(boolean readyToMove, boolean isLastLevelOfEnrollment, boolean isLastLevelOfStage, boolean isLevelTestPassed, List<ItemEntry> failureMessage, List<ItemEntry> optionalMessage, List<CouponDisplay> couponDisplays) {
        this.readyToMove = readyToMove;
        this.isLastLevelOfEnrollment = isLastLevelOfEnrollment;
        this.isLastLevelOfStage = isLastLevelOfStage;
        this.isLevelTestPassed = isLevelTestPassed;
        this.failureMessage = new LinkedList<>(failureMessage);
        this.optionalMessage = new LinkedList<>(optionalMessage);
        this.couponDisplays = new LinkedList<>(couponDisplays);
    }
}
