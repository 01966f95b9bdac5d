/*
 * Wires a me-screen fragment's views and its title-bar click handler to a BaseMeFragment, and
 * later releases them, under ButterKnife's Unbinder contract. The constructor fills the target's
 * view fields from the source view. Unbind clears those same fields and the listener, so it must
 * come after construction and may run only once.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.BadgeTextView;

public class BaseMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private BaseMeFragment target;

  /**
   * Kept so unbind can detach the click listener; it stays null when the layout has no title bar.
   */
  private View titleBarView;

  @UiThread
  public BaseMeFragment_ViewBinding(final BaseMeFragment target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is absent, so each target field
    // below may be null for a layout that omits that view.
    target.textViewAbout = Utils.findOptionalViewAsType(source, R.id.textview_about_body, "field 'textViewAbout'", TextView.class);
    target.textViewAboutTitle = Utils.findOptionalViewAsType(source, R.id.textview_about, "field 'textViewAboutTitle'", TextView.class);
    // The portrait id comes from a different R class than the other views.
    target.portrait = Utils.findOptionalViewAsType(source, com.ef.core.engage.smartenglish.R.id.account_pic, "field 'portrait'", ImageView.class);
    target.accountLevelTextView = Utils.findOptionalViewAsType(source, R.id.textview_account_level, "field 'accountLevelTextView'", TextView.class);
    target.accountNameTextView = Utils.findOptionalViewAsType(source, R.id.textview_account_name, "field 'accountNameTextView'", TextView.class);
    target.stageLevelTextView = Utils.findOptionalViewAsType(source, R.id.textview_stage_level, "field 'stageLevelTextView'", TextView.class);
    target.notificationTextView = Utils.findOptionalViewAsType(source, R.id.textview_notification, "field 'notificationTextView'", TextView.class);
    target.coursewareTextView = Utils.findOptionalViewAsType(source, R.id.textview_courseware, "field 'coursewareTextView'", TextView.class);
    target.bookMarksTextView = Utils.findOptionalViewAsType(source, R.id.textview_book_marks, "field 'bookMarksTextView'", TextView.class);
    target.teacherFeedbackTextview = Utils.findOptionalViewAsType(source, R.id.textview_teacher_feedback, "field 'teacherFeedbackTextview'", TextView.class);
    target.bookingHistoryTextview = Utils.findOptionalViewAsType(source, R.id.textview_booking_history, "field 'bookingHistoryTextview'", TextView.class);
    target.libraryTextview = Utils.findOptionalViewAsType(source, R.id.textview_library, "field 'libraryTextview'", TextView.class);
    target.notificationNumber = Utils.findOptionalViewAsType(source, R.id.textview_notification_number, "field 'notificationNumber'", BadgeTextView.class);
    // Only the click listener is needed here, so no typed lookup is made; when the view is absent,
    // no handler is attached.
    View view = source.findViewById(R.id.title_bar);
    if (view != null) {
      titleBarView = view;
      // The debouncing listener ignores further clicks until a re-enable message posted to the
      // main thread has run, so rapid taps call onTitleBarClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTitleBarClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and nulled before the clearing starts, so a second unbind fails on the
    // check instead of touching the fragment again.
    BaseMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAbout = null;
    target.textViewAboutTitle = null;
    target.portrait = null;
    target.accountLevelTextView = null;
    target.accountNameTextView = null;
    target.stageLevelTextView = null;
    target.notificationTextView = null;
    target.coursewareTextView = null;
    target.bookMarksTextView = null;
    target.teacherFeedbackTextview = null;
    target.bookingHistoryTextview = null;
    target.libraryTextview = null;
    target.notificationNumber = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment.
    if (titleBarView != null) {
      titleBarView.setOnClickListener(null);
      titleBarView = null;
    }
  }
}
