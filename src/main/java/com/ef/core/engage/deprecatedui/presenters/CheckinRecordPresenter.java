/*
 * Adds nothing to BasePresenter: the constructor only passes the view and Android context to the
 * raw, unparameterized base class.
 */
package com.ef.core.engage.deprecatedui.presenters;

import android.content.Context;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;

public class CheckinRecordPresenter extends BasePresenter
{
    public CheckinRecordPresenter(IBaseView view, Context context)
    {
        super(view, context);
    }
}
