/*
 * Connects the dialog's fields and click handlers to views in its window by resource id, and
 * clears them again in unbind. Each lookup throws if the id is missing from the layout or the view
 * has the wrong type. Clicks on the two buttons go through DebouncingOnClickListener, which drops
 * rapid repeat clicks, and then call the dialog's click methods. The button views are kept so
 * their listeners can be removed on unbind.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelMoveOnDialog_ViewBinding implements Unbinder {
    private LevelMoveOnDialog target;

    @UiThread
    public LevelMoveOnDialog_ViewBinding(LevelMoveOnDialog target) {
        // Searches from the window's decor view, which holds the whole content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LevelMoveOnDialog_ViewBinding(final LevelMoveOnDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_stay, "field 'stayBtn' and method 'stayBtnClick'");
        target.stayBtn = Utils.castView(view, R.id.button_stay, "field 'stayBtn'", Button.class);
        // Kept so unbind can remove this click listener.
        stayButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stayBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_go, "field 'goBtn' and method 'goBtnClick'");
        target.goBtn = Utils.castView(view, R.id.button_go, "field 'goBtn'", Button.class);
        goButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBtnClick();
            }
        });
        target.statusTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'statusTitle'", TextView.class);
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
        target.levelMoveOnInfoView = Utils.findRequiredViewAsType(source, R.id.level_move_on_info_view, "field 'levelMoveOnInfoView'", LevelMoveOnInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelMoveOnDialog target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stayBtn = null;
        target.goBtn = null;
        target.statusTitle = null;
        target.msgTitle = null;
        target.levelMoveOnInfoView = null;

        // Removing the listeners stops a late click from reaching a dialog whose fields are now
        // null.
        this.stayButtonView.setOnClickListener(null);
        this.stayButtonView = null;
        this.goButtonView.setOnClickListener(null);
        this.goButtonView = null;
    }

    private View stayButtonView;
    private View goButtonView;
}
