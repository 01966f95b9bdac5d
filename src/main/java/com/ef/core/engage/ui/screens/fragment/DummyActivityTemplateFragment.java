/*
 * Builds a label from the activity id and template type name, then tracks two counts over button
 * presses: steps completed and steps passed, the latter reported as the score.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType;

/**
 * Stands in for an activity template that has no screen here (branching role play, video
 * vocabulary, unknown types): it names the activity and lets the learner pass or fail each step,
 * then finishes the activity.
 */
public class DummyActivityTemplateFragment extends ActivityTemplateFragment {

    private int completedSteps;
    private int correctCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dummy_activity, container, false);
        // Drops the prefix from the constant name, so a constant EFLTEMPLATE_TYPE_X shows as X.
        String typeName = ActivityTemplateType.fromInt(getActivityType()).name().replace("EFLTEMPLATE_TYPE_", "");
        ((TextView) v.findViewById(R.id.activity_type)).setText("< " + getActivityId() + ":" + typeName + " >");
        ((TextView) v.findViewById(R.id.activity_title)).setText(getTitle());
        ((TextView) v.findViewById(R.id.activity_description)).setText(getInstruction());
        Button passButton = v.findViewById(R.id.pass_activity);
        Button failButton = v.findViewById(R.id.fail_activity);
        // With zero steps no press could count up to the end, so pass finishes at once and fail is
        // hidden.
        if (getSteps() == 0) {
            passButton.setOnClickListener(view -> finishActivity(false));
            failButton.setVisibility(View.GONE);
        } else {
            passButton.setOnClickListener(view -> {
                // Pre-increment sends the count including this press: the first pass reports 1.
                updateScore(++correctCount);
                countStep();
            });
            failButton.setOnClickListener(view -> countStep());
        }
        return v;
    }

    private void countStep() {
        // Equality means only the press reaching the step count finishes: with 3 steps the third
        // press does, and later presses go past 3.
        if (++completedSteps == getSteps()) {
            finishActivity(false);
        }
    }
}
