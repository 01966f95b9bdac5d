/*
 * Opens the share screen set up to share the profile, then disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.ShareActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class SharingProfileCommand extends BaseMeCommand implements ICommand {

    public SharingProfileCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent(courseOverviewActivity, ShareActivity.class);
        // The extra key is the literal string "ShareTypeCode" holding
        // ShareTypeCode.PROFILE.value(). The receiving screen must read that exact key, or it will
        // not see the profile share type.
        intent.putExtra("ShareTypeCode", ShareTypeCode.PROFILE.value());
        courseOverviewActivity.startActivity(intent);
        dispose();
    }
}
