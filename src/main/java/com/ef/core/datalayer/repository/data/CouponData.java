/*
 * Holds eight coupon kinds, each stored as a count field followed by a Delta field of the same
 * name. No constructor argument or method here sets any field, so every field reads 0 unless it is
 * filled from outside these methods.
 */
package com.ef.core.datalayer.repository.data;

/**
 * Coupon counts per class type, each with its change since the last look.
 */
public class CouponData {
    /**
     * Every pair follows the same pattern: the count comes first, then the Delta field with the
     * same prefix, and each has its own getter.
     */
    private int f2f;
    private int f2fDelta;
    private int workShop;
    private int workShopDelta;
    private int pl20;
    private int pl20Delta;
    private int pl40;
    private int pl40Delta;
    private int gl;
    private int glDelta;
    private int lifeClub;
    private int lifeClubDelta;
    private int apply;
    private int applyDelta;
    /**
     * f2fPL20 is a pair of its own and is not computed from f2f or pl20 here.
     */
    private int f2fPL20;
    private int f2fPL20Delta;

    public int getApply() {
        return apply;
    }

    public int getApplyDelta() {
        return applyDelta;
    }

    public int getF2f() {
        return f2f;
    }

    public int getF2fDelta() {
        return f2fDelta;
    }

    public int getF2fPL20() {
        return f2fPL20;
    }

    public int getF2fPL20Delta() {
        return f2fPL20Delta;
    }

    public int getGl() {
        return gl;
    }

    public int getGlDelta() {
        return glDelta;
    }

    public int getLifeClub() {
        return lifeClub;
    }

    public int getLifeClubDelta() {
        return lifeClubDelta;
    }

    public int getPl20() {
        return pl20;
    }

    public int getPl20Delta() {
        return pl20Delta;
    }

    public int getPl40() {
        return pl40;
    }

    public int getPl40Delta() {
        return pl40Delta;
    }

    public int getWorkShop() {
        return workShop;
    }

    public int getWorkShopDelta() {
        return workShopDelta;
    }
}
