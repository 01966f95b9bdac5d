/*
 * Holds the number of days shown in the level-zero expiry tip, set at construction and replaceable
 * through setExpireDays.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public class LevelZeroExpireTipsViewModel extends LevelZeroBaseViewModel
{
    private int expireDays;
    
    public LevelZeroExpireTipsViewModel(int expireDays)
    {
        this.expireDays = expireDays;
    }
    
    public int getExpireDays()
    {
        return expireDays;
    }

    public void setExpireDays(int days)
    {
        this.expireDays = days;
    }        
}
