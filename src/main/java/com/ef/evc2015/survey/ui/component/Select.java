/*
 * Builds a question view with a title, a list of CheckBox options that setOptions rebuilds, and a
 * SingleTagSelect that starts hidden. A click on an option goes to onOptionClicked, which in
 * single-select mode forces that box checked and clears every other one, then reports the position
 * and the box's checked state to the listener. multiSelect is read at click time, so switching it
 * leaves earlier checks in place.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with options: one option at a time, or any number in multi-select mode. Below the
 * options a tag chooser can offer more detail.
 */
public class Select extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, boolean isSelected);
    }

    private final TextView titleText;
    private final LinearLayout optionsLayout;
    /**
     * Added as GONE, and nothing in this class makes it visible; a caller reaches it through
     * getSingleTagSelect.
     */
    private final SingleTagSelect singleTagSelect;
    private boolean multiSelect;
    private OnItemSelectedListener listener;

    public Select(Context context) {
        this(context, null);
    }

    public Select(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(VERTICAL);
        singleTagSelect = new SingleTagSelect(context);
        singleTagSelect.setVisibility(GONE);
        addView(titleText);
        addView(optionsLayout);
        addView(singleTagSelect);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setOptions(String[] options) {
        // Replaces every option and drops any earlier checked state; the listener and the mode
        // stay as they were.
        optionsLayout.removeAllViews();
        for (int i = 0; i < options.length; i++) {
            // Each option's position equals its child index in optionsLayout, which
            // onOptionClicked relies on to find the CheckBox again.
            final int position = i;
            CheckBox option = new CheckBox(getContext());
            option.setText(options[i]);
            option.setOnClickListener(v -> onOptionClicked(position));
            optionsLayout.addView(option);
        }
    }

    private void onOptionClicked(int position) {
        CheckBox option = (CheckBox) optionsLayout.getChildAt(position);
        // A CheckBox has already toggled itself before its click listener runs, so a second tap on
        // a checked box would uncheck it; setting it true again keeps one option chosen in
        // single-select mode, while in multi-select the toggle stands.
        if (!multiSelect) {
            option.setChecked(true);
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                if (i != position) ((CheckBox) optionsLayout.getChildAt(i)).setChecked(false);
            }
        }
        if (listener != null) {
            // In single-select mode the flag is always true; in multi-select mode false means this
            // tap unchecked the option.
            listener.onItemSelected(position, option.isChecked());
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public SingleTagSelect getSingleTagSelect() {
        return singleTagSelect;
    }
}
