package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ef.core.engage.R;

/**
 * RecyclerView whose column count, from XML or setLayoutColNum, is applied as the span count when
 * column changes are enabled and the layout manager is a StaggeredGridLayoutManager. Other managers
 * are left unchanged.
 */
public class MyRecyclerView extends RecyclerView {

    private int layoutColNum;
    private boolean colNumEnabled = false;

    public MyRecyclerView(@NonNull Context context) {
        // Reads no attributes, so column changes stay disabled for views built in code.
        super(context);
        layoutColNum = 1;
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Load attributes: index 1 is the column count, index 0 the enabled flag
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyRecyclerView);
        layoutColNum = array.getInteger(1, 1);
        colNumEnabled = array.getBoolean(0, false);
        array.recycle();
    }

    private void tryToChangeLayoutColNum(@Nullable LayoutManager layoutManager, int layoutColNum) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).setSpanCount(layoutColNum);
        }
    }

    public void setLayoutColNum(int layoutColNum) {
        // While disabled, the call is ignored and the new count is not even stored.
        if(!colNumEnabled) {
            return;
        }
        this.layoutColNum = layoutColNum;
        tryToChangeLayoutColNum(getLayoutManager(), this.layoutColNum);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layoutManager) {
        // Applied before super when enabled, so the manager starts with the configured span count.
        if (colNumEnabled) tryToChangeLayoutColNum(layoutManager, layoutColNum);
        super.setLayoutManager(layoutManager);
    }
}
