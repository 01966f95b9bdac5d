/*
 * A RelativeLayout whose measured size tends not to shrink: it re-measures children only on the
 * first pass or when both offered sizes exceed the last measured ones. Otherwise it keeps its
 * previous size unless the parent's height mode forces a change.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChangableSizeLayout extends RelativeLayout {


  public ChangableSizeLayout(Context context) {
    this(context, null);
  }

  public ChangableSizeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChangableSizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Read before any super call, so these hold the previous pass's size, or 0 on the first pass.
    final int mw = getMeasuredWidth();
    final int mh = getMeasuredHeight();

    if ((widthSize > mw && heightSize > mh) || (mw == 0 && mh == 0)) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    int w;
    int h;
    if (widthSize < mw) {
      w = mw;
    } else {
      w = widthSize;
    }

    if (heightSize < mh) {
      h = mh;
    } else {
      h = heightSize;
    }

    // never grow beyond the current height when the parent limits it; otherwise keep the larger height
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // Example: last size 300x500, offered 200x400 with AT_MOST height, gives 300x400; width never
    // drops below the last value.
    if (heightMode == MeasureSpec.AT_MOST && mh > 0) {
      h = Math.min(mh, heightSize);
    } else
    if (heightMode == MeasureSpec.EXACTLY) {
      h = heightSize;
    }

    setMeasuredDimension(w, h);
  }
}
