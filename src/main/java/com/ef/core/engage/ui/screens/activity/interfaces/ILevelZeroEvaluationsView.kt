/*
 * Declares IBaseView callbacks that report whether submitting or skipping a level-zero evaluation
 * succeeded or failed.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface ILevelZeroEvaluationsView : IBaseView {
    fun submitSuccess()
    fun submitFailed()
    fun skipSuccess()
    fun skipFailed()
}
