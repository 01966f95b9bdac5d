/*
 * A title over two equal-width answer buttons, No on the left and Yes on the right. A click on
 * either marks that button selected and the other not, redraws both backgrounds from their
 * selected state, and reports satisfied as true for Yes and false for No. resetButtons clears both
 * and is called once from the constructor. Clicks do nothing while the view is disabled.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.evc2015.R;

/**
 * A yes/no question: were you satisfied with the class?
 */
public class YesNoSelect extends LinearLayout {

    public interface OnItemChangedListener {
        void onChanged(boolean isSatisfied);
    }

    private final TextView titleText;
    private final TextView noButton;
    private final TextView yesButton;
    private OnItemChangedListener listener;

    public YesNoSelect(Context context) {
        this(context, null);
    }

    public YesNoSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        addView(titleText);
        LinearLayout buttons = new LinearLayout(context);
        // The click handlers made in button read noButton and yesButton only when clicked, after
        // both fields are set.
        noButton = button(context, android.R.string.no, false);
        yesButton = button(context, android.R.string.yes, true);
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(noButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yesButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
        resetButtons();
    }

    private TextView button(Context context, int text, boolean satisfied) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(v -> {
            // This checks isEnabled of the whole YesNoSelect, not of the button, so disabling the
            // view blocks answers.
            if (!isEnabled()) return;
            noButton.setSelected(!satisfied);
            yesButton.setSelected(satisfied);
            showSelection();
            // Fires on every click, including when the same answer is picked again.
            if (listener != null) listener.onChanged(satisfied);
        });
        return button;
    }

    private void showSelection() {
        // Resource 0 clears the background, so only the chosen answer shows a drawable.
        noButton.setBackgroundResource(noButton.isSelected() ? R.drawable.yellow_no : 0);
        yesButton.setBackgroundResource(yesButton.isSelected() ? R.drawable.yellow_yes : 0);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    /** Neither answer picked. */
    public void resetButtons() {
        noButton.setSelected(false);
        yesButton.setSelected(false);
        showSelection();
    }
}
