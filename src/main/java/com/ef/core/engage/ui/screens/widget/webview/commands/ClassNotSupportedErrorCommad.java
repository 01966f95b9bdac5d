/*
 * Command whose execute forwards to processClassNotSupported on an IClassroomView dependency; a
 * null dependency or one of any other type leaves execute doing nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IClassroomView;

public class ClassNotSupportedErrorCommad extends BaseWebViewCommand {

    public ClassNotSupportedErrorCommad(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) return;
        if (dependency instanceof IClassroomView) {
            ((IClassroomView) dependency).processClassNotSupported();
        }
    }
}
