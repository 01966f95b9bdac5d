/*
 * Text view that picks its typeface from the paint's fake-bold flag and, when the layout names a
 * blurb, replaces its text with the string BlurbService returns for that name.
 */
package com.ef.evc2015.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;

public class BlurbTextView extends AppCompatTextView {

    private static final String TAG = BlurbTextView.class.getSimpleName();

    /**
     * Views created in code get neither the custom typeface nor blurb text.
     */
    public BlurbTextView(Context context) {
        super(context);
    }

    public BlurbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BlurbTextView);
        String blurbName = attributes.getString(R.styleable.BlurbTextView_blurbTextView_blurbName);
        attributes.recycle();

        if (getPaint().isFakeBoldText()) {
            MethodExtKt.setCustomTypeface(this, context.getString(R.string.base_lib_circular_bold));
        } else {
            MethodExtKt.setCustomTypeface(this, context.getString(R.string.base_lib_circular_book));
        }

        // valueOf throws IllegalArgumentException for a name not in BlurbEnum and
        // NullPointerException when the attribute is absent; both are only logged, which leaves
        // any text set in the layout in place.
        try {
            BlurbEnum blurbEnum = BlurbEnum.valueOf(blurbName);
            setText(BlurbService.getInstance().getString(blurbEnum));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "The configured BlurbName is not valid:" + blurbName);
        } catch (NullPointerException e) {
            Log.e(TAG, "The blurbTextView_blurbName is not configured:" + blurbName);
        }
    }
}
