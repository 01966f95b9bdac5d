/*
 * Passes its view type through to BasePresenter, so callers keep a more specific view type; it
 * adds no behaviour of its own.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public class TermsConditionsPresenter<W extends IBaseView> extends BasePresenter<W> {

    public TermsConditionsPresenter(W view, Context context) {
        super(view, context);
    }
}
