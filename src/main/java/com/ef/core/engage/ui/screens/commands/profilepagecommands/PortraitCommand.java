/*
 * Shows a two-item popup menu anchored on the profile portrait view, offering to take a photo or
 * to pick one from the album, with item titles taken from the static translations.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.utils.Utils;

public class PortraitCommand extends BaseProfileCommand implements ICommand{

    public PortraitCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        PopupMenu popupMenu = new PopupMenu(profileActivity, profileActivity.getProtraitView(), 1);
        MenuInflater inflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        // menu_settings must contain take_photo and from_album items, because findItem returns
        // null otherwise and the setTitle calls below would throw.
        inflater.inflate(R.menu.menu_settings, menu);
        MenuItem takePhoto = menu.findItem(R.id.take_photo);
        MenuItem fromAlbum = menu.findItem(R.id.from_album);
        takePhoto.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLUBR_TAKE_PHOTO));
        fromAlbum.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLUBR_FROM_ALBUM));
        // Item picks go to the profile activity's onMenuItemClick; show returns at once, so
        // dispose runs while the menu is still open and the activity handles the choice.
        popupMenu.setOnMenuItemClickListener(profileActivity);
        popupMenu.show();
        dispose();
    }
}
