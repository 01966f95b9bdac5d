/*
 * Command that asks an ISmartEnglishMonthlyReportView to share the report; if the dependency is
 * null or not that type, execute returns without doing anything.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview.commands;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishMonthlyReportView;

public class ShareCommand extends BaseWebViewCommand {

    public ShareCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if (dependency == null) {
            return;
        }

        if (dependency instanceof ISmartEnglishMonthlyReportView) {
            ISmartEnglishMonthlyReportView view = (ISmartEnglishMonthlyReportView) dependency;
            view.share();
        }
    }
}
