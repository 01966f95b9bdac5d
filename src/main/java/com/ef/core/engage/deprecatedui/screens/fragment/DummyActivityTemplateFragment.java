/*
 * Shows an activity's id, template type, title and instruction, and uses two buttons to complete
 * its steps one at a time. Each pass raises the score, each pass or fail counts a step, and
 * finishActivity runs when the count reaches getSteps().
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.ActivityTemplateType;

/**
 * This Activity Template handle provides you basic features.
 * This handler provides you basic feature like  [#passButton]
 * and [#failButton] which help you simulate, configure the activity
 * The activity finish when [#finishActivity]
 */
public class DummyActivityTemplateFragment extends ActivityTemplateFragment {

  @BindView(R.id.activity_type)
  TextView type;

  @BindView(R.id.activity_title)
  TextView title;

  @BindView(R.id.activity_description)
  TextView descr;

  @BindView(R.id.pass_activity)
  Button passButton;

  @BindView(R.id.fail_activity)
  Button failButton;

  int completedSteps;

  int correctCount;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.deprecated_fragment_dummy_activity, container, false);
    ButterKnife.bind(this, v);

    String template = ActivityTemplateType.fromInt(getActivityType()).name();
    // The enum name has its type prefix removed before it is shown between angle brackets.
    String typeName = template.replace("EFLTEMPLATE_TYPE_", "");
    type.setText("< " + getActivityId() + ":" + typeName + " >");
    title.setText(getTitle());
    descr.setText(getInstruction());

    // With zero steps there is nothing to count: the pass button ends the activity at once and the
    // fail button is hidden.
    if (getSteps() == 0) {
      passButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finishActivity(false);
        }
      });
      failButton.setVisibility(View.GONE);
    } else {
      passButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Pre-increment reports the new total, so the first pass sends a score of 1.
          updateScore(++correctCount);
          ++completedSteps;
          // Finishes only when the count equals the step total exactly; for example, with 3 steps
          // the third click of either button ends the activity.
          if (completedSteps == getSteps()) {
            finishActivity(false);
          }
        }
      });

      failButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ++completedSteps;
          if (completedSteps == getSteps()) {
            finishActivity(false);
          }
        }
      });
    }

    return v;
  }
}
