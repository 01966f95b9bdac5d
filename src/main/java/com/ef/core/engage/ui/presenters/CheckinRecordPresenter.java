/*
 * Binds a view and context to the base presenter without adding behaviour; everything it does
 * comes from BasePresenter.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public class CheckinRecordPresenter extends BasePresenter {
    public CheckinRecordPresenter(IBaseView view, Context context) {
        super(view, context);
    }
}
