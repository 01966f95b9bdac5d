/*
 * Snapshot of coupon counts per class kind, each paired with a delta value. cloneFrom copies them
 * from CouponData, and callers read them through plain getters. Until cloneFrom runs with non-null
 * data, every value is 0.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.datalayer.repository.data.CouponData;

public class CouponViewModel
{
    private int f2f;
    private int f2fDelta;
    private int ws;
    private int wsDelta;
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
    private int f2fPl20;
    private int f2fPl20Delta;

    public CouponViewModel()
    {
    }

    /**
     * A null argument returns early and keeps whatever values were copied before, so the previous
     * snapshot stays visible. Each field is copied from the CouponData getter of the same kind. ws
     * and wsDelta come from getWorkShop and getWorkShopDelta, and the f2fPl20 pair comes from
     * getF2fPL20 and getF2fPL20Delta.
     */
    public void cloneFrom(CouponData couponData)
    {
        if (couponData == null)
        {
            return;
        }

        this.f2f = couponData.getF2f();
        this.f2fDelta = couponData.getF2fDelta();
        this.ws = couponData.getWorkShop();
        this.wsDelta = couponData.getWorkShopDelta();
        this.pl20 = couponData.getPl20();
        this.pl20Delta = couponData.getPl20Delta();
        this.pl40 = couponData.getPl40();
        this.pl40Delta = couponData.getPl40Delta();
        this.gl = couponData.getGl();
        this.glDelta = couponData.getGlDelta();
        this.lifeClub = couponData.getLifeClub();
        this.lifeClubDelta = couponData.getLifeClubDelta();
        this.apply = couponData.getApply();
        this.applyDelta = couponData.getApplyDelta();
        this.f2fPl20 = couponData.getF2fPL20();
        this.f2fPl20Delta = couponData.getF2fPL20Delta();
    }

    public int getApply()
    {
        return apply;
    }

    public int getApplyDelta()
    {
        return applyDelta;
    }

    public int getF2f()
    {
        return f2f;
    }

    public int getF2fDelta()
    {
        return f2fDelta;
    }

    public int getF2fPL20()
    {
        return f2fPl20;
    }

    public int getF2fPL20Delta()
    {
        return f2fPl20Delta;
    }

    public int getGl()
    {
        return gl;
    }

    public int getGlDelta()
    {
        return glDelta;
    }

    public int getLifeClub()
    {
        return lifeClub;
    }

    public int getLifeClubDelta()
    {
        return lifeClubDelta;
    }

    public int getPl20()
    {
        return pl20;
    }

    public int getPl20Delta()
    {
        return pl20Delta;
    }

    public int getPl40()
    {
        return pl40;
    }

    public int getPl40Delta()
    {
        return pl40Delta;
    }

    /**
     * Returns the count copied from CouponData.getWorkShop, not from a getter named ws.
     */
    public int getWs()
    {
        return ws;
    }

    public int getWsDelta()
    {
        return wsDelta;
    }
}
