/*
 * Opens the share screen set up to share the user's profile, passing the share kind as an Intent
 * extra. Execute then calls dispose after the activity has been started.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ShareActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class SharingProfileCommand extends BaseMeCommand implements ICommand {
    public SharingProfileCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent(courseOverviewActivity, ShareActivity.class);
        // The extra's key is the literal string "ShareTypeCode" and its value is whatever
        // ShareTypeCode.PROFILE.value() returns. Changing either one changes what the share screen
        // receives under that key.
        intent.putExtra("ShareTypeCode", ShareTypeCode.PROFILE.value());
        courseOverviewActivity.startActivity(intent);
        dispose();
    }
}
