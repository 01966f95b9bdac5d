package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ef.core.engage.R;

/**
 * Supports change column number.
 */

public class MyRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private int colNumber;
    private boolean canChangeColumnNumber = false;

    /**
     * This constructor reads no attributes, so colNumber takes the attribute default 1 and column
     * changes stay disabled.
     */
    public MyRecyclerView(@NonNull Context context) {
        super(context);
        this.colNumber = 1;
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyRecyclerView);
        // The indices are positions in R.styleable.MyRecyclerView: 1 is the column count (default
        // 1) and 0 is the change flag (default false).
        this.colNumber = a.getInteger(1, 1);
        this.canChangeColumnNumber = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Only a StaggeredGridLayoutManager takes the span count. A null manager or any other type is
     * left untouched.
     */
    private void tryToChangeLayoutColNum(@Nullable LayoutManager layout, int colNum) {
        if (layout != null) {
            if (layout instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layout).setSpanCount(colNum);
            }
        }
    }

    public void setLayoutColNum(int colNum) {
        // When the attribute is off, the call does nothing and colNumber keeps its old value.
        if (!canChangeColumnNumber) return;
        this.colNumber = colNum;
        tryToChangeLayoutColNum(getLayoutManager(), this.colNumber);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // When column changes are enabled, the span is set before super takes the manager, so the
        // first layout pass already uses colNumber.
        if (canChangeColumnNumber) tryToChangeLayoutColNum(layout, this.colNumber);
        super.setLayoutManager(layout);
    }
}
