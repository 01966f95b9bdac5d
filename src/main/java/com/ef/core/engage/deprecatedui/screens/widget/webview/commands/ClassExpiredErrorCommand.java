/*
 * Command that reports a class-expired error to an IClassroomView; it does nothing if the
 * dependency is null or of any other type.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IClassroomView;

public class ClassExpiredErrorCommand extends BaseWebViewCommand {
    public ClassExpiredErrorCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }
        if (dependency instanceof IClassroomView) {
            IClassroomView processView = (IClassroomView) dependency;
            processView.processClassExpireError();
        }
    }
}
