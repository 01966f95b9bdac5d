/*
 * Vertical sequencing component that adds no behaviour of its own and only passes the context to
 * its parent.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;

public class VerticalSequencingAudioComponent extends VerticalSequencingComponent {

    public VerticalSequencingAudioComponent(Context context) {
        super(context);
    }
}
