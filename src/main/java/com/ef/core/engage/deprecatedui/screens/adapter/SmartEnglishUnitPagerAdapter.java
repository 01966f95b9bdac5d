/*
 * Extends the unit pager so that each unit slide uses the Smart English lesson list adapter. It
 * also keeps the level move-on info together with the level it was received for. updateLevelMoveOn
 * records the info and the current inherited levelId before passing the info on. updateViewModel
 * then drops the stored info once the level id no longer matches the recorded one.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;

public class SmartEnglishUnitPagerAdapter extends UnitPagerAdapter {

    protected boolean isLevelMoveOnUpdated;
    private CheckLevelMoveOnInfo checkLevelMoveOnInfo;
    /**
     * Stays 0 until the first move-on update, and is compared with the inherited levelId after
     * every view model update.
     */
    private int levelIdAtMoveOnUpdate;  // Check if the move on info belongs to current levelViewModel

    public SmartEnglishUnitPagerAdapter(BaseActivity context, ViewPager unitViewPager) {
        super(context, unitViewPager);
    }

    @Override
    public LessonRecyclerAdapter getUnitRecyclerViewAdapter(UnitViewModel unitSlide) {
        return new SmartEnglishLessonRecyclerAdapter(context, unitSlide);
    }

    public void updateLevelMoveOn(CheckLevelMoveOnInfo checkLevelMoveOnInfo) {

        isLevelMoveOnUpdated = true;
        this.checkLevelMoveOnInfo = checkLevelMoveOnInfo;
        levelIdAtMoveOnUpdate = levelId;

        updateLevelMoveOnInfo(checkLevelMoveOnInfo);
    }

    @Override
    public void updateViewModel(LevelViewModel levelViewModel) {
        super.updateViewModel(levelViewModel);

        if (levelId != levelIdAtMoveOnUpdate) {
            isLevelMoveOnUpdated = false;
            checkLevelMoveOnInfo = null;
        }
    }

}
