/*
 * Turns a level move-on query response into a view model. It records whether the learner can move
 * on, whether this is the last level of the enrollment or of the stage, and whether the level test
 * was passed. It also holds three lists: failure reasons and optional actions, both as key/value
 * entries, and coupon display items. cloneFrom reads the response, turns each DTO list into local
 * objects and hands them to the full constructor. The constructor then copies each list into its
 * own LinkedList.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.CouponDisplayDTO;
import com.ef.efekta.baas.retrofit.model.response.OptionalActionDTO;
import com.ef.efekta.baas.retrofit.model.response.QueryLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ReasonDTO;

import java.util.LinkedList;
import java.util.List;

public class CheckLevelMoveOnData {
    private boolean canMoveOn;
    private List<CouponDisplayData> couponDisplays;
    /**
     * Filled from the response's V2 reason list, one entry per reason, keeping the response order.
     */
    private List<CheckLevelMoveOnEntry> failureEntries;
    private boolean isLastLevelOfEnrollment;
    private boolean isLastLevelOfStage;
    private boolean isLevelTestPassed;
    private List<CheckLevelMoveOnEntry> optionalEntries;

    public CheckLevelMoveOnData() {
    }

    /**
     * Each list is copied into a new LinkedList, so later changes to the caller's lists do not
     * reach this object. A null list throws NullPointerException from the LinkedList copy
     * constructor, which is why cloneFrom always passes lists it created itself.
     */
    public CheckLevelMoveOnData(boolean canMoveOn, boolean isLastLevelOfEnrollment, boolean isLastLevelOfStage, boolean isLevelTestPassed, List<CheckLevelMoveOnEntry> failureEntries, List<CheckLevelMoveOnEntry> optionalEntries, List<CouponDisplayData> couponDisplays) {
        this.canMoveOn = canMoveOn;
        this.isLastLevelOfEnrollment = isLastLevelOfEnrollment;
        this.isLastLevelOfStage = isLastLevelOfStage;
        this.isLevelTestPassed = isLevelTestPassed;
        this.failureEntries = new LinkedList<>(failureEntries);
        this.optionalEntries = new LinkedList<>(optionalEntries);
        this.couponDisplays = new LinkedList<>(couponDisplays);
    }

    /**
     * Reads nothing from this instance and returns a new object, so it can be called on one made
     * with the no-argument constructor. A null list in the response becomes an empty list rather
     * than null. For example, two reasons and no optional actions give two failure entries and an
     * empty optional list.
     */
    public CheckLevelMoveOnData cloneFrom(QueryLevelMoveOnResponse queryLevelMoveOnResponse) {
        List<CheckLevelMoveOnEntry> failureList = new LinkedList<>();
        List<ReasonDTO> reasonListV2 = queryLevelMoveOnResponse.getReasonListV2();
        if (reasonListV2 != null) {
            for (ReasonDTO reasonDTO : reasonListV2) {
                failureList.add(new CheckLevelMoveOnEntry(reasonDTO.getKey(), reasonDTO.getValue()));
            }
        }
        List<CheckLevelMoveOnEntry> optionalList = new LinkedList<>();
        List<OptionalActionDTO> optionalActionList = queryLevelMoveOnResponse.getOptionalActionList();
        if (optionalActionList != null) {
            for (OptionalActionDTO optionalActionDTO : optionalActionList) {
                optionalList.add(new CheckLevelMoveOnEntry(optionalActionDTO.getKey(), optionalActionDTO.getValue()));
            }
        }
        List<CouponDisplayData> couponDisplayList = new LinkedList<>();
        List<CouponDisplayDTO> couponDisplayV3 = queryLevelMoveOnResponse.getCouponDisplayV3();
        if (couponDisplayV3 != null) {
            for (CouponDisplayDTO couponDisplayDTO : couponDisplayV3) {
                // A throwaway CouponDisplayData is used only as a factory; cloneFrom returns the
                // populated copy.
                couponDisplayList.add(new CouponDisplayData().cloneFrom(couponDisplayDTO));
            }
        }
        return new CheckLevelMoveOnData(queryLevelMoveOnResponse.isCanMoveOn(), queryLevelMoveOnResponse.isLastLevelOfEnrollment(), queryLevelMoveOnResponse.isLastLevelOfStage(), queryLevelMoveOnResponse.isLevelTestPassed(), failureList, optionalList, couponDisplayList);
    }

    public List<CouponDisplayData> getCouponDisplays() {
        return this.couponDisplays;
    }

    public List<CheckLevelMoveOnEntry> getFailureEntries() {
        return this.failureEntries;
    }

    public List<CheckLevelMoveOnEntry> getOptionalEntries() {
        return this.optionalEntries;
    }

    public boolean isCanMoveOn() {
        return this.canMoveOn;
    }

    public boolean isLastLevelOfEnrollment() {
        return this.isLastLevelOfEnrollment;
    }

    public boolean isLastLevelOfStage() {
        return this.isLastLevelOfStage;
    }

    public boolean isLevelTestPassed() {
        return this.isLevelTestPassed;
    }

    public void setCanMoveOn(boolean canMoveOn) {
        this.canMoveOn = canMoveOn;
    }

    /**
     * These setters keep the given list reference instead of copying it, unlike the constructor.
     * Later edits by the caller show through, and null can be stored.
     */
    public void setCouponDisplays(List<CouponDisplayData> couponDisplays) {
        this.couponDisplays = couponDisplays;
    }

    public void setFailureEntries(List<CheckLevelMoveOnEntry> failureEntries) {
        this.failureEntries = failureEntries;
    }

    public void setLastLevelOfEnrollment(boolean isLastLevelOfEnrollment) {
        this.isLastLevelOfEnrollment = isLastLevelOfEnrollment;
    }

    public void setLastLevelOfStage(boolean isLastLevelOfStage) {
        this.isLastLevelOfStage = isLastLevelOfStage;
    }

    public void setOptionalEntries(List<CheckLevelMoveOnEntry> optionalEntries) {
        this.optionalEntries = optionalEntries;
    }
}
