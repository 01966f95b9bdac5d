/*
 * In full-screen mode only, resizes the activity's first content view to the visible window height
 * when more than a quarter of the root view is hidden, as by a soft keyboard, and restores its
 * first measured height otherwise. The instance lives on through the global layout listener it
 * registers, which does all the work.
 */
package com.ef.evc.classroom.main;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ef.evc.classroom.common.Utils;

/**
 * 全屏模式下软键盘弹出时，将内容视图高度调整为可见区域高度
 */
public class AndroidBug5497Workaround {

    private View contentView;
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int contentHeight;
    private boolean firstLayout = true;

    public static void assistActivity(Activity activity) {
        if (Utils.isFullScreenModeEnable(activity)) {
            new AndroidBug5497Workaround(activity);
        }
    }

    private AndroidBug5497Workaround(Activity activity) {
        try {
            FrameLayout content = activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The height at the first layout pass is kept as the normal height to return
                    // to.
                    if (firstLayout) {
                        contentHeight = contentView.getHeight();
                        firstLayout = false;
                    }

                    try {
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.bottom - r.top;
                        // Acts only on a change, so the layout pass caused by requestLayout does
                        // not adjust again.
                        if (visibleHeight != previousVisibleHeight) {

                            int rootViewHeight = contentView.getRootView().getHeight();
                            int heightDifference = rootViewHeight - visibleHeight;
                            // With a 2000 px root and 1200 px visible, the difference 800 exceeds
                            // 500 and the view is set to 1200; with 1900 visible, 100 does not,
                            // and the saved height is restored.
                            if (heightDifference > (rootViewHeight / 4)) {
                                contentLayoutParams.height = rootViewHeight - heightDifference;
                            } else {
                                contentLayoutParams.height = contentHeight;
                            }

                            contentView.requestLayout();
                            previousVisibleHeight = visibleHeight;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
