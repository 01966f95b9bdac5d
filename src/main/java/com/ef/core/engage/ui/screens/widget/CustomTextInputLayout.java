/*
 * TextInputLayout whose setError, after the normal error update, replaces the inner edit text's
 * background with a new drawable from the same constant state on API 21 and 22.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void setError(@Nullable CharSequence error) {
        super.setError(error);
        // Both the edit text and its background must exist; otherwise only the superclass error
        // handling runs.
        if (getEditText() != null && getEditText().getBackground() != null) {
            int api = Build.VERSION.SDK_INT;
            // On API 21 and 22 the edit text gets a fresh copy of its background
            if (api == 22 || api == 21) {
                Drawable newBg = getEditText().getBackground().getConstantState().newDrawable();
                getEditText().setBackground(newBg);
            }
        }
    }
}
