package com.ef.core.engage.ui.screens.widget.helper;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ef.core.engage.deprecatedui.screens.widget.EditTextLayout;
import com.google.common.base.Preconditions;

/**
 * Drives an EditTextLayout that holds one EditText and, optionally, an underline view. The
 * underline takes the layout's focus color and thickness while the field has focus.
 */
public class EditTextHelper {
    private final EditTextLayout layout;
    private EditText editText;
    private View underline;
    private final int normalUnderlineHeight;

    public EditTextHelper(EditTextLayout editTextLayout) {
        this.layout = editTextLayout;
        for (int i = 0; i < editTextLayout.getChildCount(); i++) {
            View eachChild = editTextLayout.getChildAt(i);
            if (eachChild instanceof EditText) {
                editText = (EditText) eachChild;
            } else if (underline == null) {
                underline = eachChild;
            }
        }
        Preconditions.checkArgument(editText != null);
        normalUnderlineHeight = underline == null || underline.getLayoutParams() == null ? 0 : underline.getLayoutParams().height;
    }

    public void setFocus(boolean hasFocus) {
        if (underline == null) {
            return;
        }
        if (hasFocus) {
            underline.setBackgroundColor(layout.getFocusColor());
            underline.getLayoutParams().height = Math.max(1, Math.round(layout.getFocusThickness()
                    * layout.getResources().getDisplayMetrics().density));
        } else if (underline.getLayoutParams() != null) {
            underline.getLayoutParams().height = normalUnderlineHeight;
        }
        underline.requestLayout();
    }

    public boolean isEmpty() {
        return editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }

    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
