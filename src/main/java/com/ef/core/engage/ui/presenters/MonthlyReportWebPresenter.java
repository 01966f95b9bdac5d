/*
 * Binds a view and context to the base presenter without adding behaviour; everything it does
 * comes from BasePresenter.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public class MonthlyReportWebPresenter extends BasePresenter {

    public MonthlyReportWebPresenter(IBaseView view, Context context) {
        super(view, context);
    }
}
