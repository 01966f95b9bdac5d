/*
 * A horizontal bar built entirely in code: a stretching message that shows the teacher's name,
 * followed by a fixed close mark. The bar starts hidden and show toggles it. Taps go to the single
 * Callback: a tap on the bar means enter, and a tap on the close mark means close.
 */
package com.ef.evc2015.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.evc2015.gl.web.LoadGLClassResponse;

/**
 * Offers the survey of a past group lesson: tapping it enters the survey, the close mark dismisses
 * the offer.
 */
public class GLSurveyEntryView extends LinearLayout {

    public interface Callback {
        void onEnter();

        void onClose();
    }

    private final TextView messageText;
    private Callback callback;

    public GLSurveyEntryView(Context context) {
        this(context, null);
    }

    public GLSurveyEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        messageText = new TextView(context);
        // Width 0 with weight 1 makes the message fill whatever space the close mark leaves.
        addView(messageText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView closeText = new TextView(context);
        closeText.setText("\u2715");
        // The padding is in pixels, not dp, and enlarges the close mark's tap area.
        closeText.setPadding(24, 24, 24, 24);
        addView(closeText);
        setVisibility(GONE);
        // Taps that come before setCallback, or after it is set to null, are ignored.
        setOnClickListener(v -> {
            if (callback != null) callback.onEnter();
        });
        // The close mark handles its own click, so tapping it fires only onClose and never the
        // bar's onEnter.
        closeText.setOnClickListener(v -> {
            if (callback != null) callback.onClose();
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The teacher of the class whose survey is offered. */
    public void setClassInfo(LoadGLClassResponse.ClassForSurvey classInfo) {
        // classInfo must not be null.
        messageText.setText(classInfo.teacherName);
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
