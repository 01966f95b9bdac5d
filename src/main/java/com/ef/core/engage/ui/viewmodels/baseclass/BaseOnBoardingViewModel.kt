/*
 * Holds a view type and mutable id, with shared view-type constants.
 */
package com.ef.core.engage.ui.viewmodels.baseclass

open class BaseOnBoardingViewModel(val viewModelType: Int, var id: Int = 0) {

    companion object {
        val FOOT_COLLAPSED: Int = 0
        val FOOT_EXPANDED: Int = 1
        val REGULAR_TASK: Int = 2
    }

}
