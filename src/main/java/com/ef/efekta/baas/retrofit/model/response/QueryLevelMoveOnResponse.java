/*
 * Holds a move-on result for a level: a canMoveOn flag, flags for last level of enrollment and of
 * stage and for a passed level test, plus two versions of a reason list, a list of optional
 * key-value actions and a list of coupon displays, all with plain accessors.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class QueryLevelMoveOnResponse extends ServiceResponse {

    private boolean canMoveOn;
    private boolean isLastLevelOfEnrollment;
    private boolean isLastLevelOfStage;
    /**
     * Has a getter but no setter, unlike the other three flags, so it cannot be changed through
     * this class's methods.
     */
    private boolean isLevelTestPassed;
    /**
     * This and the other lists are null until set; the setters store the caller's list, not a
     * copy.
     */
    private List<ReasonDTO> reasonList;
    private List<ReasonDTO> reasonListV2;
    private List<OptionalActionDTO> optionalActionList;
    private List<CouponDisplayDTO> couponDisplayV3;

    public List<CouponDisplayDTO> getCouponDisplayV3() {
        return couponDisplayV3;
    }

    public List<OptionalActionDTO> getOptionalActionList() {
        return optionalActionList;
    }

    public List<ReasonDTO> getReasonList() {
        return reasonList;
    }

    public List<ReasonDTO> getReasonListV2() {
        return reasonListV2;
    }

    public boolean isCanMoveOn() {
        return canMoveOn;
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

    public void setCanMoveOn(boolean canMoveOn) {
        this.canMoveOn = canMoveOn;
    }

    public void setCouponDisplayV3(List<CouponDisplayDTO> couponDisplayV3) {
        this.couponDisplayV3 = couponDisplayV3;
    }

    public void setLastLevelOfEnrollment(boolean lastLevelOfEnrollment) {
        isLastLevelOfEnrollment = lastLevelOfEnrollment;
    }

    public void setLastLevelOfStage(boolean lastLevelOfStage) {
        isLastLevelOfStage = lastLevelOfStage;
    }

    public void setOptionalActionList(List<OptionalActionDTO> optionalActionList) {
        this.optionalActionList = optionalActionList;
    }

    public void setReasonList(List<ReasonDTO> reasonList) {
        this.reasonList = reasonList;
    }

    public void setReasonListV2(List<ReasonDTO> reasonListV2) {
        this.reasonListV2 = reasonListV2;
    }

}
