/*
 * Command that carries a path and a parameter and, on execute, passes both to goToBookingDetail of
 * an IClassroomView dependency; other dependencies are ignored.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IClassroomView;

public class GoToBookingDetailCommand extends BaseWebViewCommand {

    /**
     * Stored as given and forwarded unchanged; neither value is checked for null or emptiness
     * here.
     */
    protected String path;
    protected String parameter;

    public GoToBookingDetailCommand(Object dependency, String path, String parameter) {
        super(dependency);
        this.path = path;
        this.parameter = parameter;
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof IClassroomView){
            ((IClassroomView)dependency).goToBookingDetail(path, parameter);
        }
    }
}
