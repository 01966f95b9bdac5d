/*
 * Looks up fourteen child views of a source view by resource id and stores each one into a
 * matching field of a StudyGroupLayout, then sets those fields back to null on unbind. All lookups
 * happen at once in the constructor, and each goes through Butter Knife's findRequiredViewAsType,
 * which fails when the id is absent or the view has another type. unbind may run once per binding.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class StudyGroupLayout_ViewBinding implements Unbinder {
  /**
   * Holds the bound layout until unbind; null marks a binding that is already cleared.
   */
  private StudyGroupLayout target;

  @UiThread
  public StudyGroupLayout_ViewBinding(StudyGroupLayout target) {
    // Uses the layout itself as the root to search, so its ids must be found among its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public StudyGroupLayout_ViewBinding(StudyGroupLayout target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when a lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.study_group_title, "field 'title'", TextView.class);
    target.disjoinedLayout = Utils.findRequiredViewAsType(source, R.id.disjoined_layout, "field 'disjoinedLayout'", ViewGroup.class);
    target.groupNotes = Utils.findRequiredViewAsType(source, R.id.study_group_note, "field 'groupNotes'", TextView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.btn_join_group, "field 'joinBtn'", Button.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.joined_rank_info, "field 'rankLayout'", ViewGroup.class);
    target.textStreak = Utils.findRequiredViewAsType(source, R.id.text_streak, "field 'textStreak'", TextView.class);
    target.textStreakRankNo = Utils.findRequiredViewAsType(source, R.id.text_streak_rank, "field 'textStreakRankNo'", TextView.class);
    target.textStudyPace = Utils.findRequiredViewAsType(source, R.id.text_study_pace, "field 'textStudyPace'", TextView.class);
    target.textStudyRank = Utils.findRequiredViewAsType(source, R.id.text_study_rank, "field 'textStudyRank'", TextView.class);
    target.streakRank = Utils.findRequiredViewAsType(source, R.id.streak_rank, "field 'streakRank'", ViewGroup.class);
    target.studyPaceRank = Utils.findRequiredViewAsType(source, R.id.study_pace_rank, "field 'studyPaceRank'", ViewGroup.class);
    target.numPrefix = Utils.findRequiredViewAsType(source, R.id.text_num_prefix, "field 'numPrefix'", TextView.class);
    target.numPrefixStudy = Utils.findRequiredViewAsType(source, R.id.text_num_prefix2, "field 'numPrefixStudy'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyGroupLayout target = this.target;
    // A second unbind call ends here with an exception, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // layout.
    this.target = null;

    target.progressBar = null;
    target.title = null;
    target.disjoinedLayout = null;
    target.groupNotes = null;
    target.joinBtn = null;
    target.rankLayout = null;
    target.textStreak = null;
    target.textStreakRankNo = null;
    target.textStudyPace = null;
    target.textStudyRank = null;
    target.streakRank = null;
    target.studyPaceRank = null;
    target.numPrefix = null;
    target.numPrefixStudy = null;
  }
}
