/*
 * Holds one process-wide flag, false at first, that says whether a unit check is running. Access
 * goes through a lazily created singleton whose getter is synchronized, so concurrent first calls
 * make only one instance.
 */
package com.ef.core.engage.utils;

public class CheckUnitStateManager {
    private boolean checkingUnit;// true while a unit is being checked

    private static  CheckUnitStateManager instance;

    private CheckUnitStateManager(){

    }

    public synchronized static CheckUnitStateManager getInstance(){
        if(instance==null){
            instance = new  CheckUnitStateManager();
        }
        return instance;
    }

    public boolean isCheckingUnit() {
        return checkingUnit;
    }

    public void setCheckingUnit(boolean checkingUnit) {
        this.checkingUnit = checkingUnit;
    }
}
