/*
 * Forwards each candidate point the decoder reports to the ViewfinderView given at construction,
 * through addPossibleResultPoint.
 */
package com.ef.efec.myec.widget.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 描点
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView view;

    public ViewfinderResultPointCallback(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        view.addPossibleResultPoint(point);
    }

}
