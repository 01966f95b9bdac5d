/*
 * Adds nothing to BasePresenter except a type parameter, so subclasses can bind any IBaseView
 * subtype. The constructor passes the view and context straight to the base.
 */
package com.ef.core.engage.deprecatedui.presenters;

import android.content.Context;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;

public class TermsConditionsPresenter<W extends IBaseView> extends BasePresenter<W>
{
    public TermsConditionsPresenter(W view, Context context)
    {
        super(view, context);
    }

}
