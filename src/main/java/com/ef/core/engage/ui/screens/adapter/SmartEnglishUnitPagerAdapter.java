/*
 * Serves as the unit pager for the Smart English course, giving each unit page a Smart English
 * lesson list adapter. It also keeps a pending level move-on request tied to the level that was
 * active when it arrived. updateLevelMoveOn records the info together with the inherited levelId.
 * updateViewModel drops both once the pager shows a different level.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.ui.viewmodels.LevelViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

public class SmartEnglishUnitPagerAdapter extends UnitPagerAdapter {
    /**
     * Set by updateLevelMoveOn and cleared on a level change; protected so subclasses can read it.
     */
    protected boolean isLevelMoveOnUpdated;
    private CheckLevelMoveOnInfo levelMoveOnInfo;
    private int lastActiveLevelId;

    public SmartEnglishUnitPagerAdapter(BaseActivity baseActivity, ViewPager pager) {
        super(baseActivity, pager);
    }

    @Override
    public LessonRecyclerAdapter getUnitRecyclerViewAdapter(UnitViewModel unit, View unitView,
                                                            CustomViewPager pager, int index) {
        return new SmartEnglishLessonRecyclerAdapter(context, unit, unitView, pager, index);
    }

    public void updateLevelMoveOn(CheckLevelMoveOnInfo levelMoveOnInfo) {
        this.isLevelMoveOnUpdated = true;
        this.levelMoveOnInfo = levelMoveOnInfo;
        // Records which level the move-on info belongs to, so updateViewModel can later tell
        // whether the level switched.
        this.lastActiveLevelId = levelId;
        updateLevelMoveOnInfo(levelMoveOnInfo);
    }

    @Override
    public void updateViewModel(LevelViewModel level) {
        // The comparison below reads levelId after super has run.
        super.updateViewModel(level);
        //cancel level move on process because of level switch
        if (levelId != lastActiveLevelId) {
            isLevelMoveOnUpdated = false;
            levelMoveOnInfo = null;
        }
    }
}
