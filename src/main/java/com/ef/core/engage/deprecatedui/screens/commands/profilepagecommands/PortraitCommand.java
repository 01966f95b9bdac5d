/*
 * Shows a popup menu anchored to the profile's portrait view, horizontally centred, with a take
 * photo and a from album entry. Clicks go to the profile activity, which is the item listener. The
 * command disposes itself right after showing the popup, without waiting for a choice.
 */
package com.ef.core.engage.deprecatedui.screens.commands.profilepagecommands;

import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.presenters.ProfilePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.utils.Utils;

public class PortraitCommand extends BaseProfileCommand implements ICommand {

    public PortraitCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        PopupMenu popup = new PopupMenu(profileActivity, profileActivity.getProtraitView(), Gravity.CENTER_HORIZONTAL);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.menu_settings, menu);

        MenuItem takePhoto = menu.findItem(R.id.take_photo);
        MenuItem fromAlbum = menu.findItem(R.id.from_album);
        // These titles replace the ones in the menu resource, so both entries show the static
        // translation strings rather than the resource text.
        takePhoto.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLUBR_TAKE_PHOTO));
        fromAlbum.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLUBR_FROM_ALBUM));
        popup.setOnMenuItemClickListener(profileActivity);
        popup.show();
        dispose();
    }
}
