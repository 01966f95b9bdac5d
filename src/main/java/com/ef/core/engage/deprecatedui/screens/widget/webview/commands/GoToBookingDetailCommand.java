/*
 * Command that forwards a stored path and parameter to an IClassroomView's booking-detail
 * navigation. Both strings are passed on as given, even if null or empty. A null dependency or one
 * of another type does nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IClassroomView;

public class GoToBookingDetailCommand extends BaseWebViewCommand {

    protected String path;
	protected String parameter;

	public GoToBookingDetailCommand(Object dependency, String path, String parameter) {
        super(dependency);
		this.path = path;
		this.parameter = parameter;
	}

	@Override
	public void execute() {
		if (dependency == null) {
			return;
		}
		if (dependency instanceof IClassroomView) {
			IClassroomView processView = (IClassroomView) dependency;
			processView.goToBookingDetail(path,parameter);
		}
	}
}
