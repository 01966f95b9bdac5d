/*
 * A single-choice row of text tags laid out by StackLayout. setTags rebuilds one TextView child
 * per string, all in the unselected style. A click restyles every child so only the clicked one
 * has the selected style, then reports its index and view tag to the listener. The selection lives
 * only in the styling; no field stores it.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.ef.evc2015.R;

public class SingleTagSelect extends StackLayout {

    private OnItemSelectedListener itemSelectedListener = null;

    public void applyStyle(TextView view, Context context, @StyleRes int style) {
        // The indices read below follow this attribute array's order, so both must change
        // together.
        TypedArray typedArray = view.getContext().obtainStyledAttributes(style,
                new int[]{android.R.attr.background, android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
                        android.R.attr.paddingRight, android.R.attr.paddingBottom});

        view.setBackgroundColor(typedArray.getColor(0, 0));
        int padding = typedArray.getDimensionPixelSize(1, 0);
        // Each side's padding falls back to the general padding, then to 0; for example, padding
        // 8px with paddingLeft 12px gives left 12 and the other three sides 8.
        view.setPadding(typedArray.getDimensionPixelSize(2, padding),
                typedArray.getDimensionPixelSize(3, padding),
                typedArray.getDimensionPixelSize(4, padding),
                typedArray.getDimensionPixelSize(5, padding));
        // Recycle only after every attribute has been read.
        typedArray.recycle();
        view.setTextAppearance(context, style);
    }

    public SingleTagSelect(Context context) {
        super(context);
        setBackgroundResource(R.color.whiteColor);
    }

    public SingleTagSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.whiteColor);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setTags(String[] tags) {
        // Clearing first makes repeated calls replace the tags rather than append; null leaves the
        // row empty.
        removeAllViews();
        if (tags != null) {
            for (String tagText : tags) {
                TextView tagView = new TextView(getContext());
                tagView.setText(tagText);
                tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Every new tag starts in the unselected style.
                applyStyle(tagView, getContext(), R.style.Survey_Tag);
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView clickedTag = (TextView) view;
                        int childCount = getChildCount();
                        // Stays -1 if the clicked view is not among the current children.
                        int selectedIndex = -1;
                        for (int i = 0; i < childCount; i++) {
                            // Every child is cast to TextView, so only views made by setTags
                            // should be added here.
                            TextView tagChild = (TextView) getChildAt(i);
                            if (tagChild == clickedTag) {
                                applyStyle(tagChild, getContext(), R.style.Survey_Tag_Selected);
                                selectedIndex = i;
                            } else {
                                applyStyle(tagChild, getContext(), R.style.Survey_Tag);
                            }
                        }
                        if (itemSelectedListener != null) {
                            // setTags never calls setTag, so data is null unless other code set a
                            // tag on the view.
                            itemSelectedListener.onItemSelected(selectedIndex, clickedTag.getTag());
                        }
                    }
                });

                addView(tagView);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, Object data);
    }

}
