/*
 * Asks the user to confirm before local progress is deleted. Execute only shows a two-button
 * alert, and the work runs in the positive-button callback, which calls the presenter's
 * deleteLocalProgress and then disposes the command. Nothing is deleted unless the user confirms.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.Utils;

public class DeleteLocalDataCommand extends BaseSettingCommand implements ICommand {

    /**
     * One callback instance is created with the command and reused every time execute shows the
     * dialog.
     */
    private DeleteLocalDataCommand.DeleteLocalProgressCallback deleteLocalProgressCallback = new DeleteLocalDataCommand.DeleteLocalProgressCallback();

    public DeleteLocalDataCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {
        // The body and both button labels are looked up as translations each time execute runs. OK
        // is the positive button and cancel is the negative one.
        settingMenuActivity.getAlertMessageComponent().showAlertDialogTwoButtons("",
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_COURSE_CONTENT_BODY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL_BUTTON) ,
                deleteLocalProgressCallback);
    }


    /**
     * This is an inner, non-static class so it can reach the enclosing command's presenter and its
     * dispose method.
     */
    public class DeleteLocalProgressCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {
            settingMenuPresenter.deleteLocalProgress();
            dispose();
        }

        /**
         * The cancel button runs no action, so local data is left untouched.
         */
        @Override
        public void onNegative(MaterialDialog dialog) {

        }
    }

}
