/*
 * Defines the profile screen's androidx ViewModel together with PageNavigator, the callbacks a
 * host implements so the screen can route to editing, history, bookmarks, certificates, settings,
 * sharing and other destinations.
 */
package com.ef.core.engage.ui.viewmodels

import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {
    interface PageNavigator {
        fun onEditProfile()
        fun onViewBookingHistory()
        fun onViewBookmarks()
        fun onViewLibrary()
        fun onCheckAchievementDetail()
        fun onCheckStreak()
        fun onCheckCoupon()
        fun onViewCertificates()
        fun onOpenStudyGroupRanking()
        fun onViewTeacherFeedback()
        fun onViewOnBoardingTasks()
        fun gotoSettings()
        fun gotoShare()
    }

    fun loadBadgesAndAchievementInfo(){}
    fun joinStudyGroup(){}

    override fun onCleared() {
        super.onCleared()
    }
}
