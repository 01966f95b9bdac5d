/*
 * Shows an edit-mode dialog where a user can type one activity id and pass it to the level
 * presenter for debugging, with a switch that turns content preview on or off. execute turns
 * preview off first, then wires the switch to show or hide the id input views and update preview,
 * then builds and shows the dialog. Only the OK button reads the input, reports the outcome in a
 * toast and disposes the command. Cancel has a null listener, so it only closes the dialog and
 * leaves preview as the switch last set it.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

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
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

import java.util.LinkedList;
import java.util.List;

public class DebugActivityIdsCommand extends BaseMeCommand implements ICommand {
    public DebugActivityIdsCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(courseOverviewActivity).inflate(R.layout.view_dialog_activities, null);
        EditText editText = (EditText) dialogView.findViewById(R.id.editText);
        SwitchCompat switchPreview = (SwitchCompat) dialogView.findViewById(R.id.switchPreview);
        TextView note = (TextView) dialogView.findViewById(R.id.textViewNote);
        TextView title = (TextView) dialogView.findViewById(R.id.textViewTitle);

        //Content preview is off until the switch is turned on
        levelPresenter.enableContentPreview(false);

        // The edit box, note and title stay in step: all three become VISIBLE when checked and
        // GONE when unchecked, and the presenter gets the same flag. The edit box's visibility is
        // what OK later checks to decide whether to read the id.
        switchPreview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int ivisStatus = View.GONE;
                if(isChecked) ivisStatus = View.VISIBLE;
                editText.setVisibility(ivisStatus);
                note.setVisibility(ivisStatus);
                title.setVisibility(ivisStatus);
                levelPresenter.enableContentPreview(isChecked);
            }
        });

        new AlertDialog.Builder(courseOverviewActivity)
                .setTitle("Edit mode")
                .setIcon(R.drawable.icon_module_writing)
                .setView(dialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is read only while the edit box is visible; otherwise OK just
                        // closes the dialog and disposes.
                        if (editText.getVisibility() == View.VISIBLE) {
                            String data = editText.getText().toString().trim();
                            List<Integer> activityIds = new LinkedList<>();
                            String msg;
                            // Exactly one id is accepted: " 42 " trims to 42 and sends [42] to
                            // debugActivities. Empty text, "4,2" or a value beyond int range such
                            // as 3000000000 throws NumberFormatException, skips debugActivities
                            // and shows the failure toast instead.
                            try {
                                activityIds.add(Integer.parseInt(data));
                                msg = "Id " +data+ " has been set successfully.";
                                levelPresenter.debugActivities(activityIds);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                msg = "Fail to parse the data, pls check the format.:( ";
                            }
                            Toast.makeText(courseOverviewActivity, msg, Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                        dispose();
                    }
                })
                .setNegativeButton("Cancel",null)
                .create().show();
    }
}
