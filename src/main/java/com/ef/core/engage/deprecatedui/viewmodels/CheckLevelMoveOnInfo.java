/*
 * Holds the result of a level move-on check for display: whether the learner may move on, whether
 * this is the last level of the enrollment or of the stage, lists of failure and optional
 * key/value entries, and coupon displays. cloneFrom copies a CheckLevelMoveOnStatus into a new
 * instance through the full constructor. That constructor copies the entry lists and sorts the
 * coupons by display order. Callers read entries by index, and CheckLevelMoveOnType.from turns
 * each entry's key into a CheckLevelMoveOnType. The stage and level checks scan the failure
 * entries for one type.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus;
import com.ef.core.engage.execution.model.CouponDisplay;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CheckLevelMoveOnInfo
{
    /**
     * Immutable key/value pair. The key is later matched against CheckLevelMoveOnType keys, and
     * the value is returned as the message text.
     */
    public static class ItemEntry
    {
        private String key;
        private String value;

        public ItemEntry(String key, String value)
        {
            this.key = key;
            this.value = value;
        }

        public String getKey()
        {
            return this.key;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    /**
     * Maps entry keys to typed reasons. ERROR_ constants are asked for against failure entries and
     * OPTIONAL_ constants sit with optional entries, but from() itself compares any key against
     * every constant.
     */
    public static enum CheckLevelMoveOnType
    {
        ERROR_UNKNOWN(""),

        /*ERROR*/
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

        /*OPTIONAL*/
        OPTIONAL_StageTest("StageTest"),
        OPTIONAL_LevelTest("LevelTest"),
        OPTIONAL_LevelQuiz("LevelQuiz");

        private final String key;
        CheckLevelMoveOnType(String key)
        {
            this.key = key;
        }

        /**
         * Scans all constants in order, comparing keys with equals. A key that matches none,
         * including null, yields ERROR_UNKNOWN rather than an exception. The match is
         * case-sensitive, so "LevelQuiz" gives OPTIONAL_LevelQuiz while "levelquiz" gives
         * ERROR_UNKNOWN.
         */
        public static CheckLevelMoveOnType from(String string)
        {
            for (CheckLevelMoveOnType type : CheckLevelMoveOnType.values())
            {
                if (type.getKey().equals(string))
                {
                    return type;
                }
            }

            return ERROR_UNKNOWN;
        }

        public String getKey()
        {
            return key;
        }
    }

    private boolean readyToMove;
    private boolean lastLevelOfEnrollment;
    private boolean lastLevelOfStage;

    private List<ItemEntry> failureEntries;
    private List<ItemEntry> optionalEntries;

    private List<CouponDisplay> couponDisplays;

    /**
     * Leaves both entry lists and the coupon list null, so the size, message, type and has-methods
     * can only be used on an instance built by the full constructor or by cloneFrom.
     */
    public CheckLevelMoveOnInfo()
    {

    }

    /**
     * Runs every failure entry through getFailureType, so each key is parsed again on each call.
     * Returns true on the first match and false for an empty list.
     */
    private boolean hasFailureOfType(CheckLevelMoveOnType type)
    {
        int length = getFailureItemsSize();
        for (int i = 0; i < length; ++i)
        {
            CheckLevelMoveOnType t = getFailureType(i);
            if (t.equals(type))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds and returns a new instance from the status and leaves this object's own fields
     * unchanged. A null failure or optional message list becomes an empty list, so hasFailure or
     * hasOptional is then false. Entries are copied field by field into this class's ItemEntry
     * type.
     */
    public CheckLevelMoveOnInfo cloneFrom(CheckLevelMoveOnStatus status)
    {
        List<CheckLevelMoveOnInfo.ItemEntry> failureList = new LinkedList<>();
        {
            List<CheckLevelMoveOnStatus.ItemEntry> list = status.getFailureMessage();
            if (list != null)
            {
                for (CheckLevelMoveOnStatus.ItemEntry entry : list)
                {
                    failureList.add(new CheckLevelMoveOnInfo.ItemEntry(entry.getKey(), entry.getValue()));
                }
            }
        }

        List<CheckLevelMoveOnInfo.ItemEntry> optionalList = new LinkedList<>();
        {
            List<CheckLevelMoveOnStatus.ItemEntry> list = status.getOptionalMessage();
            if (list != null)
            {
                for (CheckLevelMoveOnStatus.ItemEntry entry : list)
                {
                    optionalList.add(new CheckLevelMoveOnInfo.ItemEntry(entry.getKey(), entry.getValue()));
                }
            }
        }

        // The constructor called here sorts the status's own coupon list in place before copying
        // it.
        CheckLevelMoveOnInfo info = new CheckLevelMoveOnInfo(status.isReadyToMove(),
                                                             status.isLastLevelOfEnrollment(),
                                                             status.isLastLevelOfStage(),
                                                             failureList,
                                                             optionalList,
                                                             status.getCouponDisplays());
        return info;
    }

    public int getFailureItemsSize()
    {
        return this.failureEntries.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getFailureItemsSize().
     */
    public String getFailureMessage(int index)
    {
        Preconditions.checkElementIndex(index, failureEntries.size());

        return this.failureEntries.get(index).getValue();
    }

    /**
     * Follows the same index rule as getFailureMessage. An unrecognised key comes back as
     * ERROR_UNKNOWN.
     */
    public CheckLevelMoveOnType getFailureType(int index)
    {
        Preconditions.checkElementIndex(index, failureEntries.size());

        return CheckLevelMoveOnType.from(this.failureEntries.get(index).getKey());
    }

    public int getOptionalItemsSize()
    {
        return this.optionalEntries.size();
    }

    /**
     * The index must lie in [0, getOptionalItemsSize()), otherwise IndexOutOfBoundsException is
     * thrown.
     */
    public String getOptionalMessage(int index)
    {
        Preconditions.checkElementIndex(index, optionalEntries.size());
        return this.optionalEntries.get(index).getValue();
    }

    public CheckLevelMoveOnType getOptionalType(int index)
    {
        Preconditions.checkElementIndex(index, optionalEntries.size());
        return CheckLevelMoveOnType.from(optionalEntries.get(index).getKey());
    }

    /**
     * Returns the stored list itself, already in ascending display order from the constructor, so
     * changes a caller makes to it show up in this object.
     */
    public List<CouponDisplay> getSortedCouponDisplays()
    {
        return this.couponDisplays;
    }

    public boolean hasFailure()
    {
        return this.failureEntries.size() > 0;
    }

    public boolean hasOptional()
    {
        return this.optionalEntries.size() > 0;
    }

    public boolean isLastLevelOfEnrollment()
    {
        return lastLevelOfEnrollment;
    }

    public boolean isLastLevelOfStage()
    {
        return lastLevelOfStage;
    }

    public boolean isReadyToMove()
    {
        return readyToMove;
    }

    public boolean isStageAssessmentNotPassed()
    {
        return hasFailureOfType(CheckLevelMoveOnType.ERROR_StageAssessmentNotPassed);
    }

    public boolean isStageTestNotPassed()
    {
        return hasFailureOfType(CheckLevelMoveOnType.ERROR_StageTestNotPassed);
    }

    /**
     * Returns true when any failure entry carries the PassedAllLevels key. This state is reported
     * through the failure list, not through a separate flag.
     */
    public boolean passedAllLevel()
    {
        return hasFailureOfType(CheckLevelMoveOnType.ERROR_PassedAllLevels);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CheckLevelMoveOnInfo").append("{");
        sb.append("readyToMove=").append(readyToMove).append(", ");
        sb.append("isLastLevelOfEnrollment=").append(lastLevelOfEnrollment).append(", ");
        sb.append("isLastLevelOfStage=").append(lastLevelOfStage).append(", ");
        sb.append("failureEntries=").append(failureEntries).append(", ");
        sb.append("optionalEntries=").append(optionalEntries).append(", ");
        sb.append("couponDisplays=").append(couponDisplays);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Stores fresh LinkedList copies of the two entry lists, so later changes to the caller's
     * lists do not reach this object. The coupon list is first sorted in place by ascending
     * getDisplayOrder, which also reorders the caller's list, and then copied. For example,
     * display orders 3, 1, 2 end up as 1, 2, 3. Collections.sort is stable, so equal orders keep
     * their incoming order.
     */
    public CheckLevelMoveOnInfo(boolean readyToMove,
                                boolean lastLevelOfEnrollment,
                                boolean lastLevelOfStage,
                                List<ItemEntry> failureEntries,
                                List<ItemEntry> optionalEntries,
                                List<CouponDisplay> couponDisplays)
    {
        this.readyToMove = readyToMove;
        this.lastLevelOfEnrollment = lastLevelOfEnrollment;
        this.lastLevelOfStage = lastLevelOfStage;
        this.failureEntries = new LinkedList<>(failureEntries);
        this.optionalEntries = new LinkedList<>(optionalEntries);

        Collections.sort(couponDisplays, new Comparator<CouponDisplay>()
        {
            @Override
            public int compare(CouponDisplay lhs, CouponDisplay rhs)
            {
                return lhs.getDisplayOrder() - rhs.getDisplayOrder();
            }
        });
        this.couponDisplays = new LinkedList<>(couponDisplays);
    }

}
