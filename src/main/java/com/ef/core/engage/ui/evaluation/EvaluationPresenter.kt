/*
 * Builds the evaluation screen's presenter, which differs from BasePresenter only in creating its
 * login handler with the presenter's lifecycle and itself as change-level callback.
 */
package com.ef.core.engage.ui.evaluation

import android.app.Activity
import android.content.Context

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

import flutter.plugins.handlers.LoginHandler

class EvaluationPresenter<T: IBaseView>(baseView: IBaseView, context: Context) : BasePresenter<IBaseView>(baseView, context) {
    override fun initLoginHandler(activity: Activity) {
        loginHandler = LoginHandler(activity, true, lifecycle).apply { changeLevelCallBack = this@EvaluationPresenter }
    }
}
