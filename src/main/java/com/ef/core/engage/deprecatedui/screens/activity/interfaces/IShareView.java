/*
 * View that can reveal its share button.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface IShareView {
    void showShareButton();
}
