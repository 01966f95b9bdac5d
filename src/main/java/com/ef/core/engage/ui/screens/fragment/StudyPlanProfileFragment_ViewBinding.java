/*
 * Butter Knife binding that sets the profile fragment's view fields from its root view and later
 * clears them. The fields cover several groups: the header and toolbar with message indicators,
 * study group, badges, streak, study-plan statistics, settings rows, about text, certificates and
 * a referral card. Every lookup is required, so the layout must hold each id with a view of the
 * declared type, or the constructor throws at the first one that fails. No click listeners are
 * attached, so unbind only nulls fields. It clears target first, so a second call throws
 * IllegalStateException.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.BadgeTextView;
import com.ef.core.engage.ui.screens.widget.CardStatisticLayout;
import com.ef.core.engage.ui.screens.widget.SettingsItemText;
import com.ef.core.engage.ui.screens.widget.StudyGroupLayout;

public class StudyPlanProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Null means the bindings were already cleared.
   */
  private StudyPlanProfileFragment target;

  @UiThread
  public StudyPlanProfileFragment_ViewBinding(final StudyPlanProfileFragment target, View source) {
    this.target = target;

    // Several fields are typed only as ViewGroup, so the layout may use any container class under
    // those ids. No cast to a narrower type is made.
    target.profileHeader = Utils.findRequiredViewAsType(source, R.id.profile_header_layout, "field 'profileHeader'", ViewGroup.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    // This id is written with the fully qualified R class, which is the same R imported above. It
    // resolves exactly like the other ids.
    target.toolbar = Utils.findRequiredViewAsType(source, com.ef.core.engage.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.msgNumHeaderView = Utils.findRequiredViewAsType(source, R.id.msg_bell, "field 'msgNumHeaderView'", BadgeTextView.class);
    target.msgHeaderImageView = Utils.findRequiredViewAsType(source, R.id.image_action_msg, "field 'msgHeaderImageView'", ImageView.class);
    // msgDotView is bound as a plain View with no cast, so any view class under that id is
    // accepted.
    target.msgDotView = Utils.findRequiredView(source, R.id.cert_notification_number, "field 'msgDotView'");
    target.studyGroup = Utils.findRequiredViewAsType(source, R.id.study_group, "field 'studyGroup'", StudyGroupLayout.class);
    // The RecyclerView is only bound here. Its layout manager and adapter are not set by this
    // binding.
    target.badgesRecyclerView = Utils.findRequiredViewAsType(source, R.id.badges_recyclerView, "field 'badgesRecyclerView'", RecyclerView.class);
    target.badgeParent = Utils.findRequiredViewAsType(source, R.id.my_badges, "field 'badgeParent'", ViewGroup.class);
    target.setMyBadgesTextview = Utils.findRequiredViewAsType(source, R.id.textview_set_my_badges, "field 'setMyBadgesTextview'", TextView.class);
    target.numStreak = Utils.findRequiredViewAsType(source, R.id.number_streak_days, "field 'numStreak'", TextView.class);
    target.textStreak = Utils.findRequiredViewAsType(source, R.id.text_streak_days, "field 'textStreak'", TextView.class);
    target.streakParent = Utils.findRequiredViewAsType(source, R.id.streak_parent, "field 'streakParent'", ViewGroup.class);
    target.studyPlanPeriod = Utils.findRequiredViewAsType(source, R.id.studyplan_progress_title, "field 'studyPlanPeriod'", TextView.class);
    target.studyPlanStatParent = Utils.findRequiredViewAsType(source, R.id.study_plan_stat_parent, "field 'studyPlanStatParent'", ViewGroup.class);
    // The three statistic cards share the CardStatisticLayout type. Another view class under any
    // of these ids fails the cast in the constructor.
    target.totalStatCard = Utils.findRequiredViewAsType(source, R.id.stat_total, "field 'totalStatCard'", CardStatisticLayout.class);
    target.moduleStatCard = Utils.findRequiredViewAsType(source, R.id.stat_module, "field 'moduleStatCard'", CardStatisticLayout.class);
    target.classStatCard = Utils.findRequiredViewAsType(source, R.id.stat_class, "field 'classStatCard'", CardStatisticLayout.class);
    // Every settings row is a SettingsItemText and is required. A row must stay present in the
    // layout; hiding it has to be done through visibility, since removing its id breaks binding.
    target.itemCoupon = Utils.findRequiredViewAsType(source, R.id.item_coupon, "field 'itemCoupon'", SettingsItemText.class);
    target.itemOnboardingTask = Utils.findRequiredViewAsType(source, R.id.item_onboarding_task, "field 'itemOnboardingTask'", SettingsItemText.class);
    target.itemCertificates = Utils.findRequiredViewAsType(source, R.id.item_certificates, "field 'itemCertificates'", SettingsItemText.class);
    target.itemTeacherFeedback = Utils.findRequiredViewAsType(source, R.id.item_teacher_feedback, "field 'itemTeacherFeedback'", SettingsItemText.class);
    target.itemBookmarks = Utils.findRequiredViewAsType(source, R.id.item_bookmarks, "field 'itemBookmarks'", SettingsItemText.class);
    target.itemBookingHistory = Utils.findRequiredViewAsType(source, R.id.item_booking_history, "field 'itemBookingHistory'", SettingsItemText.class);
    target.itemLibrary = Utils.findRequiredViewAsType(source, R.id.item_library, "field 'itemLibrary'", SettingsItemText.class);
    target.textAbout = Utils.findRequiredViewAsType(source, R.id.textview_about, "field 'textAbout'", TextView.class);
    target.textAboutBody = Utils.findRequiredViewAsType(source, R.id.textview_about_body, "field 'textAboutBody'", TextView.class);
    target.certificatesParent = Utils.findRequiredViewAsType(source, R.id.certificates_parent, "field 'certificatesParent'", ViewGroup.class);
    // vipReferral must be an androidx CardView, or a subclass of it, at vip_referral. A framework
    // or other card class fails the cast.
    target.vipReferral = Utils.findRequiredViewAsType(source, R.id.vip_referral, "field 'vipReferral'", CardView.class);
    target.vipReferralTitle = Utils.findRequiredViewAsType(source, R.id.vip_referral_title, "field 'vipReferralTitle'", TextView.class);
    target.vipReferralDesc = Utils.findRequiredViewAsType(source, R.id.vip_referral_desc, "field 'vipReferralDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. Afterwards none of them points into the old
    // view hierarchy.
    target.profileHeader = null;
    target.avatar = null;
    target.name = null;
    target.level = null;
    target.toolbar = null;
    target.msgNumHeaderView = null;
    target.msgHeaderImageView = null;
    target.msgDotView = null;
    target.studyGroup = null;
    target.badgesRecyclerView = null;
    target.badgeParent = null;
    target.setMyBadgesTextview = null;
    target.numStreak = null;
    target.textStreak = null;
    target.streakParent = null;
    target.studyPlanPeriod = null;
    target.studyPlanStatParent = null;
    target.totalStatCard = null;
    target.moduleStatCard = null;
    target.classStatCard = null;
    target.itemCoupon = null;
    target.itemOnboardingTask = null;
    target.itemCertificates = null;
    target.itemTeacherFeedback = null;
    target.itemBookmarks = null;
    target.itemBookingHistory = null;
    target.itemLibrary = null;
    target.textAbout = null;
    target.textAboutBody = null;
    target.certificatesParent = null;
    target.vipReferral = null;
    target.vipReferralTitle = null;
    target.vipReferralDesc = null;
  }
}
