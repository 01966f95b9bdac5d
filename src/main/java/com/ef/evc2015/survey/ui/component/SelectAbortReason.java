/*
 * Stacks two Select views: the reason list, loaded from a string array resource, and a suggestion
 * list shown only for the material or teacher reason. Picking a reason stores its index, loads the
 * matching suggestion array or hides the list, and reports the reason with a null suggestion.
 * Picking a suggestion reports the stored reason with that suggestion's position. Both paths go
 * through notifySelected, so the listener always gets the latest reason.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ef.evc2015.R;

/**
 * Why the student left the class: the material (0) or the teacher (1), each with a suggestion to
 * pick, or another reason (2), which needs none.
 */
public class SelectAbortReason extends LinearLayout {
    /**
     * These are positions in the reason array; any other position, such as 2, hides the
     * suggestions.
     */
    public static final int REASON_MATERIAL = 0;
    public static final int REASON_TEACHER = 1;

    public interface OnItemSelectedListener {
        /** suggestionIndex is null until a suggestion of the reason is picked. */
        void onItemSelected(Integer reasonIndex, Integer suggestionIndex);
    }

    private final Select reasonSelect;
    private final Select suggestionSelect;
    /**
     * Null until a reason is picked, and it stays set while suggestions are reported.
     */
    private Integer reasonIndex;
    private OnItemSelectedListener listener;

    public SelectAbortReason(Context context) {
        this(context, null);
    }

    public SelectAbortReason(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        reasonSelect = new Select(context);
        reasonSelect.setOptions(getResources().getStringArray(R.array.evc2015_survey_abort_reasons));
        suggestionSelect = new Select(context);
        suggestionSelect.setVisibility(GONE);
        addView(reasonSelect);
        addView(suggestionSelect);
        reasonSelect.setOnItemSelectedListener((position, isSelected) -> {
            // isSelected is ignored because the reason Select is single-select by default, so
            // every tap leaves that reason chosen.
            reasonIndex = position;
            if (position == REASON_MATERIAL || position == REASON_TEACHER) {
                // Calling setOptions again drops earlier suggestion checks, so switching from
                // material to teacher and back shows a fresh list.
                suggestionSelect.setOptions(getResources().getStringArray(position == REASON_MATERIAL
                        ? R.array.evc2015_survey_abort_material_suggestions
                        : R.array.evc2015_survey_abort_teacher_suggestions));
                suggestionSelect.setVisibility(VISIBLE);
            } else {
                suggestionSelect.setVisibility(GONE);
            }
            // Null tells the listener that any earlier suggestion no longer applies, since the
            // list was just rebuilt or hidden.
            notifySelected(null);
        });
        suggestionSelect.setOnItemSelectedListener((position, isSelected) -> notifySelected(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void notifySelected(Integer suggestionIndex) {
        if (listener != null) {
            listener.onItemSelected(reasonIndex, suggestionIndex);
        }
    }
}
