/*
 * Connects the annotated fields and click methods of StudyPlanMeFragment to the views of a bound
 * layout. The constructor first lets BaseMeFragment_ViewBinding bind the parent's views. It then
 * looks up each view by id, assigns it to the matching fragment field and gives the four clickable
 * views a debouncing listener that calls the fragment method. unbind undoes this: it clears every
 * field, detaches the listeners and lets the parent unbind last. It works once; a second call
 * throws.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class StudyPlanMeFragment_ViewBinding extends BaseMeFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private StudyPlanMeFragment target;

  /**
   * The four clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View view2131297408;

  private View view2131297398;

  private View view2131297794;

  private View view2131297195;

  @UiThread
  public StudyPlanMeFragment_ViewBinding(final StudyPlanMeFragment target, View source) {
    // Parent bindings run first, so the inherited fields are set before this class fills its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type, so a layout mismatch shows up at bind time rather than as a later
    // null.
    target.inThisStudyPlanTextView = Utils.findRequiredViewAsType(source, R.id.textview_in_this_study_plan, "field 'inThisStudyPlanTextView'", TextView.class);
    target.spentTimeNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_spent_time_number, "field 'spentTimeNumberTextView'", TextView.class);
    target.completedModulesNumberTextview = Utils.findRequiredViewAsType(source, R.id.textview_completed_modules_number, "field 'completedModulesNumberTextview'", TextView.class);
    target.centerClassNumberTextview = Utils.findRequiredViewAsType(source, R.id.textview_center_class_number, "field 'centerClassNumberTextview'", TextView.class);
    target.spentTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_spent_time, "field 'spentTimeTextView'", TextView.class);
    target.completedModulesTextview = Utils.findRequiredViewAsType(source, R.id.textview_completed_modules, "field 'completedModulesTextview'", TextView.class);
    target.centerClassTextview = Utils.findRequiredViewAsType(source, R.id.textview_center_class, "field 'centerClassTextview'", TextView.class);
    target.setMyBadgesTextview = Utils.findRequiredViewAsType(source, R.id.textview_set_my_badges, "field 'setMyBadgesTextview'", TextView.class);
    target.badgesRecyclerView = Utils.findRequiredViewAsType(source, R.id.badges_recyclerView, "field 'badgesRecyclerView'", RecyclerView.class);
    // One view is both the layoutReport field and the target of onReportClicked, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_monthly_report, "field 'layoutReport' and method 'onReportClicked'");
    target.layoutReport = Utils.castView(view, R.id.layout_monthly_report, "field 'layoutReport'", RelativeLayout.class);
    view2131297408 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
    // near-simultaneous taps call the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    target.textReport = Utils.findRequiredViewAsType(source, R.id.text_monthly_report, "field 'textReport'", TextView.class);
    target.textCourseware = Utils.findRequiredViewAsType(source, R.id.textview_courseware, "field 'textCourseware'", TextView.class);
    target.textBookMarks = Utils.findRequiredViewAsType(source, R.id.textview_book_marks, "field 'textBookMarks'", TextView.class);
    target.textTeacherFeedback = Utils.findRequiredViewAsType(source, R.id.textview_teacher_feedback, "field 'textTeacherFeedback'", TextView.class);
    target.textNotification = Utils.findRequiredViewAsType(source, R.id.textview_notification, "field 'textNotification'", TextView.class);
    target.textBookingHistory = Utils.findRequiredViewAsType(source, R.id.textview_booking_history, "field 'textBookingHistory'", TextView.class);
    target.textLibrary = Utils.findRequiredViewAsType(source, R.id.textview_library, "field 'textLibrary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_certificate, "field 'layoutCertificate' and method 'onViewCertification'");
    target.layoutCertificate = Utils.castView(view, R.id.layout_certificate, "field 'layoutCertificate'", RelativeLayout.class);
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCertification();
      }
    });
    target.certificate = Utils.findRequiredViewAsType(source, R.id.text_certificate, "field 'certificate'", TextView.class);
    // msgDotView is a plain View, so it needs no type cast.
    target.msgDotView = Utils.findRequiredView(source, R.id.cert_notification_number, "field 'msgDotView'");
    // my_badges and image_sharing only get click handlers; the fragment keeps no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.my_badges, "method 'onMyBadgesClick'");
    view2131297794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBadgesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sharing, "method 'onShareProfile'");
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareProfile();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so a second call finds null and throws.
    StudyPlanMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release the old views.
    target.inThisStudyPlanTextView = null;
    target.spentTimeNumberTextView = null;
    target.completedModulesNumberTextview = null;
    target.centerClassNumberTextview = null;
    target.spentTimeTextView = null;
    target.completedModulesTextview = null;
    target.centerClassTextview = null;
    target.setMyBadgesTextview = null;
    target.badgesRecyclerView = null;
    target.layoutReport = null;
    target.textReport = null;
    target.textCourseware = null;
    target.textBookMarks = null;
    target.textTeacherFeedback = null;
    target.textNotification = null;
    target.textBookingHistory = null;
    target.textLibrary = null;
    target.layoutCertificate = null;
    target.certificate = null;
    target.msgDotView = null;

    // The listeners capture the fragment, so they are removed from the views before the view
    // references are dropped.
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297794.setOnClickListener(null);
    view2131297794 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;

    // The parent unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
