package com.ef.core.engage.deprecatedui.screens.widget.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ef.core.engage.deprecatedui.screens.widget.EditTextLayout;
import com.google.common.base.Preconditions;

/**
 * Drives an EditTextLayout that holds one EditText: text, hint and listeners go to the EditText,
 * and the layout's border takes the layout's focus color and thickness while the field has focus.
 */
public class EditTextHelper {
    private final EditTextLayout editTextLayout;
    private EditText editText;
    private final GradientDrawable border = new GradientDrawable();

    public EditTextHelper(EditTextLayout editTextLayout) {
        this.editTextLayout = editTextLayout;
        for (int i = 0; i < editTextLayout.getChildCount(); i++) {
            View child = editTextLayout.getChildAt(i);
            if (child instanceof EditText) {
                editText = (EditText) child;
                break;
            }
        }
        Preconditions.checkArgument(editText != null);
        editTextLayout.setBackground(border);
        setFocus(false);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public boolean isEmpty() {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * A focused field gets a border in the layout's focus color; without focus the border is
     * transparent.
     */
    public void setFocus(boolean hasFocus) {
        border.setStroke(Math.max(1, Math.round(editTextLayout.getFocusThickness())),
                hasFocus ? editTextLayout.getFocusColor() : Color.TRANSPARENT);
    }
}
