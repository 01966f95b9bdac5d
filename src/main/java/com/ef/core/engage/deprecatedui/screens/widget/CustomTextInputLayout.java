/*
 * Text input layout that, after setting an error, swaps the EditText's background for a fresh copy
 * built from its ConstantState on API 21 and 22 only. On every other version it behaves exactly
 * like TextInputLayout.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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

    public CustomTextInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(@Nullable CharSequence errorText) {
        super.setError(errorText);
        // Stops early when there is no EditText or it has no background, so the calls below always
        // have a drawable to copy.
        if (getEditText() == null || getEditText().getBackground() == null) return;

        // On any other API level the background stays the drawable instance the superclass left in
        // place.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            Drawable.ConstantState delegateState = getEditText().getBackground()
                    .getConstantState();

            Drawable editTextBackground = delegateState.newDrawable();
            getEditText().setBackground(editTextBackground);
        }
    }

}
