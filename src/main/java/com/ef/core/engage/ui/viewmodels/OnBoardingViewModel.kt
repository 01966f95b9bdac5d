/*
 * Adds self-study, display and tutorial details for one onboarding entry on top of
 * BaseOnBoardingViewModel, passing viewModelType straight to the base constructor; each added
 * field starts null.
 */
package com.ef.core.engage.ui.viewmodels

import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel

class OnBoardingViewModel(viewModelType: Int) : BaseOnBoardingViewModel(viewModelType) {
    var selfStudyUnitNumber: Int? = null
    var selfStudyClassCategoryName: String? = null
    var selfStudyLevelNumber: Int? = null
    var selfStudyUnitName: String? = null
    var type: Int? = null
    var trackingName: String? = null
    var displayName: String? = null
    var tutorialUrl: String? = null
    var backgroundImage: String? = null
    var templateType: String? = null
}
