/*
 * Adds no behaviour beyond HorizontalSequencingComponent; it only supplies its own type and passes
 * the context through.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;

public class HorizontalSequencingAudioComponent extends HorizontalSequencingComponent {
    public HorizontalSequencingAudioComponent(Context context) {
        super(context);
    }
}
