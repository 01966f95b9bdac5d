/*
 * Declares what a module screen must support: queries on whether a story line or popup window is
 * showing, and commands that push activity data, end scores, question progress, right and wrong
 * counts, a quit popup and start enabling.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

/**
 * The module screen (exercise player) as ModulePresenter drives it.
 */
public interface IModuleView extends IBaseView {
    boolean isShowingStoryLine();

    boolean isShowingPopupWindow();

    void updateActivityData(ActivityViewModel activityViewModel);

    void endActivityData(int score, int totalScore, boolean issucceed);

    void updateQuestionProgress(int currentQuestion);

    void updateScoreNum(int rightNum, int wrongNum);

    void showQuittingPopWindow(String btnTips, int id);

    void enableStartModule(boolean isEnable);
}
