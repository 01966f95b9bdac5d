/*
 * Asks the user to confirm deleting local course content, and only on confirmation tells the
 * settings presenter to delete local progress. execute shows the dialog and returns, so the
 * command stays alive until the positive button disposes it.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.Utils;

public class DeleteLocalDataCommand extends BaseSettingCommand implements ICommand {
    /**
     * Created once with the command, so each execute hands the dialog the same callback object.
     */
    private DeleteLocalProgressCallback deleteProgressCallback = new DeleteLocalProgressCallback();

    public DeleteLocalDataCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        settingMenuActivity.getAlertMessageComponent().showAlertDialogTwoButtons(
                "",
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_COURSE_CONTENT_BODY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL_BUTTON),
                deleteProgressCallback
        );
    }

    /**
     * Both buttons route here. Only the positive one changes anything, and only it ends the
     * command's life.
     */
    public class DeleteLocalProgressCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {
            settingMenuPresenter.deleteLocalProgress();
            dispose();
        }

        /**
         * Cancelling neither deletes data nor disposes, so the command is left exactly as it was
         * before the dialog opened.
         */
        @Override
        public void onNegative(MaterialDialog dialog) {
        }
    }
}
