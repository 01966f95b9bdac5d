/*
 * Queues popup content views and shows them one at a time through the activity's alert component.
 * Callers add entries with addPopupWindowInfo, then call show, which sorts the queue by ascending
 * priority and displays the head. Each dismissal clears the showing flag and displays the next
 * head, until the queue is empty. At most one check-in view and one super-scholar view can wait in
 * the queue at once.
 */
package com.ef.core.engage.ui.screens.widget;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModuleCelebrationPopupWindowManager {

    /**
     * A lower priority number is shown earlier.
     */
    public static class PopupWindowInfo{
        public int priority;
        public View popupWindow;
    }

    private BaseSimpleActivity baseSimpleActivity;
    private List<PopupWindowInfo> popupQueue = new ArrayList<>();
    private View popupView = null;
    private boolean isPopupShowing;

    public ModuleCelebrationPopupWindowManager(BaseSimpleActivity baseSimpleActivity){
        this.baseSimpleActivity = baseSimpleActivity;
    }

    /**
     * Checks only entries still queued. A view already showing has left the queue, so another of
     * the same type can then be added.
     */
    private boolean checkDuplicated(PopupWindowInfo popupWindowInfo) {
        for (PopupWindowInfo info : popupQueue) {
            if(info.popupWindow instanceof ModuleCelebrationCheckInView &&
                    popupWindowInfo.popupWindow instanceof ModuleCelebrationCheckInView){
                Log.d("DailyCheckin", "Reject. Already added the ModuleCelebrationCheckInView");
                return true;
            }

            if(info.popupWindow instanceof CongratulationSuperScholarView &&
                    popupWindowInfo.popupWindow instanceof CongratulationSuperScholarView){
                Log.d("DailyCheckin", "Reject. Already added the CongratulationSuperScholarView");
                return true;
            }
        }
        return false;
    }

    private synchronized void showHighestPriorityPopupWindow(){
        // Keeps a second popup from opening over the current one; the next one is shown from the
        // dismiss callback instead.
        if(isPopupShowing) return;

        Log.d("DailyCheckin", "Ready to fetch the highest priority popup window");
        if(popupQueue.isEmpty()) return;
        PopupWindowInfo info = popupQueue.get(0);

        // A null view returns without removing its entry, so that entry stays at the head.
        if(info.popupWindow == null) return;
        Log.d("DailyCheckin", "Fetched popup window " + info.popupWindow.getClass().getSimpleName());

        popupView = info.popupWindow;
        popupQueue.remove(info);

        Log.d("DailyCheckin", "show the highest priority popup window");
        baseSimpleActivity.getAlertMessageComponent().showConfirmPopupWindow(popupView,
                new PopupWindowDismissCallback(), 0.4f);
        isPopupShowing = true;
    }

    public synchronized void addPopupWindowInfo(PopupWindowInfo info){
        if(checkDuplicated(info)) return;
        // Appended unsorted. Order is only restored when show() runs again.
        popupQueue.add(info);
        if(info.popupWindow != null) Log.d("DailyCheckin", "Added popup window " + info.popupWindow.getClass().getSimpleName());
    }

    public synchronized void show() {
        if(popupQueue.isEmpty()) return;
        Collections.sort(popupQueue, new Comparator<PopupWindowInfo>() {
            @Override
            public int compare(PopupWindowInfo c1, PopupWindowInfo c2) {
                // Ascending order: priorities 3, 1, 2 become 1, 2, 3, and the entry with 1 is
                // shown first.
                return c1.priority - c2.priority;
            }
        });
        showHighestPriorityPopupWindow();
    }

    private class PopupWindowDismissCallback implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            // Runs when the popup closes, chaining to the next queued entry.
            popupView = null;
            isPopupShowing = false;
            showHighestPriorityPopupWindow();
        }
    }
}
