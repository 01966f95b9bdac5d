/*
 * Binds the level test and move-on row: the move-on info view, the message layout and the two
 * buttons, and routes clicks on both buttons to the holder's onViewClicked through debouncing
 * listeners. The parent constructor runs first for the shared lesson fields. unbind clears the
 * holder fields, detaches both listeners, then lets the parent clear the rest.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.LevelMoveOnInfoView;

public class LessonRecyclerAdapter$LevelExtraViewHolder_ViewBinding extends LessonRecyclerAdapter$LessonViewHolder_ViewBinding {
  private LessonRecyclerAdapter.LevelExtraViewHolder target;

  /**
   * The clicked views are kept here, apart from the holder, so unbind can still reach them to
   * remove listeners after the holder's button fields are nulled.
   */
  private View levelTestClickView;

  private View nextClickView;

  @UiThread
  public LessonRecyclerAdapter$LevelExtraViewHolder_ViewBinding(LessonRecyclerAdapter.LevelExtraViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.moveOnInfoView = Utils.findRequiredViewAsType(source, R.id.level_move_on_info_view, "field 'moveOnInfoView'", LevelMoveOnInfoView.class);
    View view;
    // One required lookup serves both the field and the click method, and the description names
    // both for the error thrown when the ID is missing.
    view = Utils.findRequiredView(source, R.id.button_level_test, "field 'buttonLevelTest' and method 'onViewClicked'");
    target.buttonLevelTest = Utils.castView(view, R.id.button_level_test, "field 'buttonLevelTest'", Button.class);
    levelTestClickView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onViewClicked'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    nextClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveOnInfoView = null;
    target.buttonLevelTest = null;
    target.buttonNext = null;
    target.msgLayout = null;

    // Removing the listeners stops the anonymous listeners, which hold the holder, from calling
    // onViewClicked after unbind.
    levelTestClickView.setOnClickListener(null);
    levelTestClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    super.unbind();
  }
}
