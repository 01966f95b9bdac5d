/*
 * Extends the lesson-holder binding for the level-extra row. It first binds the optional lesson
 * fields through the parent, then binds four required views, and a lookup throws if any of them is
 * missing from the layout. Clicks on the level-test and next buttons go to the holder's
 * onViewClicked through debouncing listeners. The two button views are kept so unbind can detach
 * their listeners, clear the fields, and then let the parent clear the inherited ones.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.LevelMoveOnInfoView;

public class LessonRecyclerAdapter$LevelExtraViewHolder_ViewBinding extends LessonRecyclerAdapter$LessonViewHolder_ViewBinding {
    private LessonRecyclerAdapter.LevelExtraViewHolder target;

    private View buttonLevelTestView;

    private View buttonNextView;

    @UiThread
    public LessonRecyclerAdapter$LevelExtraViewHolder_ViewBinding(final LessonRecyclerAdapter.LevelExtraViewHolder target, View source) {
        // The parent runs first and keeps its own target reference, so the lesson fields are bound
        // before the extra ones and are cleared by the parent's unbind.
        super(target, source);

        this.target = target;

        target.moveOnInfoView = Utils.findRequiredViewAsType(source, R.id.level_move_on_info_view, "field 'moveOnInfoView'", LevelMoveOnInfoView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_level_test, "field 'buttonLevelTest' and method 'onViewClicked'");
        target.buttonLevelTest = Utils.castView(view, R.id.button_level_test, "field 'buttonLevelTest'", Button.class);
        buttonLevelTestView = view;
        // The debouncing listener collapses rapid repeated taps, so a double tap does not start
        // the level test twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onViewClicked'");
        target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
        buttonNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LessonRecyclerAdapter.LevelExtraViewHolder target = this.target;
        // This class checks its own target, so a repeated unbind throws here before the parent's
        // check is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moveOnInfoView = null;
        target.buttonLevelTest = null;
        target.buttonNext = null;
        target.msgLayout = null;

        // Removing the listeners drops the anonymous listeners' references to the holder, so the
        // button views no longer keep it reachable.
        buttonLevelTestView.setOnClickListener(null);
        buttonLevelTestView = null;
        buttonNextView.setOnClickListener(null);
        buttonNextView = null;

        // Runs last so the inherited lesson fields are cleared only after this class's own cleanup
        // has finished.
        super.unbind();
    }
}
