/*
 * Declares the callbacks a view gets when a skip or submit request succeeds or fails.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView

interface ILevelZeroEvaluationsView : IBaseView{

    fun skipSuccess()

    fun skipFailed()

    fun submitSuccess()

    fun submitFailed()
}
