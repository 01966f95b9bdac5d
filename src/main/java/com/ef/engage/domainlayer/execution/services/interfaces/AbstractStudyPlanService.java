/*
 * Declares study plan operations. It fetches plan info, progress, overall data, check-in data,
 * badges and achievements, rankings, proverbs, monthly reports, certificates and keyed content. It
 * also submits plans, weekly targets, onboarding status, study group membership, likes and shares.
 * Most methods return nothing. getStudyPlanDetailedProgressPhoenixFromDatabase returns a
 * StudyPlanDetailedProgressPhoenix directly. fetchCertificates returns a Callable, which the
 * caller must invoke to obtain the CertificateResponse.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix;

import java.util.concurrent.Callable;

public interface AbstractStudyPlanService {

    void fetchStudyPlanInfo();
    void fetchStudyPlanProgress();
    void fetchStudyPlanOverall();
    void getWeeklyResetInfo();
    /**
     * The year and month pick one month of check-in data, and needExtraData is passed along as a
     * flag.
     */
    void getStudyPlanCheckInInfo(final int year, final int month, final boolean needExtraData);
    void setWeeklyResetInfo(final int targetLessonNum);
    void getScholarBadgeProgress();
    void getProverb();
    void switchStudyGroup(final boolean joinStudyGroup);
    void confirmLegalDisclaimerFlow();
    void getGoalStudyPlanInfoAndProverb();
    void submitStudyPlan(int levelId);

    void fetchActionBadgesAndUserAchievement(final boolean needLoadExistedAchievement);

    void fetchRankings();
    /**
     * The pageNumber selects a further page within the given ranking type, unlike fetchRankings,
     * which takes no arguments.
     */
    void fetchMoreRanking(final RankingType rankingType, final int pageNumber);
    /**
     * The like flag sets the direction, liking or unliking, for one buddy ID within one ranking
     * type.
     */
    void likeBuddy(final long buddyId, final RankingType rankingType, final boolean like);

    void uploadStudyPlanShare(final ShareTypeCode shareTypeCode);

    void fetchStudyPlanDetailedProgressPhoenix();
    /**
     * A page size and page number select one page of monthly reports.
     */
    void fetchMoreMonthlyReports(final int pageSize, final int pageNumber);
    void setOpenMonthlyReportStatus(final int year, final int month);
    void getBadgesShare(final int badgeType,final int badgeLevel);

    /**
     * This is the only method here that returns a study plan model directly instead of returning
     * nothing.
     */
    StudyPlanDetailedProgressPhoenix getStudyPlanDetailedProgressPhoenixFromDatabase();
    void updateOnboardingStatus(final int taskId, final String statusKey);
    void submitStudyPlanPhoenix(int hoursPerWeek, int targetStudyDays, int targetWeeklyLessons, int targetWeeklyClasses);
    void removeStudyPlanDetailedProgressPhoenix();

    void getUmbracoByKey(final String key);
    /**
     * Returning a Callable leaves the moment of the fetch to whoever calls call() on it.
     */
    Callable<CertificateResponse> fetchCertificates();
    void clearCertificates();
}
