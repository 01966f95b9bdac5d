/*
 * Connects a ProfileShareFragment to the views of its inflated layout using ButterKnife helpers.
 * The constructor looks up each view by id and writes it into the matching fragment field, and
 * unbind writes null back into the same fields. The two must run in that order, once each, and the
 * target field records whether bindings are live. Most lookups are required, but the two seek bars
 * and two progress bars are optional, so the layout may omit them.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.CustomSeekBar;
import com.ef.core.engage.ui.screens.widget.StudyPlanPhoenixProfileProgressBar;

public class ProfileShareFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ProfileShareFragment target;

  /**
   * Must run on the main thread. Each required lookup throws an IllegalStateException naming the
   * field from its description string if the id is missing from source or the view has another
   * type. A layout edit that drops one of these ids therefore fails here instead of later in the
   * fragment.
   */
  @UiThread
  public ProfileShareFragment_ViewBinding(ProfileShareFragment target, View source) {
    this.target = target;

    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.share_profile_portrait, "field 'portraitImageView'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.share_profile_name, "field 'userName'", TextView.class);
    target.onlineTitle = Utils.findRequiredViewAsType(source, R.id.online_lesson_title, "field 'onlineTitle'", TextView.class);
    target.onlineCurrent = Utils.findRequiredViewAsType(source, R.id.online_lesson_current, "field 'onlineCurrent'", TextView.class);
    // Optional lookups leave the field null when the id is absent. Fragment code must null-check
    // onlineSeekBar, centerSeekBar and both progress bars before using them.
    target.onlineSeekBar = Utils.findOptionalViewAsType(source, R.id.progress_bar_online_lesson, "field 'onlineSeekBar'", CustomSeekBar.class);
    target.centerSeekBar = Utils.findOptionalViewAsType(source, R.id.progress_bar_center_class, "field 'centerSeekBar'", CustomSeekBar.class);
    target.onlineLessonProgressBar = Utils.findOptionalViewAsType(source, R.id.online_lesson_progress_bar, "field 'onlineLessonProgressBar'", StudyPlanPhoenixProfileProgressBar.class);
    target.centerClassProgressBar = Utils.findOptionalViewAsType(source, R.id.center_class_progress_bar, "field 'centerClassProgressBar'", StudyPlanPhoenixProfileProgressBar.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.center_class_layout, "field 'centerLayout'", LinearLayout.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_class_title, "field 'centerTitle'", TextView.class);
    target.centerCurrent = Utils.findRequiredViewAsType(source, R.id.center_class_current, "field 'centerCurrent'", TextView.class);
    target.spentTimeNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_spent_time_number, "field 'spentTimeNumberTextView'", TextView.class);
    target.spentTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_spent_time, "field 'spentTimeTextView'", TextView.class);
    target.completedModulesNumberTextview = Utils.findRequiredViewAsType(source, R.id.textview_completed_modules_number, "field 'completedModulesNumberTextview'", TextView.class);
    target.completedModulesTextview = Utils.findRequiredViewAsType(source, R.id.textview_completed_modules, "field 'completedModulesTextview'", TextView.class);
    target.centerClassNumberTextview = Utils.findRequiredViewAsType(source, R.id.textview_center_class_number, "field 'centerClassNumberTextview'", TextView.class);
    target.centerClassTextview = Utils.findRequiredViewAsType(source, R.id.textview_center_class, "field 'centerClassTextview'", TextView.class);
    target.profileManifest = Utils.findRequiredViewAsType(source, R.id.profile_manifest, "field 'profileManifest'", TextView.class);
    target.profileAuthor = Utils.findRequiredViewAsType(source, R.id.profile_author, "field 'profileAuthor'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.backButton = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.backButton, "field 'backButton'", ImageView.class);
  }

  /**
   * Clears every field set in the constructor so the fragment no longer holds views after its
   * layout is torn down. Any field added to the constructor needs a matching null assignment here.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileShareFragment target = this.target;
    // The target is read into a local and the field is nulled first. A repeated call then fails
    // fast instead of clearing an already cleared fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.userName = null;
    target.onlineTitle = null;
    target.onlineCurrent = null;
    target.onlineSeekBar = null;
    target.centerSeekBar = null;
    target.onlineLessonProgressBar = null;
    target.centerClassProgressBar = null;
    target.centerLayout = null;
    target.centerTitle = null;
    target.centerCurrent = null;
    target.spentTimeNumberTextView = null;
    target.spentTimeTextView = null;
    target.completedModulesNumberTextview = null;
    target.completedModulesTextview = null;
    target.centerClassNumberTextview = null;
    target.centerClassTextview = null;
    target.profileManifest = null;
    target.profileAuthor = null;
    target.scrollView = null;
    target.backButton = null;
  }
}
