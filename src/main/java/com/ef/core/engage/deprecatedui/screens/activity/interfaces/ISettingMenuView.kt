/*
 * Declares settings-menu callbacks for password-reset and group-change outcomes, plus showing
 * legal or terms pages when needed.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView

interface ISettingMenuView : IBaseView {

    fun resetPasswordStart()

    fun resetPasswordSuccessful()

    fun resetPasswordFailed()

    fun changeStudyPlanGroupSuccess()

    fun changeStudyPLanGroupFailed()

    fun showLegalPageIfNeeded()

    fun showTermsConditionIfNeeded()

}
