/*
 * Single call asking the view to show its share button.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface IShareView {
    void showShareButton();
}
