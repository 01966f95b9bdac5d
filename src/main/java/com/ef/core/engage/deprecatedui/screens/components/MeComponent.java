/*
 * Extends BaseMeComponent, delegating both init and updateTexts to the superclass and adding no
 * behavior.
 */
package com.ef.core.engage.deprecatedui.screens.components;

public class MeComponent extends BaseMeComponent {

    @Override
    public void init() {
        super.init();
    }


    @Override
    protected void updateTexts() {
        super.updateTexts();
    }
}
