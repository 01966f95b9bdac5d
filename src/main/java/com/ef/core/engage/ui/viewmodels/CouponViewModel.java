/*
 * Holds a snapshot of eight coupon counters and a delta for each, for the UI. cloneFrom copies
 * them field by field from a CouponData, and plain getters read them back. All sixteen start at
 * zero. Only primitive ints are copied, so later changes to the CouponData are not seen until
 * cloneFrom runs again.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.datalayer.repository.data.CouponData;

public class CouponViewModel {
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
    private int f2fPL20;
    private int f2fPL20Delta;

    public void cloneFrom(CouponData data) {
        // A null source is ignored rather than zeroing the fields, so the values from the previous
        // cloneFrom call stay in place.
        if (data == null) {
            return;
        }

        f2f = data.getF2f();
        f2fDelta = data.getF2fDelta();
        // The workShop getters on CouponData feed the shorter ws and wsDelta fields, which are
        // read back through getWs and getWsDelta.
        ws = data.getWorkShop();
        wsDelta = data.getWorkShopDelta();
        pl20 = data.getPl20();
        pl20Delta = data.getPl20Delta();
        pl40 = data.getPl40();
        pl40Delta = data.getPl40Delta();
        gl = data.getGl();
        glDelta = data.getGlDelta();
        lifeClub = data.getLifeClub();
        lifeClubDelta = data.getLifeClubDelta();
        apply = data.getApply();
        applyDelta = data.getApplyDelta();
        f2fPL20 = data.getF2fPL20();
        f2fPL20Delta = data.getF2fPL20Delta();
    }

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

    public int getWs() {
        return ws;
    }

    public int getWsDelta() {
        return wsDelta;
    }
}
