/*
 * Declares IBaseView callbacks for showing legal or terms pages when needed and for the result of
 * changing study plan group.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface ISettingMenuView : IBaseView{
    fun showLegalPageIfNeeded()
    fun showTermsConditionIfNeeded()
    fun changeStudyPlanGroupSuccess()
    fun changeStudyPLanGroupFailed()
}
