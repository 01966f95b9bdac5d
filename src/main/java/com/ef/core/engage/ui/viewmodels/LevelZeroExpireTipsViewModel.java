/*
 * Holds the expire-days count given at construction; the setter can replace it later and no range
 * is checked.
 */
package com.ef.core.engage.ui.viewmodels;

public class LevelZeroExpireTipsViewModel extends LevelZeroBaseViewModel {
    private int expireDays;

    public LevelZeroExpireTipsViewModel(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }
}
