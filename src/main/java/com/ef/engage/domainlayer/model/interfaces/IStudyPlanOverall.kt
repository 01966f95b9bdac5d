/*
 * Read-only study-plan summary: group membership, last enrolled lessons, today's check-in,
 * check-in streak, and check-in and progress ranks.
 */
package com.ef.engage.domainlayer.model.interfaces

import com.ef.engage.domainlayer.model.LastEnrolledGElessons

interface IStudyPlanOverall {
    val isJoinedGroup: Boolean

    val lastEnrolledGElessons: LastEnrolledGElessons

    val isCheckedInToday: Boolean

    val continuouslyCheckinDaysNumber: Int

    val dailyCheckinRankNumber: Int

    val studyPlanProgressRankNumber: Int
}
