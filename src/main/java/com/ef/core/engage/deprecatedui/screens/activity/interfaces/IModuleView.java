/*
 * Base view for running a module. It receives activity data, end scores, question progress and
 * right/wrong counts, and can be queried for storyline or popup visibility.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.deprecatedui.viewmodels.ActivityViewModel;

public interface IModuleView extends IBaseView {
    boolean isShowingStoryLine();

    boolean isShowingPopupWindow();

    void updateActivityData(ActivityViewModel activityViewModel);

    /**
     * Takes the achieved score, the maximum score and a success flag.
     */
    void endActivityData(int score, int totalScore, boolean issucceed);

    void updateQuestionProgress(int currentQuestion);

    void updateScoreNum(int rightNum, int wrongNum);

    void showQuittingPopWindow(String btnTips, int id);

    void enableStartModule(boolean isEnable);
}
