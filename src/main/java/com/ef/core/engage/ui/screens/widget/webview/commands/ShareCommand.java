/*
 * Command whose execute calls share on the dependency when it is an
 * ISmartEnglishMonthlyReportView; a null or differently typed dependency makes execute a no-op.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishMonthlyReportView;

public class ShareCommand extends BaseWebViewCommand{

    public ShareCommand(Object dependency) {
        super(dependency);
    }

    @Override
    public void execute() {
        if(dependency == null) return;
        if(dependency instanceof ISmartEnglishMonthlyReportView){
            ((ISmartEnglishMonthlyReportView)dependency).share();
        }
    }
}
