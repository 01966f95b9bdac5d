/*
 * Command that asks an ISmartEnglishMonthlyReportView to change the goal. Execute returns without
 * effect when the dependency is null or not of that type, so a wrongly typed target fails
 * silently.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishMonthlyReportView;

public class ChangeGoalCommand extends BaseWebViewCommand {

    public ChangeGoalCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }

        if (dependency instanceof ISmartEnglishMonthlyReportView) {
            ISmartEnglishMonthlyReportView view = (ISmartEnglishMonthlyReportView) dependency;
            view.changeGoal();
        }
    }
}
