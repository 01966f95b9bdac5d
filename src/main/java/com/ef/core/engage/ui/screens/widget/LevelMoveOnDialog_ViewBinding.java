/*
 * ButterKnife binding for LevelMoveOnDialog: it finds the two buttons, the two titles and the info
 * view, and routes button clicks to goBtnClick and stayBtnClick. The two View fields keep the
 * buttons so that unbind can remove their click listeners. unbind clears every bound field and can
 * succeed only once.
 */
package com.ef.core.engage.ui.screens.widget;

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

  private View view2131296561;

  private View view2131296554;

  @UiThread
  public LevelMoveOnDialog_ViewBinding(LevelMoveOnDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelMoveOnDialog_ViewBinding(final LevelMoveOnDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the message names both the field and the click method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.button_stay, "field 'stayBtn' and method 'stayBtnClick'");
    // castView throws if the found view is not a Button.
    target.stayBtn = Utils.castView(view, R.id.button_stay, "field 'stayBtn'", Button.class);
    view2131296561 = view;
    // DebouncingOnClickListener ignores a click that arrives while another bound click is still
    // being handled, so a double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stayBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_go, "field 'goBtn' and method 'goBtnClick'");
    target.goBtn = Utils.castView(view, R.id.button_go, "field 'goBtn'", Button.class);
    view2131296554 = view;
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
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stayBtn = null;
    target.goBtn = null;
    target.statusTitle = null;
    target.msgTitle = null;
    target.levelMoveOnInfoView = null;

    // Removing the listeners stops the buttons from holding a reference to the dialog.
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
  }
}
