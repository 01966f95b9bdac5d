/*
 * Copies the start time, end time and txt of one Script as strings, without parsing or checking
 * the times.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.Script;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

public class ScriptViewModel extends BaseViewModel {

    private String endTime;
    private String startTime;
    private String txt;

    /**
     * There is no null guard here, so a null script throws NullPointerException at the first
     * getter call.
     */
    public ScriptViewModel(Script script) {
        this.startTime = script.getStartTime();
        this.endTime = script.getEndTime();
        this.txt = script.getTxt();
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTxt() {
        return txt;
    }
}
