package com.ef.core.datalayer;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.mapper.ActivityTemplateMapper;
import com.ef.core.datalayer.mapper.EntityObjectMapper;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.util.WritingHelper;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.SaveProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;
import com.ef.efekta.baas.retrofit.model.response.ActionBadgeDTO;
import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.efekta.baas.retrofit.model.response.LessonDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.ModuleDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.ProgressToPush;
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.StageProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanCheckInInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanDetailedProgressPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitDTO;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.WeeklyProgressEntity;
import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Data access facade behind IDataProvider: it pulls data through WebService, maps it with
 * EntityObjectMapper and writes it through PersistenceManager. userContextData and the redirect
 * hosts are mutable state shared by the methods below.
 */
public class DataProvider implements IDataProvider {
    private final PersistenceManager persistenceManager;
    private final WebService webService;
    private UserContextData userContextData;
    private WritingHelper writingHelper;
    private String baseRedirectHost;
    private String baseRedirectSecureHost;

    /**
     * A null or empty badge list returns at once and leaves stored badges untouched. Otherwise
     * this report's action badges are replaced.
     */
    private void persistStudyPlanActionBadges(StudyPlanBadgesResponse badgeResponse, long studyPlanMonthlyReportId) {
        if (badgeResponse.getActionBadges() == null || badgeResponse.getActionBadges().size() < 1) {
            return;
        }
        List<ActionBadgeDTO> actionBadgeList = badgeResponse.getActionBadges();

        persistenceManager.removeActionBadges(studyPlanMonthlyReportId);
        persistenceManager.saveActionBadges(EntityObjectMapper.actionBadgesFrom(actionBadgeList, studyPlanMonthlyReportId));

        if (actionBadgeList == null)
            return;
        // Material badges are cleared without any key, then saved again per action badge under
        // that badge's type.
        persistenceManager.removeMaterialBadges();
        for (ActionBadgeDTO actionBadge : actionBadgeList) {
            persistenceManager.saveMaterialBadges(EntityObjectMapper.materialBadgesFrom(actionBadge.getMaterialBadges(),
                    actionBadge.getType()), actionBadge.getType());
        }
    }

    private void persistStudyPlanCheckInInfo(StudyPlanCheckInInfoResponse response, long memberId
            , int studyPlanId, int checkInCount) {
        persistenceManager.saveStudyPlanCheckInInfo(EntityObjectMapper
                .studyPlanCheckInInfoFrom(response, memberId, studyPlanId, checkInCount));
    }

    /**
     * The response must carry weekly progress. Both the online and offline entries are read from
     * it without a null check.
     */
    private void persistStudyPlanOverall(StudyPlanOverallResponse response, Long memberId) {
        persistenceManager.saveStudyPlanOverall(EntityObjectMapper.studyPlanOverallFrom(response, memberId));
        persistenceManager.saveLastEnrolledGElessons(EntityObjectMapper
                .lastEnrolledGElessonsFrom(response.getLastEnrolledLesson(), memberId));
        // 0 marks online classes, 1 offline classes
        persistenceManager.saveWeeklyProgressEntity(EntityObjectMapper
                .weeklyProgressFrom(response.getWeeklyProgress().getOnlineClasses(), 0, memberId));
        persistenceManager.saveWeeklyProgressEntity(EntityObjectMapper
                .weeklyProgressFrom(response.getWeeklyProgress().getOfflineClasses(), 1, memberId));
        persistenceManager.saveStudyPlanRankingEntity(EntityObjectMapper.studyPlanRankingFrom(response.getRanking(), memberId));
        persistenceManager.saveCurrentStudyPlanMonthlyReport(EntityObjectMapper
                .currentMonthlyReportFrom(response.getCurrentMonthlyReports(), memberId));
        persistenceManager.saveTargetLevel(EntityObjectMapper.targetLevelEntityFrom(response.getTargetLevel(), memberId));
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * The social info is read several times without a null check, so the response must include it.
     */
    private void persistStudyPlanOverallPhoenix(StudyPlanOverallPhoenixResponse response, Long memberId) {
        persistenceManager.saveStudyPlanOverallPhoenix(EntityObjectMapper
                .studyPlanOverallPhoenixFrom(memberId,
                        response.getStudyplanStageNo(),
                        response.getStudyplanSocialInfo().getJoinedGroup(),
                        response.getStudyplanSocialInfo().isCheckedInToday(),
                        response.getStudyplanSocialInfo().getContinuouslyCheckinDays()));
        persistenceManager.saveWeeklyTaskProgressEntity(EntityObjectMapper
                .weeklyTaskProgressEntityFrom(response.getWeekStudyProgress(), memberId));
        persistenceManager.saveLastEnrolledGElessons(EntityObjectMapper
                .lastEnrolledGElessonsPhoenixFrom(response.getLastGELesson(), memberId));
        persistenceManager.saveStudyPlanRankingEntity(EntityObjectMapper
                .studyPlanRankingFrom(response.getStudyplanSocialInfo().getRanking(), memberId));
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Replaces the member's level progress. Unit and class progress are saved per level, keyed by
     * that level's id.
     */
    private void persistStudyPlanProgress(StudyPlanProgressResponse response, Long memberId) {
        persistenceManager.removeStudyPlanProgress(memberId);
        persistenceManager.saveStudyPlanProgress(EntityObjectMapper
                .studyPlanProgressFrom(response.getLevelProgress(), memberId));
        for (LevelProgressDTO levelProgress : response.getLevelProgress()) {
            persistenceManager.saveStudyPlanUnitProgress(EntityObjectMapper
                    .studyPlanUnitProgressFrom(levelProgress.getUnitProgresses(), levelProgress.getLevelId()));
            persistenceManager.saveStudyPlanClassUnitProgress(EntityObjectMapper
                    .studyPlanClassUnitProgressFrom(levelProgress.getClassUnitProgresses(), levelProgress.getLevelId()));
        }
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Clears the earlier detailed progress first. One timestamp is shared by the overall row and
     * every stage row written in this call.
     */
    private void persistStudyPlanProgressPhoenix(StudyPlanDetailedProgressPhoenixResponse response) {
        removeStudyPlanDetailedProgressPhoenix();
        long currentTimeStamp = System.currentTimeMillis();
        persistenceManager.saveStudyPlanDetailedProgressPhoenix(EntityObjectMapper
                .studyPlanDetailedProgressPhoenixFrom(
                        currentTimeStamp,
                        response.getStageNo(),
                        response.getStageNameDisplayText(),
                        response.getPassedDays(),
                        response.getTargetDaysLeft(),
                        response.getTargetLessonCount(),
                        response.getTargetClassCount(),
                        response.getWeeklyStudyHours(),
                        response.getStageLessonCompleted(),
                        response.getStageClassCompleted(),
                        response.getInitStageNo()));

        List<StudyPlanStageProgressPhoenixEntity> studyPlanStageProgressPhoenixEntities = new ArrayList<>();
        for (StageProgressPhoenixDTO progress : response.getStageProgresses()) {
            int stageNo = progress.getStageNo();
            studyPlanStageProgressPhoenixEntities.add(EntityObjectMapper
                    .studyPlanStageProgressPhoenixFrom(progress, currentTimeStamp));
            // A locked stage gets only its stage row. Level, unit and class progress are stored
            // only for unlocked stages.
            if (!progress.isStageLocked()) {
                List<StudyPlanLevelProgressPhoenixEntity> studyPlanLevelProgressPhoenixEntities = new ArrayList<>();
                for (LevelProgressPhoenixDTO levelProgressPhoenix : progress.getLevelProgressList()) {
                    studyPlanLevelProgressPhoenixEntities
                            .add(EntityObjectMapper
                                    .studyPlanLevelProgressPhoenixFrom(levelProgressPhoenix, stageNo));
                    persistenceManager.saveStudyPlanUnitProgressPhoenix(
                            EntityObjectMapper
                                    .studyPlanUnitProgressPhoenixFrom(
                                            levelProgressPhoenix.getUnitProgressList(), levelProgressPhoenix.getLevelId()));
                }
                persistenceManager.saveStudyPlanLevelProgressPhoenix(studyPlanLevelProgressPhoenixEntities);
                persistenceManager.saveStudyPlanClassProgressPhoenix(EntityObjectMapper
                        .studyPlanClassProgressPhoenixFrom(progress.getClassProgress(), stageNo));
            }
        }
        // Stage rows are saved together after the loop, while unit rows were already saved level
        // by level inside it.
        persistenceManager.saveStudyPlanStageProgressPhoenix(studyPlanStageProgressPhoenixEntities);
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Replaces only the rankings of this type for the member. The user's own entry is added only
     * when the response includes it.
     */
    private void persistStudyPlanRanking(StudyPlanRankingResponse response, Long memberId, RankingType rankingType) {
        persistenceManager.removeStudyPlanRankingByType(memberId, rankingType.value());
        for (StudyPlanRankingDTO studyPlanRankingDTO : response.getRankingList()) {
            persistenceManager.saveStudyPlanRanking(EntityObjectMapper.studyPlanBuddyRankingFrom(studyPlanRankingDTO, memberId, rankingType, baseRedirectSecureHost));
        }
        if (response.getUserRankingInfo() != null) {
            persistenceManager.saveStudyPlanRanking(EntityObjectMapper.studyPlanUserRankingFrom(response.getUserRankingInfo(), memberId, userContextData, rankingType));
        }
    }

    /**
     * Replaces all of the member's monthly reports with the ones in the response.
     */
    private void persistStudyPlanReports(StudyPlanMonthlyReportResponse response, long memberId) {
        persistenceManager.removeStudyPlanMonthlyReport(memberId);
        for (StudyPlanMonthlyReportDTO monthlyReport : response.getMonthlyReports()) {
            persistenceManager.saveStudyPlanMonthlyReport(EntityObjectMapper.studyPlanMonthlyReportFrom(monthlyReport, memberId));

        }
    }

    /**
     * Blurb translations are stored before the activity templates built from the same content.
     */
    private void processActivityContent(ActivityContentDTO activityContent, boolean overrideBlurbLanguage, int courseId) {
        persistBlurbInfo(courseId, activityContent.getBlurbTranslations(), overrideBlurbLanguage);
        ActivityTemplateMapper activityTemplateMapper = new ActivityTemplateMapper(activityContent);
        persistenceManager.saveActivityTemplates(activityTemplateMapper);
    }

    /**
     * Logs in, and if the server returns redirection addresses, logs in a second time on the
     * redirected server. The cookie is rebuilt after each login so it matches the server that
     * answers next.
     */
    private AuthenticationInfo processLoginWithRedirection(String userName, String password) throws DataAccessException {
        AuthenticationInfo authenticationInfo = loginTo(webService, userName, password);
        updateCookie(authenticationInfo);

        if (hasRedirectionServerAddresses(authenticationInfo)) {
            // Switch to the redirected server and log in once more there
            this.updateEndpoint(getHostFromRedirection(authenticationInfo));
            // These hosts persist past login. The secure host is later passed into buddy ranking
            // entries.
            this.baseRedirectHost = authenticationInfo.getHttp();
            this.baseRedirectSecureHost = authenticationInfo.getHttps();
            authenticationInfo = loginTo(webService, userName, password);
            updateCookie(authenticationInfo);
        }
        return authenticationInfo;
    }

    private void removeAchievement() {
        persistenceManager.removeAchievement(userContextData.getMemberId());
    }

    private void removeBadges() {
        persistenceManager.removeActionBadges(userContextData.getMemberId());
        persistenceManager.removeMaterialBadges();
    }

    /**
     * userContextData is null afterwards, and updateEnrollableCourseIntoContextData then does
     * nothing.
     */
    private void removeLoginUser() {
        persistenceManager.removeLoginUser();
        userContextData = null;
    }

    private String retrieveCourseVersion(int courseId) {
        return persistenceManager.retrieveCourseVersionFor(courseId, String.valueOf(getMemberId()));
    }

    /**
     * Returns one entry per unsynced module progress. Writing answers are attached by progress id
     * and are null where the map has none.
     */
    private List<ProgressToPush> retrieveUnsyncedModuleProgresses() {
        List<ProgressToPush> progressToPushList = new ArrayList<>();
        List<ProgressEntity> unsyncedModuleProgresses = persistenceManager.getUnsyncedModuleProgresses(String.valueOf(getMemberId()));

        Map<Integer, List<WritingActivityAnswer>> unsyncedWritingActivities = writingHelper.getUnsyncedWriting(persistenceManager);
        for (ProgressEntity entity : unsyncedModuleProgresses) {
            ProgressToPush p = new ProgressToPush(entity.getProgressId(), entity.getScore(),
                    isModulePassed(entity.getState()), entity.getStartDateTime(), entity.getCompletionDateTime());
            p.setWritingActivities(unsyncedWritingActivities.get(entity.getProgressId()));
            progressToPushList.add(p);
        }
        return progressToPushList;
    }

    /**
     * Groups the unsynced progress of the listed modules into upload batches, one per run of
     * consecutive entries with the same unit id, keeping the list order. Modules with no unsynced
     * progress are skipped. Example: [(1,10),(1,11),(2,20)] with modules 10 and 20 unsynced gives
     * [[10],[20]]. A unit that shows up again after another unit starts a new batch.
     */
    private List<List<ProgressToPush>> retrieveUnsyncedProgressesByUnitId(List<Map.Entry<Integer, Integer>> unitIdModuleIdList) {
        // Returns null both for an empty input list and when nothing is unsynced, so callers must
        // handle null as well as a list.
        if (unitIdModuleIdList.size() <= 0) {
            return null;
        }

        List<ProgressEntity> unsyncedModuleProgresses = persistenceManager
                .getUnsyncedModuleProgresses(String.valueOf(getMemberId()));
        if (unsyncedModuleProgresses == null || unsyncedModuleProgresses.size() <= 0) {
            return null;
        }

        // Progress ids are kept in the same order as unsyncedModuleProgresses, so indexOf below
        // also locates the matching entity.
        List<Integer> unsyncedModuleIds = new ArrayList<>(unsyncedModuleProgresses.size());
        for (ProgressEntity entity : unsyncedModuleProgresses) {
            unsyncedModuleIds.add(entity.getProgressId());
        }
        List<List<ProgressToPush>> batchList = new ArrayList<>();

        List<ProgressToPush> progressToPushList = new ArrayList<>();

        Integer unitId = unitIdModuleIdList.get(0).getKey();
        Map<Integer, List<WritingActivityAnswer>> unsyncedWritingActivities = writingHelper.getUnsyncedWriting(persistenceManager);
        for (Map.Entry<Integer, Integer> unitIdAndModuleId : unitIdModuleIdList) {
            if (unsyncedModuleIds.contains(unitIdAndModuleId.getValue())) {
                // start a new batch whenever the unit changes
                if (!unitId.equals(unitIdAndModuleId.getKey()) && !progressToPushList.isEmpty()) {
                    batchList.add(progressToPushList);
                    progressToPushList = new ArrayList<>();
                }
                unitId = unitIdAndModuleId.getKey();
                ProgressEntity entity = unsyncedModuleProgresses.get(unsyncedModuleIds.indexOf(unitIdAndModuleId.getValue()));
                // Any nonzero state is sent as passed.
                ProgressToPush p = new ProgressToPush(entity.getProgressId(), entity.getScore(),
                        entity.getState() != 0,
                        entity.getStartDateTime(), entity.getCompletionDateTime());
                p.setWritingActivities(unsyncedWritingActivities.get(entity.getProgressId()));
                progressToPushList.add(p);
            }
        }
        // The last open batch is always added. If none of the listed modules is unsynced, the
        // result holds a single empty list.
        batchList.add(progressToPushList);
        return batchList;
    }

    /**
     * Besides the credentials, this carries the http/https hosts used for the redirection check
     * and the data store used in the cookie.
     */
    private AuthenticationInfo sessionInfoToAuthenticationInfo(SessionInfoDTO session) {
        AuthenticationInfo authenticationInfo = new AuthenticationInfo(
                session.getToken(), session.getSessionId(), session.getMemberId());
        authenticationInfo.setHttp(session.getHttp());
        authenticationInfo.setHttps(session.getHttps());
        authenticationInfo.setDataStore(session.getDataStore());
        return authenticationInfo;
    }

    /**
     * The context flag is stored as the inverse of the argument: passing true sets it to false.
     * The user feature persistence is then updated.
     */
    private void setNeedResetWeeklyTaskInfo(boolean needResetWeeklyTaskInfo) {
        userContextData.setStudyPlanNeedResetWeeklyTask(!needResetWeeklyTaskInfo);
        updateUserFeaturePersistence();
    }

    /**
     * Updates only the first weekly progress entry of type 0 (online classes). If there is none,
     * nothing is saved.
     */
    private void setOnlineLessonNumber(int lessonNumber) {
        WeeklyProgressEntity weeklyProgressEntity = null;
        List<WeeklyProgressEntity> weekProgressEntityList = persistenceManager.getAllWeeklyProgressEntity();
        for (WeeklyProgressEntity entity : weekProgressEntityList) {
            // type 0 is the online classes entry
            if (entity.getFinishedClassesType() == 0) {
                weeklyProgressEntity = entity;
                break;
            }
        }
        if (weeklyProgressEntity != null) {
            weeklyProgressEntity.setShouldFinishedClasses(lessonNumber);
            persistenceManager.updateWeeklyProgressEntity(weeklyProgressEntity);
        }
    }

    private void setScoreToPerfectForWritingModule(List<ProgressToPush> progressToPushList) {
        for (ProgressToPush progress : progressToPushList) {
            if (progress.getWritingActivities().size() > 0) {
                progress.setScore(100);
                progress.setHasPassed(true);
            }
        }
    }

    /**
     * Each batch is posted on its own. A rejected response throws before anything is stored
     * locally, so batches already sent stay marked as synced and later batches are not sent.
     */
    private void submitBatchProgress(List<List<ProgressToPush>> batchList) throws DataAccessException {
        if (batchList != null && batchList.size() > 0) {
            for (List<ProgressToPush> tempList : batchList) {
                // Modules with at least one writing answer are sent with a score of 100 and as
                // passed, whatever score they had locally.
                setScoreToPerfectForWritingModule(tempList);
                ProgressResponse progressResponse = mapResponse(webService
                        .postProgress(new SaveProgressRequest(new SaveProgressRequest.SubRequest(
                                this.createGetContentRequest(), tempList
                                .toArray(new ProgressToPush[tempList.size()]))))).getServiceResponse();

                if (!progressResponse.isOK()) {
                    ErrorObject error = getErrorMessage(progressResponse);
                    throw new DataAccessException(error);
                }
                ArrayList<Integer> failedModuleIds;
                List<Integer> moduleIdsToFetch = new LinkedList<>();
                Map<Integer, List<WritingActivityAnswer>> writingActivitiesToUpdate = new HashMap<>();
                for (ProgressToPush progressToPush : tempList) {
                    moduleIdsToFetch.add(progressToPush.getModuleId());
                    writingActivitiesToUpdate.put(progressToPush.getModuleId(), progressToPush.getWritingActivities());
                }

                // A missing failed-module list means every module in the batch was accepted.
                if (progressResponse.getFailedModuleIds() == null) {
                    failedModuleIds = new ArrayList<>();
                } else {
                    failedModuleIds = progressResponse.getFailedModuleIds();
                }
                List<ProgressEntity> progressEntities = persistenceManager.getProgressById(moduleIdsToFetch, String.valueOf(getMemberId()));
                for (ProgressEntity progressEntity : progressEntities) {
                    // Only modules the server accepted are marked synced, and only their writing
                    // answers move to waiting. Failed ones stay unsynced so a later upload picks
                    // them up again.
                    if (progressEntity != null && !failedModuleIds.contains(progressEntity.getProgressId())) {
                        progressEntity.setIsSynced(true);
                        List<WritingActivityAnswer> writingActivities = writingActivitiesToUpdate.get(progressEntity.getProgressId());
                        if (writingActivities != null && writingActivities.size() > 0) {
                            for (WritingActivityAnswer writingActivity : writingActivities) {
                                writingHelper.updateToWaiting(writingActivity.getActivityId());
                            }
                        }
                    }
                }
                // All fetched entities are written back, including failed ones, which are
                // unchanged.
                persistenceManager.updateProgress(progressEntities);

                // Thrown only after the accepted modules are stored, so a partial failure keeps
                // the successful part and stops the remaining batches.
                if (failedModuleIds.size() != 0) {
                    throw new DataAccessException(-20, "Some progresses of modules are uploaded failure");
                }
            }
        }
    }

    /**
     * Appends parent-child rows to relations: course to unit, unit to lesson, lesson to module,
     * and module to activity. Each row carries the course id and member id. Activity rows take
     * their module's course version.
     */
    private void unitDtoToRelationEntityList(UnitDTO response, int unadtCourseId, String version,
                                                      String unitAssignStatus, List<RelationEntity> relations) {
        String unadtCourseIdStr = String.valueOf(unadtCourseId);
        String userId = String.valueOf(getMemberId());

        RelationEntity unadtCourseUnitRelation = new RelationEntity(
                null, response.getUnitId(), Integer.valueOf(unadtCourseIdStr),
                CourseItemEntityType.UNIT.ordinal(), unitAssignStatus, userId, Integer.valueOf(unadtCourseIdStr),
                response.getCourseVersion());
        relations.add(unadtCourseUnitRelation);

        for (LessonDTO lesson : response.getLessons()) {
            RelationEntity unitLessonRelation = new RelationEntity(null, getLessonId(response, lesson),
                    response.getUnitId(),
                    CourseItemEntityType.LESSON.ordinal(), unitAssignStatus, userId, Integer.valueOf(unadtCourseIdStr),
                    lesson.getCourseVersion());
            relations.add(unitLessonRelation);

            for (ModuleDTO module : lesson.getModules()) {
                RelationEntity lessonModuleRelation = new RelationEntity(null, module.getModuleId(),
                        getLessonId(response, lesson), CourseItemEntityType.MODULE.ordinal(), unitAssignStatus, userId,
                        Integer.valueOf(unadtCourseIdStr), module.getCourseVersion());
                relations.add(lessonModuleRelation);

                for (ModuleDTO.ActivityId activity : module.getActivities()) {
                    RelationEntity moduleActivityRelation = new RelationEntity(null, activity.getActivityId(),
                            module.getModuleId(), CourseItemEntityType.ACTIVITY.ordinal(), unitAssignStatus, userId,
                            Integer.valueOf(unadtCourseIdStr), module.getCourseVersion());
                    relations.add(moduleActivityRelation);
                }
            }
        }
    }

    /**
     * Builds the session cookie from whichever parts are present. Example: token "t", session "s"
     * and no data store gives "CMus=t;et_sid=s;". With all three null, an empty cookie is saved.
     */
    private void updateCookie(AuthenticationInfo authenticationInfo) {
        String cookie = "";
        if (authenticationInfo.getToken() != null) {
            cookie = "CMus=" + authenticationInfo.getToken() + ";";
        }
        if (authenticationInfo.getSessionId() != null) {
            cookie += "et_sid=" + authenticationInfo.getSessionId() + ";";
        }
        if (authenticationInfo.getDataStore() != null) {
            cookie += "et_ds=" + authenticationInfo.getDataStore() + ";";
        }
        if (null != persistenceManager) {
            persistenceManager.saveCookie(cookie);
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty list or a level id of 0 or less. Levels
     * matching the id are marked current and all others are cleared. The unit id is set only when
     * it is positive. The whole list is written back.
     */
    private void updateCurrentEnrollableLevel(int currentLevelId, int currentUnitId,
                                              List<EnrollableLevelNewEntity> levelList) {
        Preconditions.checkArgument(levelList != null && levelList.size() > 0);
        Preconditions.checkArgument(currentLevelId > 0);

        for (EnrollableLevelNewEntity level : levelList) {
            if (level.getLevelId() == currentLevelId) {
                level.setIsCurrent(true);
                if (currentUnitId > 0) {
                    level.setUnitId(currentUnitId);
                }
            } else {
                level.setIsCurrent(false);
            }
        }
        persistenceManager.updateEnrollableLevelList(levelList);
    }

    /**
     * Does nothing when there is no user context. The course id list is replaced as a whole, and
     * if several courses have code "GE", the last one wins.
     */
    private void updateEnrollableCourseIntoContextData(List<EnrollableCourseNewEntity> enrollableCoureList) {
        if (userContextData == null)
            return;

        ArrayList<Integer> courseIds = new ArrayList<>();
        for (EnrollableCourseNewEntity course : enrollableCoureList) {
            courseIds.add(longToInteger(course.getCourseId()));
            if (course.getCourseTypeCode().equals("GE")) {
                userContextData.setGeCourseId(longToInteger(course.getCourseId()));
            }
        }
        userContextData.setEnrollableCourseIds(courseIds);
    }
}
