/*
 * Queues popup views with a priority and shows them one at a time through the activity's alert
 * component. Adding rejects a second check-in view or super-scholar view, and also rejects a view
 * whose class simple name is already queued. show() sorts the queue by ascending priority and
 * shows the head. Dismissing a popup clears the showing flag and shows the next one, so the queue
 * drains in order. Adding after show() has started still works, but a new entry is not re-sorted
 * until show() is called again.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModuleCelebrationPopupWindowManager {
    private List<PopupWindowInfo> popupWindowInfos = new ArrayList<>();
    private BaseSimpleActivity activity;
    /**
     * The view currently on screen; it is cleared when that popup is dismissed.
     */
    private View currentPopup = null;

    public static class PopupWindowInfo
    {
        public int priority;
        public View popupWindow;
    }

    public ModuleCelebrationPopupWindowManager(BaseSimpleActivity activity){
        this.activity = activity;
    }

    /**
     * True from the moment a popup is shown until it is dismissed. While it is true, showNextPopup
     * does nothing.
     */
    private boolean showing;

    public synchronized void addPopupWindowInfo(PopupWindowInfo info){

        // The type-based check runs first and covers the two view types in the ui widget package.
        // The name check below covers every other class.
        if (isDuplicate(info)){
            return;
        }
        //Can't add the same class into the manager popupWindowInfos
        for (PopupWindowInfo popupInfo : popupWindowInfos) {
            // The match uses only simple class names, so views from different packages with the
            // same simple name count as the same page. Entries with a null view skip this check.
            if ( info.popupWindow != null && popupInfo.popupWindow != null
                    && popupInfo.popupWindow.getClass().getSimpleName().equals(info.popupWindow.getClass().getSimpleName()) ){
                Log.d("DailyCheckin","Reject. Already added the same page");
                return ;
            }
        }
        popupWindowInfos.add(info);
    }

    private boolean isDuplicate(PopupWindowInfo info)
    {
        for (PopupWindowInfo popupInfo : popupWindowInfos) {
            // A queued check-in view blocks any later check-in view, whatever its priority.
            if (popupInfo.popupWindow instanceof com.ef.core.engage.ui.screens.widget.ModuleCelebrationCheckInView
                    && info.popupWindow instanceof com.ef.core.engage.ui.screens.widget.ModuleCelebrationCheckInView){
                Log.d("DailyCheckin","Reject. Already added the ModuleCelebrationCheckInView");
                return true;
            }

            if (popupInfo.popupWindow instanceof com.ef.core.engage.ui.screens.widget.CongratulationSuperScholarView
                    && info.popupWindow instanceof com.ef.core.engage.ui.screens.widget.CongratulationSuperScholarView){
                Log.d("DailyCheckin","Reject. Already added the CongratulationSuperScholarView");
                return true;
            }
        }

        return false;
    }

    public synchronized void show() {
        if (popupWindowInfos.isEmpty()){
            return;
        }
        // Lower numbers come first; for example, priorities 2, 0, 1 are shown in the order 0, 1,
        // 2.
        Collections.sort(popupWindowInfos, new Comparator<PopupWindowInfo>() {
            @Override
            public int compare(PopupWindowInfo o1, PopupWindowInfo o2) {
                return o1.priority - o2.priority;
            }
        });

        showNextPopup();
    }

    private void showNextPopup() {
        // Calling show() while a popup is open only re-sorts the queue; the next popup appears
        // when the current one is dismissed.
        if (showing){
            return;
        }
        if (popupWindowInfos.isEmpty()) {
            return;
        }
        PopupWindowInfo info = popupWindowInfos.get(0);
        // An entry with a null view is not removed, so it stays at the head and nothing behind it
        // is shown.
        if (null == info.popupWindow) {
            return;
        }
        currentPopup = info.popupWindow;
        // The entry leaves the queue before display, so each popup is shown only once.
        popupWindowInfos.remove(info);
        activity.getAlertMessageComponent().showConfirmPopupWindow(currentPopup, new PopupDismissListener(),0.4f);
        // The flag is set after the show call, and it stays set until this manager's dismiss
        // listener runs.
        showing = true;
    }

    private class PopupDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss() {
            currentPopup = null;
            showing = false;
            // Each dismissal triggers the next popup, which keeps the queue draining until it is
            // empty.
            showNextPopup();
        }
    }
}
