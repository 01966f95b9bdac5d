/*
 * A compound view that shows a label and a zero-padded time number. The constructors chain down to
 * the three-argument form. That form reads the layout to inflate (default view_time_part) and
 * whether to hide the label, and any custom layout must contain tv_label and tv_time.
 */
package com.ef.core.basecomponent.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.R;

public class TimePartView extends RelativeLayout {

    TextView labelView;
    TextView timeView;

    public TimePartView(Context context) {
        this(context, null);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setTime(int time) {
        // Pads to two digits: 7 becomes "07", while 123 and -5 keep their own widths.
        timeView.setText(String.format("%02d", time));
    }

    public TimePartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimePartView, defStyleAttr, 0);
        int layoutId = typedArray.getResourceId(R.styleable.TimePartView_time_layout, R.layout.view_time_part);
        boolean hideLabel = typedArray.getBoolean(R.styleable.TimePartView_hide_label, false);
        // The layout must be inflated before findViewById below. The attributes are already read,
        // so the TypedArray can be recycled first.
        inflate(context, layoutId, this);
        typedArray.recycle();

        labelView = (TextView)findViewById(R.id.tv_label);
        timeView =(TextView)findViewById(R.id.tv_time);
        // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
        if (hideLabel) {
            labelView.setVisibility(View.GONE);
        }
    }
}
