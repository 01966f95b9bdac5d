/*
 * Connects the views of a unit's header row to the holder's fields, and later disconnects them.
 * The parent binding first fills the fields shared by all lesson holders. The constructor then
 * looks up the unit index and title, the page indicator, the three action buttons with their
 * labels, the passed layout and the red dot by id in the row. unbind nulls each of these fields
 * and calls the parent last, and the null target makes a repeated unbind fail. The holder reads
 * these fields in its own constructor, so they must be filled before any of its click or
 * visibility setup runs.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.CircleIndicator;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;

public class SmartEnglishLessonLevelZeroRecyclerAdapter$LevelZeroHeaderViewHolder_ViewBinding
  extends LessonRecyclerAdapter$LessonViewHolder_ViewBinding
{
  /**
   * Stays non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private SmartEnglishLessonLevelZeroRecyclerAdapter.LevelZeroHeaderViewHolder target;
  
  @UiThread
  public SmartEnglishLessonLevelZeroRecyclerAdapter$LevelZeroHeaderViewHolder_ViewBinding(SmartEnglishLessonLevelZeroRecyclerAdapter.LevelZeroHeaderViewHolder target, View view)
  {
    // The shared lesson views are bound before the header-specific ones.
    super(target, view);
    this.target = target;
    // The index and title must be the custom font text view type, or the lookup fails and names
    // the field from the quoted string.
    target.unitIndex = Utils.findRequiredViewAsType(view, R.id.textViewUnitIndex, "field 'unitIndex'", CustomizedFontTextView.class);
    target.unitTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'unitTitle'", CustomizedFontTextView.class);
    target.unitIndicator = Utils.findRequiredViewAsType(view, R.id.unit_indicator, "field 'unitIndicator'", CircleIndicator.class);
    // These buttons are plain RelativeLayouts, so they are bound as layouts and not as Button
    // widgets.
    target.setUnitTargetButton = Utils.findRequiredViewAsType(view, R.id.set_unit_target, "field 'setUnitTargetButton'", RelativeLayout.class);
    target.howDoesItHelpButton = Utils.findRequiredViewAsType(view, R.id.how_does_it_help, "field 'howDoesItHelpButton'", RelativeLayout.class);
    target.howDoesItHelpLeftButton = Utils.findRequiredViewAsType(view, R.id.how_does_it_help_left, "field 'howDoesItHelpLeftButton'", RelativeLayout.class);
    target.myPerformanceRightButton = Utils.findRequiredViewAsType(view, R.id.my_performance_right, "field 'myPerformanceRightButton'", RelativeLayout.class);
    target.setUnitTargetButtonText = Utils.findRequiredViewAsType(view, R.id.set_unit_target_text, "field 'setUnitTargetButtonText'", TextView.class);
    target.howDoesItHelpLeftText = Utils.findRequiredViewAsType(view, R.id.how_does_it_help_left_text, "field 'howDoesItHelpLeftText'", TextView.class);
    target.unitPassedLayout = Utils.findRequiredViewAsType(view, R.id.unit_passed_layout, "field 'unitPassedLayout'", LinearLayout.class);
    target.howDoesItHelpText = Utils.findRequiredViewAsType(view, R.id.how_does_it_help_text, "field 'howDoesItHelpText'", TextView.class);
    target.myPerformanceRightText = Utils.findRequiredViewAsType(view, R.id.my_performance_right_text, "field 'myPerformanceRightText'", TextView.class);
    // redDot is looked up without a type check because the field is a plain View. Its id comes
    // from the smartenglish module's R.
    target.redDot = Utils.findRequiredView(view, com.ef.core.engage.smartenglish.R.id.redDot, "field 'redDot'");
  }
  
  @Override
  public void unbind()
  {
    SmartEnglishLessonLevelZeroRecyclerAdapter.LevelZeroHeaderViewHolder target = this.target;
    // Reached on a second unbind, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.unitIndex = null;
    target.unitTitle = null;
    target.unitIndicator = null;
    target.setUnitTargetButton = null;
    target.howDoesItHelpButton = null;
    target.howDoesItHelpLeftButton = null;
    target.myPerformanceRightButton = null;
    target.setUnitTargetButtonText = null;
    target.howDoesItHelpLeftText = null;
    target.unitPassedLayout = null;
    target.howDoesItHelpText = null;
    target.myPerformanceRightText = null;
    target.redDot = null;
    // The parent unbind runs after every header field has been nulled.
    super.unbind();
  }
}
