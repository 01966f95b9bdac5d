/*
 * Adds no behaviour of its own and only passes the context on to HorizontalSequencingComponent.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;

public class HorizontalSequencingAudioComponent extends HorizontalSequencingComponent {
    public HorizontalSequencingAudioComponent(Context context) {
        super(context);
    }
}
