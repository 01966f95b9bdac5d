/*
 * A multiple-choice component whose options are each inflated from the reading option template and
 * show their text in the template's textView. Both overrides look up that same id:
 * createOptionView fills it in, and getOptionTextView finds it again from an option view. Any
 * layout used here must keep that id, with a TextView, inside every option.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.R;

public class MultiChoiceReadingComponent extends MultiChoiceComponent {

    public MultiChoiceReadingComponent(Context context, int questionType) {
        super(context, questionType);
        // Makes the option container fill the parent's width and wrap its content in height,
        // replacing whatever layout params it had after the parent constructor.
        optionContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected View createOptionView(LayoutInflater layoutInflater, LinearLayout container, String text) {
        // attachToRoot false takes the layout params from container without adding the view to it.
        // The cast requires the template's root to be a LinearLayout.
        LinearLayout optionView = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_multichoice_option_reading_template, container, false);

        TextView textView = (TextView) optionView.findViewById(R.id.textView);
        textView.setText(text);

        return optionView;
    }

    @Override
    protected TextView getOptionTextView(View view) {
        return (TextView) view.findViewById(R.id.textView);
    }
}
