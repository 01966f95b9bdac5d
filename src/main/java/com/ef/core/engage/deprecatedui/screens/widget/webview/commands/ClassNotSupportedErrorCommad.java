/*
 * Command that reports an unsupported class to an IClassroomView; a dependency that is null or not
 * an IClassroomView makes execute do nothing.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IClassroomView;

public class ClassNotSupportedErrorCommad extends BaseWebViewCommand {
    public ClassNotSupportedErrorCommad(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }
        if (dependency instanceof IClassroomView) {
            IClassroomView processView = (IClassroomView) dependency;
            processView.processClassNotSupported();
        }
    }
}
