/*
 * A vertical sequencing component that only passes its context to the parent constructor.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;

public class VerticalSequencingAudioComponent extends VerticalSequencingComponent {

    public VerticalSequencingAudioComponent(Context context) {
        super(context);
    }
}
