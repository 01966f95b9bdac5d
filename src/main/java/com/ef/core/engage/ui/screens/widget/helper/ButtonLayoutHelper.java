/*
 * Drives a two-child ButtonLayout made of a Button and a ProgressBar, showing the spinner while
 * work is in progress and choosing the button's text color from its state. setEnabled and
 * setProcessing share the processing flag, and processing takes priority over enabled when a color
 * is chosen.
 */
package com.ef.core.engage.ui.screens.widget.helper;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.google.common.base.Preconditions;

public class ButtonLayoutHelper {
    private int normalTextColor, activatedTextColor, processTextColor;
    Button button;
    ProgressBar progressBar;
    boolean processing = false;

    public ButtonLayoutHelper(ButtonLayout buttonLayout) {
        final int childCount = buttonLayout.getChildCount();
        // Throws IllegalArgumentException unless the layout has exactly two children; the later
        // check also fails if both children are the same kind, such as two Buttons.
        Preconditions.checkArgument(childCount == 2);

        for (int i = 0; i < childCount; i++) {
            View eachChild = buttonLayout.getChildAt(i);
            if (eachChild instanceof Button) {
                button = (Button) eachChild;
            } else if (eachChild instanceof ProgressBar) {
                progressBar = (ProgressBar) eachChild;
            }
        }

        Preconditions.checkArgument(button != null && progressBar != null);
        // Starts with the spinner hidden and the button disabled until a caller enables it.
        progressBar.setVisibility(View.INVISIBLE);

        button.setEnabled(false);
        normalTextColor = buttonLayout.getNormalTextColor();
        processTextColor = buttonLayout.getProcessTextColor();
        activatedTextColor = buttonLayout.getActivatedColor();
    }

    public void setEnabled(boolean enabled) {
        // Color order: the processing color while busy, otherwise the activated color when
        // enabled, otherwise the normal color. For example, enabling the button while it is
        // processing still shows the processing color.
        button.setTextColor(processing ? processTextColor : enabled ? activatedTextColor : normalTextColor);
        button.setEnabled(enabled);
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
        // Reads the button's current enabled state, so the color follows setEnabled's rule without
        // the caller passing that state again.
        button.setTextColor(processing ? processTextColor : button.isEnabled() ? activatedTextColor : normalTextColor);
        // Makes the button visible again even after hide, since the spinner is shown alongside it.
        button.setVisibility(View.VISIBLE);
        progressBar.setVisibility(processing ? View.VISIBLE : View.INVISIBLE);
    }

    public void hide() {
        button.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }
}
