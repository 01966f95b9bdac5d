/*
 * View that starts the EVC or installs it for a class id.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface IEVCView {
    void startEVC();

    void installEVC(String class_id);
}
