/*
 * Connects a StudyPlanMeComponent to its inflated layout. The base binding handles the shared Me
 * fields first. This constructor then finds each study plan view by id, stores it in the
 * component, and attaches debouncing click listeners to the report row, the certificate row, the
 * badges button and the sharing image. The clickable views are kept in fields so unbind can remove
 * their listeners. unbind clears the component fields, detaches the four listeners and then lets
 * the base binding clean up its part, and it may run only once.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class StudyPlanMeComponent_ViewBinding extends BaseMeComponent_ViewBinding {
    private StudyPlanMeComponent target;

    /**
     * Views that received click listeners, kept only so unbind can detach them;
     * layoutCReportSource holds the certificate row.
     */
    private View layoutReportSource;
    private View imageSharingSource;
    private View layoutCReportSource;
    private View myBadgesSource;

    @UiThread
    public StudyPlanMeComponent_ViewBinding(StudyPlanMeComponent target, View source) {
        // The base binding runs first so the inherited fields are set before this class adds its
        // own.
        super(target, source);

        this.target = target;

        target.inThisStudyPlanTextView = Utils.findRequiredViewAsType(source, R.id.textview_in_this_study_plan, "field 'inThisStudyPlanTextView'", TextView.class);
        target.spentTimeNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_spent_time_number, "field 'spentTimeNumberTextView'", TextView.class);
        target.completedModulesNumberTextview = Utils.findRequiredViewAsType(source, R.id.textview_completed_modules_number, "field 'completedModulesNumberTextview'", TextView.class);
        target.centerClassNumberTextview = Utils.findRequiredViewAsType(source, R.id.textview_center_class_number, "field 'centerClassNumberTextview'", TextView.class);
        target.spentTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_spent_time, "field 'spentTimeTextView'", TextView.class);
        target.completedModulesTextview = Utils.findRequiredViewAsType(source, R.id.textview_completed_modules, "field 'completedModulesTextview'", TextView.class);
        target.centerClassTextview = Utils.findRequiredViewAsType(source, R.id.textview_center_class, "field 'centerClassTextview'", TextView.class);
        target.setMyBadgesTextview = Utils.findRequiredViewAsType(source, R.id.textview_set_my_badges, "field 'setMyBadgesTextview'", TextView.class);
        target.badgesRecyclerView = Utils.findRequiredViewAsType(source, R.id.badges_recyclerView, "field 'badgesRecyclerView'", RecyclerView.class);

        // Looked up as a plain View first because the same view serves both as the layoutReport
        // field and as a click source; the cast then checks that it is a RelativeLayout.
        View viewReport = Utils.findRequiredView(source, R.id.layout_monthly_report, "field 'layoutReport' and method 'onReportClicked'");
        target.layoutReport = Utils.castView(viewReport, R.id.layout_monthly_report, "field 'layoutReport'", RelativeLayout.class);
        layoutReportSource = viewReport;

        // The listener calls back into the component's handler, which runs the monthly report
        // command; the debouncing base class filters rapid repeated taps.
        viewReport.setOnClickListener(new DebouncingOnClickListener() {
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

        View viewCertificate = Utils.findRequiredView(source, R.id.layout_certificate, "field 'layoutCertificate' and method 'onViewCertification'");
        target.layoutCertificate = Utils.castView(viewCertificate, R.id.layout_certificate, "field 'layoutCertificate'", RelativeLayout.class);

        layoutCReportSource = viewCertificate;

        viewCertificate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewCertification();
            }
        });

        target.certificate = Utils.findRequiredViewAsType(source, R.id.text_certificate, "field 'certificate'", TextView.class);
        // Kept as a plain View because only its visibility is changed.
        target.msgDotView = Utils.findRequiredView(source, R.id.cert_notification_number, "field 'msgDotView'");

        // The badges button and the sharing image are not stored in the component; they are bound
        // only for their click handlers.
        View viewMyBadges = Utils.findRequiredView(source, R.id.my_badges, "method 'onMyBadgesClick'");

        myBadgesSource = viewMyBadges;

        viewMyBadges.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyBadgesClick();
            }
        });

        View viewImage = Utils.findRequiredView(source, R.id.image_sharing, "method 'onShareProfile'");
        imageSharingSource = viewImage;
        viewImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareProfile();
            }
        });
    }

    @Override
    public void unbind() {
        StudyPlanMeComponent target = this.target;
        // Unbinding twice throws because target is cleared right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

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

        // Listeners are removed so the views no longer hold callbacks into a component that has
        // been unbound.
        layoutReportSource.setOnClickListener(null);
        layoutReportSource = null;
        layoutCReportSource.setOnClickListener(null);
        layoutCReportSource = null;
        myBadgesSource.setOnClickListener(null);
        myBadgesSource = null;
        imageSharingSource.setOnClickListener(null);
        imageSharingSource = null;

        // Called last so the base binding clears its fields after this class has finished with the
        // target.
        super.unbind();
    }
}
