/*
 * Connects a BaseMeComponent to its inflated panel for ButterKnife. The constructor looks up each
 * required view by id and stores it in the component's fields. It also gives eight clickable views
 * a debouncing listener that forwards to the matching handler. It keeps its own references to
 * those eight views so unbind() can detach their listeners later. Each instance supports a single
 * unbind(); a second call throws.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.BadgeTextView;

public class BaseMeComponent_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private BaseMeComponent target;

  /**
   * Held only so unbind() can remove this view's listener; the seven view fields below serve the
   * same purpose.
   */
  private View courseItemParentView;

  private View bookMarksItemView;

  private View bookingHistoryItemView;

  private View libraryItemView;

  private View notificationItemView;

  private View teacherFeedbackItemView;

  private View settingImageView;

  private View titleBarView;

  /**
   * Must run on the UI thread; if an id is missing from source or a view has the wrong type,
   * lookup throws with a message built from the description string naming the field or method.
   */
  @UiThread
  public BaseMeComponent_ViewBinding(final BaseMeComponent target, View source) {
    this.target = target;

    View view;
    // Writes the target's package-private fields directly, which works because this class is in
    // the same package.
    target.textViewAbout = Utils.findRequiredViewAsType(source, R.id.textview_about_body, "field 'textViewAbout'", TextView.class);
    target.textViewAboutTitle = Utils.findRequiredViewAsType(source, R.id.textview_about, "field 'textViewAboutTitle'", TextView.class);
    target.portrait = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.account_pic, "field 'portrait'", ImageView.class);
    target.accountLevelTextView = Utils.findRequiredViewAsType(source, R.id.textview_account_level, "field 'accountLevelTextView'", TextView.class);
    target.accountNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_account_name, "field 'accountNameTextView'", TextView.class);
    target.stageLevelTextView = Utils.findRequiredViewAsType(source, R.id.textview_stage_level, "field 'stageLevelTextView'", TextView.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.textview_notification, "field 'notificationTextView'", TextView.class);
    target.coursewareTextView = Utils.findRequiredViewAsType(source, R.id.textview_courseware, "field 'coursewareTextView'", TextView.class);
    target.bookMarksTextView = Utils.findRequiredViewAsType(source, R.id.textview_book_marks, "field 'bookMarksTextView'", TextView.class);
    target.teacherFeedbackTextview = Utils.findRequiredViewAsType(source, R.id.textview_teacher_feedback, "field 'teacherFeedbackTextview'", TextView.class);
    target.bookingHistoryTextview = Utils.findRequiredViewAsType(source, R.id.textview_booking_history, "field 'bookingHistoryTextview'", TextView.class);
    target.libraryTextview = Utils.findRequiredViewAsType(source, R.id.textview_library, "field 'libraryTextview'", TextView.class);
    target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.textview_notification_number, "field 'notificationNumber'", BadgeTextView.class);
    // The description names the handler method, so a missing clickable view reports which @OnClick
    // method could not be bound.
    view = Utils.findRequiredView(source, R.id.course_item_parent, "method 'onChangeCourse'");
    courseItemParentView = view;
    // DebouncingOnClickListener ignores taps that arrive while it is disabled after a click, so
    // quick repeated taps reach the handler only once until it re-enables on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor's final parameter rather than the field, so clearing
        // this.target alone would not stop these listeners.
        target.onChangeCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_notification, "method 'onNotification'");
    notificationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_teacher_feedback, "method 'onTeacherFeedback'");
    teacherFeedbackItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeacherFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_booking_history, "method 'onBookingHistory'");
    bookingHistoryItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookingHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_library, "method 'onLibrary'");
    libraryItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLibrary();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_book_marks, "method 'onBookMarks'");
    bookMarksItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookMarks();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_setting, "method 'onSettingButton'");
    settingImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar, "method 'onTitleBarClicked'");
    titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleBarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMeComponent target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other cleanup, so the check above fails on every later call.
    this.target = null;

    // Nulling the component's view fields drops its references to the bound hierarchy; calling
    // updateTexts() or update() afterwards would throw NullPointerException.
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

    // Each listener must be removed because it captured the target directly; without this, taps
    // after unbind would still reach the component.
    courseItemParentView.setOnClickListener(null);
    courseItemParentView = null;
    notificationItemView.setOnClickListener(null);
    notificationItemView = null;
    teacherFeedbackItemView.setOnClickListener(null);
    teacherFeedbackItemView = null;
    bookingHistoryItemView.setOnClickListener(null);
    bookingHistoryItemView = null;
    libraryItemView.setOnClickListener(null);
    libraryItemView = null;
    bookMarksItemView.setOnClickListener(null);
    bookMarksItemView = null;
    settingImageView.setOnClickListener(null);
    settingImageView = null;
    titleBarView.setOnClickListener(null);
    titleBarView = null;
  }
}
