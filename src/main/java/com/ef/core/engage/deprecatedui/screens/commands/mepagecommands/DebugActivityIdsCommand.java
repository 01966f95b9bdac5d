/*
 * Shows an "Edit mode" dialog that turns content preview on or off and, while preview is on, takes
 * one activity id to debug. The switch listener keeps the presenter's preview flag and the
 * visibility of the id field, note and title in step. The OK handler reads the id field's
 * visibility to decide whether to parse. Only the OK path calls dispose.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

import java.util.LinkedList;

public class DebugActivityIdsCommand extends BaseMeCommand implements ICommand {
    public DebugActivityIdsCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // Inflated with a null parent because the dialog supplies the container through setView.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(courseOverviewActivity)
                .inflate(R.layout.deprecated_view_dialog_activities, null);
        final EditText editText = (EditText) viewGroup.findViewById(R.id.editText);
        final SwitchCompat switchCompat = (SwitchCompat) viewGroup.findViewById(R.id.switchPreview);
        final TextView textViewNote = (TextView) viewGroup.findViewById(R.id.textViewNote);
        final TextView textViewTitle = (TextView) viewGroup.findViewById(R.id.textViewTitle);

        // Preview is reset to off each time the dialog opens, before the listener is attached, so
        // the presenter starts disabled whatever it was before.
        levelPresenter.enableContentPreview(false);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch shows the field, note and title, and an unchecked one hides
                // them as GONE so they take no space.
                int visibility = isChecked ? View.VISIBLE : View.GONE;
                editText.setVisibility(visibility);
                textViewNote.setVisibility(visibility);
                textViewTitle.setVisibility(visibility);

                levelPresenter.enableContentPreview(isChecked);
            }
        });

        new AlertDialog.Builder(courseOverviewActivity)
                .setTitle("Edit mode")
                .setIcon(R.drawable.icon_module_writing)
                .setView(viewGroup)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Visibility doubles as the switch state, so with preview off, OK only
                        // dismisses the dialog and parses nothing.
                        if (editText.getVisibility() == View.VISIBLE) {
                            String text = editText.getText().toString().trim();
                            String message;
                            // Only one id is ever added, because the whole trimmed text is parsed
                            // as a single int. For example, " 42 " becomes [42] and gives the
                            // success toast. An empty text, "4,2" or a value beyond int range
                            // throws NumberFormatException, gives the failure toast, and
                            // debugActivities is not called.
                            LinkedList<Integer> activityIds = new LinkedList<>();
                            try {
                                activityIds.add(Integer.parseInt(text));
                                message = "Id " + text + " has been set successfully.";
                                levelPresenter.debugActivities(activityIds);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                message = "Fail to parse the data, pls check the format.:( ";
                            }
                            // The toast shows whichever message the try or catch branch set, in
                            // both the success and the failure case.
                            Toast.makeText(courseOverviewActivity, message, Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                        // Dispose runs after dismiss, on every OK press, whether or not parsing
                        // happened.
                        dispose();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
