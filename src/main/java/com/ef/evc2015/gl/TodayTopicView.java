/*
 * Two text lines built in code and stacked: the topic's date above its title, the title at text
 * size 20 sp. setTopic fills both lines, and hideTitle takes the date line out of the layout.
 */
package com.ef.evc2015.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.evc2015.gl.web.LoadGLClassResponse;

/**
 * Today's group lesson topic under its date (the title line).
 */
public class TodayTopicView extends LinearLayout {
    private final TextView titleText;
    private final TextView topicText;

    public TodayTopicView(Context context) {
        this(context, null);
    }

    public TodayTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        topicText = new TextView(context);
        topicText.setTextSize(20);
        addView(titleText);
        addView(topicText);
    }

    public void setTopic(LoadGLClassResponse.Topic topic) {
        // A null topic clears both lines rather than keeping the previous text.
        titleText.setText(topic == null ? null : topic.date);
        topicText.setText(topic == null ? null : topic.title);
    }

    public void hideTitle() {
        // Nothing here shows the date line again once it is hidden.
        titleText.setVisibility(GONE);
    }
}
