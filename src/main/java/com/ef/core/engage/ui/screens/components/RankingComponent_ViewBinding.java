/*
 * Connects RankingComponent to its views. The constructor finds each required view in source by
 * id, casts it, assigns it to the matching field, and puts debouncing click listeners on the two
 * rank rows that call the component's click methods. unbind undoes all of this and may run only
 * once.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RankingComponent_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RankingComponent target;

  private View rankBuddyClickView;

  private View rankPaceClickView;

  /**
   * Throws if any id is missing or has the wrong type; the string arguments name the field and
   * method for that error message.
   */
  @UiThread
  public RankingComponent_ViewBinding(final RankingComponent target, View source) {
    this.target = target;

    target.rankTitle = Utils.findRequiredViewAsType(source, R.id.rank_title, "field 'rankTitle'", TextView.class);
    target.rankJoin = Utils.findRequiredViewAsType(source, R.id.rank_join, "field 'rankJoin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_rank_buddy, "field 'rankBuddyLayout' and method 'rankBuddyClicked'");
    target.rankBuddyLayout = Utils.castView(view, R.id.layout_rank_buddy, "field 'rankBuddyLayout'", RelativeLayout.class);
    rankBuddyClickView = view;
    // The debouncing listener drops clicks that arrive too close together, so a burst of taps
    // opens RankingActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankBuddyClicked();
      }
    });
    target.rankBuddyNumber = Utils.findRequiredViewAsType(source, R.id.rank_buddy_number, "field 'rankBuddyNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_rank_pace, "field 'rankPaceLayout' and method 'rankPaceClicked'");
    target.rankPaceLayout = Utils.castView(view, R.id.layout_rank_pace, "field 'rankPaceLayout'", RelativeLayout.class);
    rankPaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankPaceClicked();
      }
    });
    target.rankPaceNumber = Utils.findRequiredViewAsType(source, R.id.rank_pace_number, "field 'rankPaceNumber'", TextView.class);
  }

  /**
   * Clears the component's view fields and detaches both click listeners so the rows stop calling
   * into it; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RankingComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankTitle = null;
    target.rankJoin = null;
    target.rankBuddyLayout = null;
    target.rankBuddyNumber = null;
    target.rankPaceLayout = null;
    target.rankPaceNumber = null;

    rankBuddyClickView.setOnClickListener(null);
    rankBuddyClickView = null;
    rankPaceClickView.setOnClickListener(null);
    rankPaceClickView = null;
  }
}
