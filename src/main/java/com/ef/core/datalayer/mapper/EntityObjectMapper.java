/*
 * Converts network response DTOs and repository data objects into persistence entities and
 * lightweight data objects. There is one static method per target type, and no state is shared
 * between calls. Most methods copy fields one to one, run display text through
 * StringUtil.filterBlurbId, and stamp each entity with a member, level, unit or stage number
 * supplied by the caller. List mappers walk their input in order and often number the results with
 * a running index that starts at 0 or 1. Several methods build keys that link child entities to
 * parents made by a sibling method, so callers must pass matching ids to both.
 */
package com.ef.core.datalayer.mapper;

import android.text.TextUtils;

import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.QuestionnaireData;
import com.ef.core.datalayer.repository.data.QuestionnaireOptionData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.UserType;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.efekta.baas.retrofit.model.response.ActionBadgeDTO;
import com.ef.efekta.baas.retrofit.model.response.CenterClassProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.ClassUnitProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.ClassesProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.EvaluationDTO;
import com.ef.efekta.baas.retrofit.model.response.EvaluationOptionDTO;
import com.ef.efekta.baas.retrofit.model.response.LastEnrolledGElessonsDTO;
import com.ef.efekta.baas.retrofit.model.response.LastEnrolledGElessonsPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroCategoryTargetDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroClassProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroGoalOptionDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroHomePageResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetsResponse;
import com.ef.efekta.baas.retrofit.model.response.MaterialBadgeDTO;
import com.ef.efekta.baas.retrofit.model.response.OnboardingTaskDTO;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeLesson;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeModule;
import com.ef.efekta.baas.retrofit.model.response.RecommendationDTO;
import com.ef.efekta.baas.retrofit.model.response.SettingsDTO;
import com.ef.efekta.baas.retrofit.model.response.StageProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanCheckInInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyRankingDTO;
import com.ef.efekta.baas.retrofit.model.response.TargetLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.UnitProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.UnitProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.UserRankingInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskProgressResponse;
import com.ef.mobile.persistence.entity.ActionBadgeEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.CurrentStudyPlanReportEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.LastEnrolledGElessonsEntity;
import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationCategoryEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationOptionEntity;
import com.ef.mobile.persistence.entity.LevelZeroHomeEntity;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitOptionEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntity;
import com.ef.mobile.persistence.entity.MaterialBadgeEntity;
import com.ef.mobile.persistence.entity.OnboardingEntity;
import com.ef.mobile.persistence.entity.OnboardingTaskEntity;
import com.ef.mobile.persistence.entity.QuestionnaireEntity;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntity;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanReportEntity;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanTargetLevelEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.entity.WeeklyProgressEntity;
import com.ef.mobile.persistence.entity.WeeklyTaskProgressEntity;
import com.ef.mobile.persistence.util.EnrollmentBuilder;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data transform from DTO to Model
 */

public class EntityObjectMapper {

    /**
     * Copies only the token, session id and member id from the stored user; no other UserEntity
     * field reaches the returned AuthenticationInfo.
     */
    public static AuthenticationInfo authenticationInfoFrom(UserEntity entity) {
        return new AuthenticationInfo(entity.getToken(), entity.getSessionId(), entity.getMemberId());
    }

    /**
     * Mutates the passed entity and returns nothing. info, its profile and its bootstrap must all
     * be non-null, since each is dereferenced without a check.
     */
    public static void updateUserEntity(UserEntity entity, StudyContextDTO info) {
        ProfileDTO profile = info.getProfile();
        entity.setPartnerCode(profile.getPartnerCode());
        entity.setCountryCode(profile.getCountryCode());
        entity.setSiteVersion(info.getSiteVersion());

        // Settings are stored as a Gson JSON string. When the bootstrap carries no settings, the
        // entity keeps its previous settings value instead of having it cleared.
        SettingsDTO dto = info.getBootstrap()
                              .getSettings();
        if (dto != null) {
            Gson gson = new Gson();
            entity.setSettings(gson.toJson(dto));
        }
    }

    /**
     * Builds a bare onboarding record that holds only the member id; no other field is set here.
     */
    public static OnboardingEntity onboardingFrom(long memberId) {
        OnboardingEntity entity = new OnboardingEntity();
        entity.setMemberId(memberId);
        return entity;
    }

    /**
     * Turns the onboarding task DTOs into entities in list order, giving each one its list
     * position as the order number and the same member id. Each task must have a non-null id and
     * template. Tutorial and self-study data are optional, and their fields stay unset when
     * absent. An empty list yields an empty result.
     */
    public static List<OnboardingTaskEntity> onboardingTaskListFrom(List<OnboardingTaskDTO> list, long memberId) {

        int index = 0;

        OnboardingEntity onboardingEntity = new OnboardingEntity();
        onboardingEntity.setMemberId(memberId);

        List<OnboardingTaskEntity> onboardingTaskEntityList = new ArrayList<>();

        for (OnboardingTaskDTO task : list) {
            OnboardingTaskEntity one = new OnboardingTaskEntity();
            // The id goes through intValue() before being widened to long, so the stored task id
            // always lies within the int range.
            one.setTaskId((long) task.getId().intValue());
            one.setType(task.getType());
            one.setBackgroundImage(task.getBackgroundImage());
            // Display names are passed through StringUtil.filterBlurbId and then String.valueOf
            // before storage, the same treatment much of the display text in this class receives.
            one.setDisplayName(String.valueOf(StringUtil.filterBlurbId(task.getDisplayName())));
            one.setTrackingName(task.getTrackingName());
            one.setStatus(task.getStatus());

            one.setTemplateType(task.getTemplate()
                                    .getTemplateType());
            // Tutorial data may be missing; in that case the tutorial URL is simply never set on
            // the entity.
            if (task.getTemplate()
                    .getTutorialData() != null) {
                one.setTutorialUrl(task.getTemplate()
                                       .getTutorialData()
                                       .getUrl());
            }
            // The four self-study fields are filled together, and only when self-study data
            // exists, so either all of them are set or none are.
            if (task.getTemplate()
                    .getSelfStudyData() != null) {
                one.setSelfStudyLevelNumber(task.getTemplate()
                                                .getSelfStudyData()
                                                .getLevelNo());
                one.setSelfStudyUnitNumber(task.getTemplate()
                                               .getSelfStudyData()
                                               .getUnitNo());
                one.setSelfStudyUnitName(String.valueOf(StringUtil.filterBlurbId(task.getTemplate()
                                                                          .getSelfStudyData()
                                                                          .getUnitName())));
                one.setSelfClassCategoryName(String.valueOf(StringUtil.filterBlurbId(task.getTemplate()
                                                                             .getSelfStudyData()
                                                                             .getClassCategoryName())));
            }
            one.setMemberId(memberId);
            // The order number starts at 0 here, unlike the 1-based indices in actionBadgesFrom
            // and the level-zero mappers. For three tasks the order numbers are 0, 1 and 2.
            one.setOrderNo(index);
            onboardingTaskEntityList.add(one);
            index++;
        }
        return onboardingTaskEntityList;
    }

    /**
     * Maps each question to an entity, using its display order both as the numeric id and as the
     * display order, and stamps every row with the questionnaire's single version string. Two
     * questions with the same display order would therefore get the same id.
     */
    public static List<QuestionnaireEntity> questionnaireFrom(LoadQuestionnaireData data) {
        List<QuestionnaireEntity> list = new ArrayList<>();

        String version = data.getVersion();
        for (QuestionnaireData questionnaireData : data.getQuestionnaire()) {
            QuestionnaireEntity one = new QuestionnaireEntity(Long.valueOf(questionnaireData.getDisplayOrder()
                                                                                            .intValue()),
                                                              questionnaireData.getKey(),
                                                              version,
                                                              questionnaireData.getDisplayOrder().intValue(),
                                                              questionnaireData.getDisplayText());
            list.add(one);
        }

        return list;
    }

    /**
     * Flattens the options of every question into one list. Each option records its parent's
     * display order as a long, which equals the id questionnaireFrom gives that question, so the
     * two lists join on that value. For example, options of the question with display order 2
     * carry parent 2L.
     */
    public static List<QuestionnaireOptionEntity> questionnaireOptionsFrom(LoadQuestionnaireData data) {
        List<QuestionnaireOptionEntity> list = new ArrayList<>();

        for (QuestionnaireData questionnaireData : data.getQuestionnaire()) {
            for (QuestionnaireOptionData option : questionnaireData.getOptionList()) {
                QuestionnaireOptionEntity entity = new QuestionnaireOptionEntity(option.getKey(),
                                                                                 option.getDisplayOrder().intValue(),
                                                                                 option.getDisplayText(),
                                                                                 (long) questionnaireData.getDisplayOrder().intValue());
                list.add(entity);
            }
        }

        return list;
    }

    public static ActivityTemplateData activityTemplateFrom() {
        return null;
    }

    /**
     * Converts the levels of one course and tags each level with the enclosing DTO's course id.
     * That is the same course id enrollmentEntityFrom passes first when building the course
     * entity, so levels and courses can be matched on it.
     */
    public static List<EnrollableLevelNewEntity> enrollableLevelEntityFrom(EnrollmentDTO dto) {
        ArrayList<EnrollableLevelNewEntity> enrollableLevelEntityList = new ArrayList<>();
        EnrollableLevelNewEntity levelEntity;
        List<EnrollmentLevelDTO> enrollmentLevelList = dto.getLevels();
        for (EnrollmentLevelDTO enrollmentLevelDTO : enrollmentLevelList) {
            // Each level's display name is filtered, while the image path, state, unit id and
            // level-zero flag are handed to EnrollmentBuilder unchanged.
            levelEntity = EnrollmentBuilder.genEnrollmentLevelEntity(enrollmentLevelDTO.getLevelId(),
                                                                     enrollmentLevelDTO.isCurrent(),
                                                                     enrollmentLevelDTO.getOrderId(),
                                                                     String.valueOf(StringUtil.filterBlurbId(enrollmentLevelDTO.getLevelDisplayName())),
                                                                     enrollmentLevelDTO.getImagePath(),
                                                                     enrollmentLevelDTO.getState(),
                                                                     enrollmentLevelDTO.getUnitId(),
                                                                     enrollmentLevelDTO.isLevel0(),
                                                                     dto.getCourseId());
            enrollableLevelEntityList.add(levelEntity);
        }
        return enrollableLevelEntityList;
    }

    /**
     * Builds one course entity per DTO, numbering them from 1 in list order and giving every
     * course the same enrollmentId. With three courses the order values are 1, 2 and 3.
     */
    public static List<EnrollableCourseNewEntity> enrollmentEntityFrom(List<EnrollmentDTO> dtos,
                                                                       int enrollmentId) {
        ArrayList<EnrollableCourseNewEntity> enrollableCourseNewEntityList = new ArrayList<>();
        int index = 1;
        for (EnrollmentDTO dto : dtos) {
            // The course name is filtered. The show-more-levels flag is boxed to Boolean, and the
            // inaccessible target URL is copied as is.
            EnrollableCourseNewEntity entity = EnrollmentBuilder.genEnrollmentCourseEntity(dto.getCourseId(),
                                                                                           Integer.valueOf(index),
                                                                                           enrollmentId,
                                                                                           dto.getCourseTypeCode(),
                                                                                           String.valueOf(StringUtil.filterBlurbId(dto.getCourseName())),
                                                                                           dto.isAccessible(),
                                                                                           Boolean.valueOf(dto.isToShowMoreLevel()),
                                                                                           dto.getTargetUrlForInaccessible());
            enrollableCourseNewEntityList.add(entity);
            index++;
        }
        return enrollableCourseNewEntityList;
    }

    /**
     * Picks which culture to use from the server list by trying an exact match, then a
     * language-only match, then a fixed English default. The result always carries id 1L.
     */
    public static CultureCodeEntity getDefaultCultureCodeEntity(String culture, List<CultureCodeDTO> cultureCodeList) {
        // Guava's checkArgument throws IllegalArgumentException when culture is null or empty, or
        // when the list is null or empty, so every later step may assume both are present.
        Preconditions.checkArgument(!TextUtils.isEmpty(culture) && cultureCodeList != null && !cultureCodeList.isEmpty());
        // An empty cultureCode means that no match has been found yet; both later fallback checks
        // test for it.
        String cultureCode = "";
        String cultureDisplayName = "";
        // iterate twice, first try to find the same culture code
        for (CultureCodeDTO culturedto : cultureCodeList) {
            // The exact match ignores case, so "en-us" matches an entry "en-US", and the stored
            // code keeps the list's spelling. The first matching entry in list order wins.
            if (culture.equalsIgnoreCase(culturedto.getCultureCode())) {
                cultureCode = culturedto.getCultureCode();
                cultureDisplayName = culturedto.getDisplayName();
                break;
            }
        }
        // then fall back to matching only the language part
        if (cultureCode.isEmpty()) {
            for (CultureCodeDTO culturedto : cultureCodeList) {
                // Only the text before the first hyphen is compared. For culture "pt-BR" and a
                // list holding "pt-PT" and "en", the first pass finds nothing, and this pass
                // returns "pt-PT" with its display name.
                if (culture.split("-")[0].equalsIgnoreCase(culturedto.getCultureCode()
                                                                     .split("-")[0])) {
                    cultureCode = culturedto.getCultureCode();
                    cultureDisplayName = culturedto.getDisplayName();
                    break;
                }
            }
        }
        // When neither pass matches, the result falls back to "en" with display name "English",
        // even if that code is absent from the list.
        if (cultureCode.isEmpty()) {
            cultureCode = "en";
            cultureDisplayName = "English";
        }
        return new CultureCodeEntity(Long.valueOf(1L), cultureCode, cultureDisplayName);
    }

    /**
     * Copies only the code and display name. These entities get no id here, unlike the single
     * default entity from getDefaultCultureCodeEntity, which is fixed at 1L.
     */
    public static List<CultureCodeEntity> cultureCodeEntitiesFrom(List<CultureCodeDTO> cultureCodeList) {
        List<CultureCodeEntity> cultureCodeEntityList = new ArrayList<>();

        for (CultureCodeDTO cultureCodeDTO : cultureCodeList) {
            CultureCodeEntity entity = new CultureCodeEntity();
            entity.setCultureCode(cultureCodeDTO.getCultureCode());
            entity.setDisplayName(cultureCodeDTO.getDisplayName());
            cultureCodeEntityList.add(entity);
        }
        return cultureCodeEntityList;

    }

    /**
     * Keys the last-studied lesson by the given member id. Title and details are filtered, while
     * level, unit and lesson ids and the image path are copied as is.
     */
    public static LastEnrolledGElessonsEntity lastEnrolledGElessonsFrom(LastEnrolledGElessonsDTO lastEnrolledGElessonsDTO,
                                                                        Long memberid) {
        return new LastEnrolledGElessonsEntity(memberid,
                                               lastEnrolledGElessonsDTO.getLevelId(),
                                               lastEnrolledGElessonsDTO.getUnitId(),
                                               lastEnrolledGElessonsDTO.getLessonId(),
                                               lastEnrolledGElessonsDTO.getLessonNo(),
                                               String.valueOf(StringUtil.filterBlurbId(lastEnrolledGElessonsDTO.getTitle())),
                                               String.valueOf(StringUtil.filterBlurbId(lastEnrolledGElessonsDTO.getDetails())),
                                               lastEnrolledGElessonsDTO.getImagePath());
    }

    /**
     * Performs the same mapping as lastEnrolledGElessonsFrom but reads from the Phoenix DTO, so
     * both sources produce the same entity type with the same argument order.
     */
    public static LastEnrolledGElessonsEntity lastEnrolledGElessonsPhoenixFrom(LastEnrolledGElessonsPhoenixDTO lastEnrolledGElessonsDTO,
                                                                               Long memberid) {
        return new LastEnrolledGElessonsEntity(memberid,
                                               lastEnrolledGElessonsDTO.getLevelId(),
                                               lastEnrolledGElessonsDTO.getUnitId(),
                                               lastEnrolledGElessonsDTO.getLessonId(),
                                               lastEnrolledGElessonsDTO.getLessonNo(),
                                               String.valueOf(StringUtil.filterBlurbId(lastEnrolledGElessonsDTO.getTitle())),
                                               String.valueOf(StringUtil.filterBlurbId(lastEnrolledGElessonsDTO.getDetails())),
                                               lastEnrolledGElessonsDTO.getImagePath());
    }

    /**
     * Null or empty input returns Collections.emptyList(), which is immutable, so adding to that
     * result throws UnsupportedOperationException. A non-empty input gives a modifiable ArrayList
     * sized to the input.
     */
    public static List<LessonProgress> lessonProgressesFrom(List<ProgressNodeLesson> list) {
        if (list != null && list.size() > 0) {
            List<LessonProgress> progressList = new ArrayList<>(list.size());
            for (ProgressNodeLesson lesson : list) {
                LessonProgress progress = new LessonProgress();
                progress.setLessonId(lesson.getLessonId());
                progress.setLessonState(lesson.getLessonState());
                progressList.add(progress);
            }
            return progressList;
        }
        return Collections.emptyList();
    }

    /**
     * Uses the same null and empty handling as lessonProgressesFrom, copying the module id and
     * score of each node.
     */
    public static List<ModuleProgress> moduleProgressesFrom(List<ProgressNodeModule> list) {
        if (list != null && list.size() > 0) {
            List<ModuleProgress> progressList = new ArrayList<>(list.size());
            for (ProgressNodeModule module : list) {
                ModuleProgress progress = new ModuleProgress();
                progress.setModuleId(module.getModuleId());
                progress.setScore(module.getScore());
                progressList.add(progress);
            }
            return progressList;
        }
        return Collections.emptyList();
    }

    /**
     * Writes the same orderNo argument into every entity's action badge type, so all badges from
     * one call share that value, while each badge's own type goes into badgeType. Title,
     * description and number unit are filtered. badgeList must be non-null.
     */
    public static List<MaterialBadgeEntity> materialBadgesFrom(List<MaterialBadgeDTO> badgeList, int orderNo) {
        List<MaterialBadgeEntity> entityList = new ArrayList<>();
        for (MaterialBadgeDTO dto : badgeList) {
            MaterialBadgeEntity entity = new MaterialBadgeEntity();
            entity.setIsObtained(dto.isObtained());
            entity.setBadgeType((long) dto.getType());
            entity.setActionBadgeType(orderNo);
            entity.setAcquiredDate(dto.getAcquiredDate());
            entity.setRemainingNumber(dto.getRemainingNumber());
            entity.setThreshold(dto.getThreshold());
            entity.setIsNew(dto.isNew());
            entity.setTitle(String.valueOf(StringUtil.filterBlurbId(dto.getTitle())));
            entity.setBadgeDescription(String.valueOf(StringUtil.filterBlurbId(dto.getBadgeDescription())));
            entity.setNumberUnit(String.valueOf(StringUtil.filterBlurbId(dto.getNumberUnit())));
            entity.setBadgeIcon(dto.getBadgeIcon());
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * Numbers the action badges from 1 in list order through actionOrder and stamps each one with
     * the member id. Each DTO's type is widened to long for the action badge type.
     */
    public static List<ActionBadgeEntity> actionBadgesFrom(List<ActionBadgeDTO> list, long memberId) {
        List<ActionBadgeEntity> entityList = new ArrayList<>();
        int index = 1;
        for (ActionBadgeDTO dto : list) {
            ActionBadgeEntity entity = new ActionBadgeEntity();
            entity.setActionBadgeType((long) dto.getType());
            entity.setMemberId(memberId);
            entity.setContinuous(dto.getContinuous());
            entity.setActionOrder(index);
            entityList.add(entity);
            index++;
        }
        return entityList;
    }

    /**
     * The week number serves as both the entity id and its weekNo, so week 3 gives id 3L. memberId
     * must be non-null because it is unboxed with longValue().
     */
    public static WeeklyProgressEntity weeklyProgressFrom(ClassesProgressDTO dto, int weekNo, Long memberId) {
        WeeklyProgressEntity entity = new WeeklyProgressEntity(Long.valueOf(Integer.valueOf(weekNo).longValue()),
                                                               dto.getCurrentFinishedClasses(),
                                                               dto.getShouldFinishedClasses(),
                                                               weekNo,
                                                               memberId.longValue());
        return entity;
    }

    /**
     * Flattens the response into one row keyed by member id. Both getLessonProgress() and
     * getClassProgress() must be non-null, since each is read twice without a check, once for its
     * finished count and once for its expected count.
     */
    public static WeeklyTaskProgressEntity weeklyTaskProgressEntityFrom(WeeklyTaskProgressResponse response,
                                                                        Long memberId) {
        return new WeeklyTaskProgressEntity(memberId,
                                            response.getWeeklyStudyHours(),
                                            String.valueOf(StringUtil.filterBlurbId(response.getWeeklyStudyStatusBlurbFormat())),
                                            response.getLessonProgress()
                                                    .getCurrentFinishedClasses(),
                                            response.getLessonProgress()
                                                    .getShouldFinishedClasses(),
                                            response.getClassProgress()
                                                    .getCurrentFinishedClasses(),
                                            response.getClassProgress()
                                                    .getShouldFinishedClasses());
    }

    /**
     * Passes memberId as the first constructor argument, whereas studyPlanMonthlyReportFrom passes
     * null there and memberId second. The same report DTO can feed either method.
     */
    public static CurrentStudyPlanReportEntity currentMonthlyReportFrom(StudyPlanMonthlyReportDTO reportDTO,
                                                                        Long memberId) {
        return new CurrentStudyPlanReportEntity(memberId,
                                                reportDTO.getYear(),
                                                reportDTO.getMonth(),
                                                reportDTO.getMonthlyReportUrl());
    }

    /**
     * Boxes year and month into Integer and leaves the first constructor argument null; the report
     * URL is copied unchanged.
     */
    public static StudyPlanReportEntity studyPlanMonthlyReportFrom(StudyPlanMonthlyReportDTO reportDTO, Long memberId) {
        return new StudyPlanReportEntity(null,
                                         memberId,
                                         Integer.valueOf(reportDTO.getYear()),
                                         Integer.valueOf(reportDTO.getMonth()),
                                         reportDTO.getMonthlyReportUrl());
    }

    /**
     * Pre-sizes the result to the input size and passes null as the first constructor argument of
     * every row. The sequence order comes from each DTO, not from list position. memberId must be
     * non-null because it is unboxed.
     */
    public static List<StudyPlanClassUnitProgressEntity> studyPlanClassUnitProgressFrom(List<ClassUnitProgressDTO> classUnitProgressDTOList,
                                                                                        Long memberId) {
        List<StudyPlanClassUnitProgressEntity> entityList = new ArrayList<>(classUnitProgressDTOList.size());
        for (ClassUnitProgressDTO progressDTO : classUnitProgressDTOList) {
            StudyPlanClassUnitProgressEntity entity = new StudyPlanClassUnitProgressEntity(null,
                                                                                           progressDTO.getClassName(),
                                                                                           progressDTO.getTotalCount(),
                                                                                           progressDTO.getFinishedCount(),
                                                                                           progressDTO.getSequenceOrder(),
                                                                                           memberId.longValue());
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * Unlike the class-unit mapper, the DTO's unit id is the first argument here and the unit name
     * is filtered. memberId must again be non-null for longValue().
     */
    public static List<StudyPlanUnitProgressEntity> studyPlanUnitProgressFrom(List<UnitProgressDTO> unitProgressDTOList,
                                                                              Long memberId) {
        List<StudyPlanUnitProgressEntity> entityList = new ArrayList<>(unitProgressDTOList.size());
        for (UnitProgressDTO progressDTO : unitProgressDTOList) {
            StudyPlanUnitProgressEntity entity = new StudyPlanUnitProgressEntity(progressDTO.getUnitId(),
                                                                                 String.valueOf(StringUtil.filterBlurbId(progressDTO.getUnitName())),
                                                                                 progressDTO.getUnitStatus(),
                                                                                 progressDTO.getUnitNo(),
                                                                                 memberId.longValue());
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * Creates one entity per level, each carrying memberId first, then the level id, the filtered
     * level name, the status, the current flag and the level number.
     */
    public static List<StudyPlanProgressEntity> studyPlanProgressFrom(List<LevelProgressDTO> levelProgressDTOList,
                                                                      Long memberId) {
        List<StudyPlanProgressEntity> entityList = new ArrayList<>(levelProgressDTOList.size());
        for (LevelProgressDTO levelProgressDTO : levelProgressDTOList) {
            StudyPlanProgressEntity entity = new StudyPlanProgressEntity(memberId,
                                                                         levelProgressDTO.getLevelId(),
                                                                         String.valueOf(StringUtil.filterBlurbId(levelProgressDTO.getLevelName())),
                                                                         levelProgressDTO.getLevelStatus(),
                                                                         levelProgressDTO.isCurrent(),
                                                                         levelProgressDTO.getLevelNo());
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * The level name is copied unfiltered here, unlike the level names in studyPlanProgressFrom.
     */
    public static StudyPlanTargetLevelEntity targetLevelEntityFrom(TargetLevelDTO dto, Long memberId) {
        return new StudyPlanTargetLevelEntity(memberId, dto.getLevelId(), dto.getLevelNo(), dto.getLevelName());
    }

    /**
     * Combines the daily check-in rank and the study-plan progress rank into one entity keyed by
     * the member id.
     */
    public static StudyPlanRankingEntity studyPlanRankingFrom(StudyRankingDTO dto, Long memberId) {
        return new StudyPlanRankingEntity(memberId, dto.getDailyCheckinRank(), dto.getStudyPlanProgressRank());
    }

    /**
     * Builds a ranking row for another learner: the user type is BUDDY, the rank argument is fixed
     * at 0, and memberId is the list owner while dto.getMemberId() is the buddy. The portrait URL
     * joins rankingUrl directly to the DTO's path, so the prefix must supply any separator. For
     * example, "base/" plus "p.jpg" gives "base/p.jpg".
     */
    public static StudyPlanRankingInfoEntity studyPlanBuddyRankingFrom(StudyPlanRankingDTO dto,
                                                                       Long memberId,
                                                                       RankingType rankingType,
                                                                       String rankingUrl) {
        return new StudyPlanRankingInfoEntity(null,
                                              memberId,
                                              rankingType.value(),
                                              UserType.BUDDY.value(),
                                              Integer.valueOf(0),
                                              dto.getMemberId(),
                                              dto.getOrderNo(),
                                              dto.getName(),
                                              dto.getFirstName(),
                                              dto.isLiked(),
                                              rankingUrl + dto.getPortraitUrl(),
                                              dto.isDefaultImg(),
                                              dto.getDaysOrModulesNum(),
                                              dto.getLikesNum(),
                                              dto.getModulePassedMinsAgo());
    }

    /**
     * Stores the check-in days list as a Gson JSON string. Year and month are supplied by the
     * caller rather than read from the response.
     */
    public static StudyPlanCheckInInfoEntity studyPlanCheckInInfoFrom(StudyPlanCheckInInfoResponse response,
                                                                      Long memberId,
                                                                      Integer yearInt,
                                                                      Integer monthInt) {
        return new StudyPlanCheckInInfoEntity(null,
                                              memberId,
                                              yearInt,
                                              monthInt,
                                              new Gson().toJson(response.getCheckinDays()),
                                              response.getLongestCheckinPeriod(),
                                              response.getLongestCheckinDays(),
                                              response.getRecentContinousDays());
    }

    /**
     * Builds the row for the user described by data, using the same entity type as buddy rows,
     * told apart by UserType.USER. Identity and portrait come from UserContextData, and the
     * portrait gets no prefix. Order number, liked flag and minutes-ago are fixed at 0, false and
     * 0, while the rank comes from the DTO.
     */
    public static StudyPlanRankingInfoEntity studyPlanUserRankingFrom(UserRankingInfoDTO dto,
                                                                      Long memberId,
                                                                      UserContextData data,
                                                                      RankingType rankingType) {
        return new StudyPlanRankingInfoEntity(null,
                                              memberId,
                                              rankingType.value(),
                                              UserType.USER.value(),
                                              dto.getRank(),
                                              data.getMemberId(),
                                              0,
                                              data.getUserName(),
                                              data.getFirstName(),
                                              false,
                                              data.getPortraitUrl(),
                                              data.isDefaultImg(),
                                              dto.getDaysOrModulesNum(),
                                              dto.getLikesNum(),
                                              0);
    }

    /**
     * Sets the entity id to memberId and widens the stage number to long; the locked flag and the
     * display text are copied directly.
     */
    public static StudyPlanStageProgressPhoenixEntity studyPlanStageProgressPhoenixFrom(StageProgressPhoenixDTO stageProgressPhoenixDTO,
                                                                                        long memberId) {
        StudyPlanStageProgressPhoenixEntity studyPlanPhoenixStageProgressEntity = new StudyPlanStageProgressPhoenixEntity();
        studyPlanPhoenixStageProgressEntity.setIsStageLocked(stageProgressPhoenixDTO.isStageLocked());
        studyPlanPhoenixStageProgressEntity.setStageNameDisplayText(stageProgressPhoenixDTO.getStageNameDisplayText());
        studyPlanPhoenixStageProgressEntity.setStageNo((long) stageProgressPhoenixDTO.getStageNo());
        studyPlanPhoenixStageProgressEntity.setId(memberId);
        return studyPlanPhoenixStageProgressEntity;
    }

    /**
     * Gives every unit the caller's levelId, which ties these rows to that level; only the unit
     * number and state are copied from each DTO.
     */
    public static List<StudyPlanUnitProgressPhoenixEntity> studyPlanUnitProgressPhoenixFrom(List<UnitProgressPhoenixDTO> unitProgressPhoenixDTOList,
                                                                                            long levelId) {
        ArrayList<StudyPlanUnitProgressPhoenixEntity> studyPlanUnitProgressPhoenixList = new ArrayList<>();
        for (UnitProgressPhoenixDTO unitProgressPhoenixDTO : unitProgressPhoenixDTOList) {
            StudyPlanUnitProgressPhoenixEntity studyPlanUnitProgressPhoenixEntity = new StudyPlanUnitProgressPhoenixEntity();
            studyPlanUnitProgressPhoenixEntity.setLevelId(levelId);
            studyPlanUnitProgressPhoenixEntity.setUnitNo(unitProgressPhoenixDTO.getUnitNo());
            studyPlanUnitProgressPhoenixEntity.setUnitState(unitProgressPhoenixDTO.getUnitState());

            studyPlanUnitProgressPhoenixList.add(studyPlanUnitProgressPhoenixEntity);
        }
        return studyPlanUnitProgressPhoenixList;
    }

    /**
     * Turns each map entry into one row, with the class type from the key and the completed count
     * from the value. All rows share unitNo as their stage number. Row order follows the map's
     * iteration order, and an empty map yields an empty list.
     */
    public static List<StudyPlanClassProgressPhoenixEntity> studyPlanClassProgressPhoenixFrom(Map<String, Integer> classProgressPhoenix,
                                                                                              int unitNo) {
        ArrayList<StudyPlanClassProgressPhoenixEntity> studyPlanClassProgressPhoenixList = new ArrayList<>();
        Set<Map.Entry<String, Integer>> set = classProgressPhoenix.entrySet();
        for (Map.Entry<String, Integer> type : set) {
            StudyPlanClassProgressPhoenixEntity studyPlanClassProgressPhoenixEntity = new StudyPlanClassProgressPhoenixEntity();
            studyPlanClassProgressPhoenixEntity.setClassType(type.getKey());
            studyPlanClassProgressPhoenixEntity.setCompleted(type.getValue());
            studyPlanClassProgressPhoenixEntity.setStageNo(unitNo);
            studyPlanClassProgressPhoenixList.add(studyPlanClassProgressPhoenixEntity);
        }

        return studyPlanClassProgressPhoenixList;
    }

    /**
     * levelTestProgress must be non-null because it is dereferenced twice. The unitNo parameter is
     * written into stageNo, matching studyPlanClassProgressPhoenixFrom.
     */
    public static StudyPlanLevelProgressPhoenixEntity studyPlanLevelProgressPhoenixFrom(LevelProgressPhoenixDTO levelProgressPhoenixDTO,
                                                                                        int unitNo) {
        StudyPlanLevelProgressPhoenixEntity studyPlanLevelProgressPhoenixEntity = new StudyPlanLevelProgressPhoenixEntity();
        studyPlanLevelProgressPhoenixEntity.setLevelNo(levelProgressPhoenixDTO.getLevelNo());
        studyPlanLevelProgressPhoenixEntity.setLevelId(levelProgressPhoenixDTO.getLevelId());
        studyPlanLevelProgressPhoenixEntity.setLevelTestDisplayText(levelProgressPhoenixDTO.getLevelTestProgress()
                                                                                           .getLevelTestDisplayText());
        studyPlanLevelProgressPhoenixEntity.setLevelTestState(levelProgressPhoenixDTO.getLevelTestProgress()
                                                                                         .getLevelTestState());
        studyPlanLevelProgressPhoenixEntity.setStageNo(unitNo);
        return studyPlanLevelProgressPhoenixEntity;
    }

    /**
     * Copies values computed by the caller field by field, without validation. initStageNo is
     * stored separately from stageNo, so the entity keeps both the starting stage and the current
     * stage.
     */
    public static StudyPlanDetailedProgressPhoenixEntity studyPlanDetailedProgressPhoenixFrom(long id,
                                                                                              int stageNo,
                                                                                              String stageNameDisplayText,
                                                                                              int passedDays,
                                                                                              int targetDaysLeft,
                                                                                              int targetLessonCount,
                                                                                              int targetClassCount,
                                                                                              int weeklyStudyHours,
                                                                                              int stageLessonCompleted,
                                                                                              int stageClassCompleted,
                                                                                              int initStageNo) {
        StudyPlanDetailedProgressPhoenixEntity studyPlanDetailedProgressPhoenixEntity = new StudyPlanDetailedProgressPhoenixEntity();
        studyPlanDetailedProgressPhoenixEntity.setId(id);
        studyPlanDetailedProgressPhoenixEntity.setStageNo(stageNo);
        studyPlanDetailedProgressPhoenixEntity.setStageNameDisplayText(stageNameDisplayText);
        studyPlanDetailedProgressPhoenixEntity.setPassedDays(passedDays);
        studyPlanDetailedProgressPhoenixEntity.setTargetDaysLeft(targetDaysLeft);
        studyPlanDetailedProgressPhoenixEntity.setTargetLessonCount(targetLessonCount);
        studyPlanDetailedProgressPhoenixEntity.setTargetClassCount(targetClassCount);
        studyPlanDetailedProgressPhoenixEntity.setWeeklyStudyHours(weeklyStudyHours);
        studyPlanDetailedProgressPhoenixEntity.setStageLessonCompleted(stageLessonCompleted);
        studyPlanDetailedProgressPhoenixEntity.setStageClassCompleted(stageClassCompleted);
        studyPlanDetailedProgressPhoenixEntity.setInitStageNo(initStageNo);
        return studyPlanDetailedProgressPhoenixEntity;
    }

    /**
     * Passes memberId as the key and repeats memberId.longValue() in four more long arguments; the
     * fifth argument is always an empty string. Only the target level name is filtered, and
     * memberId must be non-null.
     */
    public static StudyPlanOverallEntity studyPlanOverallFrom(StudyPlanOverallResponse response, Long memberId) {
        return new StudyPlanOverallEntity(memberId,
                                          response.getCurrentFinishedPercentage(),
                                          response.getShouldFinishedPercentage(),
                                          response.getRemainDays(),
                                          "",
                                          response.getWeeklyTaskIndex(),
                                          String.valueOf(StringUtil.filterBlurbId(response.getTargetLevelName())),
                                          memberId.longValue(),
                                          response.getCurrentFinishedOfflinePercentage(),
                                          response.getShouldFinishedOfflinePercentage(),
                                          response.getSupportOffline(),
                                          response.getContinuouslyCheckinDays(),
                                          response.getCheckedInToday(),
                                          response.getJoinedGroup(),
                                          response.getProgressStatus(),
                                          response.getNeedToShowMonthlyReport(),
                                          memberId.longValue(),
                                          memberId.longValue(),
                                          memberId.longValue());
    }

    /**
     * Keys the entity like studyPlanOverallFrom, repeating memberId in three long arguments. Every
     * other value comes from the caller rather than from a response object.
     */
    public static StudyPlanOverallPhoenixEntity studyPlanOverallPhoenixFrom(Long memberId,
                                                                            int progressPercentage,
                                                                            boolean isSupportOffline,
                                                                            boolean isSupportCheckedInToday,
                                                                            int continuouslyCheckinDays) {
        return new StudyPlanOverallPhoenixEntity(memberId,
                                                 progressPercentage,
                                                 isSupportOffline,
                                                 isSupportCheckedInToday,
                                                 continuouslyCheckinDays,
                                                 memberId.longValue(),
                                                 memberId.longValue(),
                                                 memberId.longValue());
    }

    /**
     * Copies the level-zero home page figures into one entity keyed by the boxed member id; only
     * the title is filtered.
     */
    public static LevelZeroHomeEntity levelZeroHomePageFrom(LevelZeroHomePageResponse response, long memberId) {
        return new LevelZeroHomeEntity(
                Long.valueOf(memberId),
                response.getElapsedDays(),
                response.getTotalDays(),
                String.valueOf(StringUtil.filterBlurbId(response.getTitle())),
                response.getCompletedProgressPercentage(),
                response.isShowingCongratulations(),
                response.isShowingHardSwitchPopup(),
                response.isShowingCountdowningTooltip(),
                response.getTotalTimeSpentInMins(),
                response.getThisWeekTimeSpentInMins(),
                response.getTotalPassedModules(),
                response.getAcademicAverageScore(),
                response.getConfidenceAverageScore(),
                response.getGoalAverageScore());

    }

    /**
     * Puts each evaluation's unit id, boxed as Long, first and its 1-based list position second,
     * so the stored order follows the server's order. The skipped status is copied as is.
     */
    public static List<LevelZeroEvaluationEntity> levelZeroEvaluationFrom(List<LevelZeroEvaluationDTO> list) {
        List<LevelZeroEvaluationEntity> entityList = new ArrayList<>();
        int index = 1;
        for (LevelZeroEvaluationDTO dto : list) {
            LevelZeroEvaluationEntity evaluationEntity = new LevelZeroEvaluationEntity(Long.valueOf(dto.getUnitId()),
                                                                                       index,
                                                                                       dto.getHasSkiped());
            entityList.add(evaluationEntity);
            index++;
        }
        return entityList;
    }

    /**
     * Tags every category entity with unitId, once inside the key expression and again as a Long
     * in the last argument. The name and description are filtered.
     */
    public static List<LevelZeroEvaluationCategoryEntity> levelZeroEvaluationCategoryFrom(List<EvaluationDTO> list,
                                                                                          int unitId) {
        List<LevelZeroEvaluationCategoryEntity> entityList = new ArrayList<>();
        for (EvaluationDTO dto : list) {
            LevelZeroEvaluationCategoryEntity entity = new LevelZeroEvaluationCategoryEntity(dto.getCategory() + unitId,
                                                                                             dto.getCategory(),
                                                                                             String.valueOf(StringUtil.filterBlurbId(dto.getName())),
                                                                                             String.valueOf(StringUtil.filterBlurbId(dto.getDescr())),
                                                                                             dto.getSelectedOptionId(),
                                                                                             Long.valueOf(unitId));
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * Option keys join category, categoryCode and the option id as text. With category 2,
     * categoryCode "A" and option id 5, the key is "2A5", and the parent reference is "A2", since
     * the last argument puts categoryCode first.
     */
    public static List<LevelZeroEvaluationOptionEntity> levelZeroEvaluationOptionFrom(List<EvaluationOptionDTO> list,
                                                                                       int category,
                                                                                       String categoryCode) {
        List<LevelZeroEvaluationOptionEntity> entityList = new ArrayList<>();
        for (EvaluationOptionDTO dto : list) {
            LevelZeroEvaluationOptionEntity entity = new LevelZeroEvaluationOptionEntity(String.valueOf(category) + categoryCode + dto.getOptionId(),
                                                                                         dto.getOptionId(),
                                                                                         String.valueOf(StringUtil.filterBlurbId(dto.getOptionDescr())),
                                                                                         categoryCode + category);
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * The order number is supplied by the caller. The unit id and member id are boxed to Long, and
     * only the unit name is filtered.
     */
    public static LevelZeroRecommendationEntity levelZeroRecommendationEntityFrom(RecommendationDTO dto,
                                                                                  int orderNo,
                                                                                  long memberId) {

        return new LevelZeroRecommendationEntity(Long.valueOf(dto.getUnitId()),
                                                 orderNo,
                                                 dto.getImage(),
                                                 dto.getUnitIcon(),
                                                 String.valueOf(StringUtil.filterBlurbId(dto.getUnitName())),
                                                 dto.getProgressPercentage(),
                                                 dto.getItemType(),
                                                 Long.valueOf(memberId));

    }

    /**
     * Reads the class list from the response and numbers the entries from 1 in list order. Each
     * row also carries its unit id as a Long and a filtered status string.
     */
    public static List<LevelZeroClassProgressEntity> levelZeroClassProgressFrom(LevelZeroClassProgressResponse response) {
        List<LevelZeroClassProgressEntity> entityList = new ArrayList<>();
        int index = 1;
        for (CenterClassProgressDTO dto : response.getClassProgress()) {
            LevelZeroClassProgressEntity classProgressEntity = new LevelZeroClassProgressEntity(Long.valueOf(dto.getUnitId()),
                                                                                                index,
                                                                                                dto.getClassId(),
                                                                                                dto.getTopCategory(),
                                                                                                dto.getProvider(),
                                                                                                dto.getStatus(),
                                                                                                String.valueOf(StringUtil.filterBlurbId(dto.getStatusString())),
                                                                                                dto.getTopic(),
                                                                                                dto.getSchedule(),
                                                                                                dto.getLocation(),
                                                                                                dto.getImage(),
                                                                                                dto.getClassLink(),
                                                                                                dto.isShowingNoClassSchedule(),
                                                                                                dto.isClassClickable());
            entityList.add(classProgressEntity);
            index++;
        }
        return entityList;
    }

    /**
     * Keeps only the unit id and the 1-based position of each target; the per-category details
     * come from levelZeroUnitTargetEntitiesFrom.
     */
    public static List<LevelZeroUnitTargetsEntity> levelZeroUnitTargetFrom(LevelZeroUnitTargetsResponse response) {
        List<LevelZeroUnitTargetsEntity> list = new ArrayList<>();
        int index = 1;
        for (LevelZeroUnitTargetDTO dto : response.getUnitTargets()) {
            LevelZeroUnitTargetsEntity entity = new LevelZeroUnitTargetsEntity(Long.valueOf(dto.getUnitId()), index);
            list.add(entity);
            index++;
        }

        return list;
    }

    /**
     * Builds one entity per category target of a single unit. The first argument combines the
     * category and the unit id with +, and the last argument repeats the unit id as a Long.
     */
    public static List<LevelZeroUnitTargetEntity> levelZeroUnitTargetEntitiesFrom(LevelZeroUnitTargetDTO dto) {
        List<LevelZeroUnitTargetEntity> list = new ArrayList<>();

        for (LevelZeroCategoryTargetDTO categoryTargetDTO : dto.getTargets()) {
            LevelZeroUnitTargetEntity entity = new LevelZeroUnitTargetEntity(categoryTargetDTO.getCategory() + dto
                                                                                     .getUnitId(),
                                                                             categoryTargetDTO.getCategory(),
                                                                             String.valueOf(StringUtil.filterBlurbId(categoryTargetDTO.getTitle())),
                                                                             categoryTargetDTO.isGoalSet(),
                                                                             String.valueOf(StringUtil.filterBlurbId(categoryTargetDTO.getDescription())),
                                                                             Long.valueOf(dto.getUnitId()));
            list.add(entity);
        }
        return list;
    }

    /**
     * Maps the goal options of one category. The parent reference dto.getCategory() + unitId has
     * the same form as the key levelZeroUnitTargetEntitiesFrom builds from category and unit id,
     * so the two line up when unitId is that unit's id.
     */
    public static List<LevelZeroUnitOptionEntity> levelZeroUnitOptionEntitiesFrom(LevelZeroCategoryTargetDTO dto,
                                                                                   int unitId) {
        List<LevelZeroUnitOptionEntity> list = new ArrayList<>();
        for (LevelZeroGoalOptionDTO goalOptionDTO : dto.getOptions()) {
            // The key evaluates category, option id and unitId with + from left to right before
            // String.valueOf, so its form depends on the type getCategory returns.
            LevelZeroUnitOptionEntity entity = new LevelZeroUnitOptionEntity(String.valueOf(dto.getCategory() + goalOptionDTO
                    .getOptionId() + unitId),
                                                                             goalOptionDTO.getOptionId(),
                                                                             String.valueOf(StringUtil.filterBlurbId(goalOptionDTO.getOptionName())),
                                                                             dto.getCategory() + unitId);
            list.add(entity);
        }

        return list;
    }

    /**
     * Copies unit progress into an entity keyed by the boxed unit id and tagged with the boxed
     * member id; only the unit name is filtered.
     */
    public static LevelZeroUnitProgressEntity levelZeroUnitProgressEntityFrom(LevelZeroUnitProgressDTO dto,
                                                                               long memberId) {
        return new LevelZeroUnitProgressEntity(Long.valueOf(dto.getUnitId()),
                                               String.valueOf(StringUtil.filterBlurbId(dto.getUnitName())),
                                               dto.getUnitNo(),
                                               dto.getUnitIcon(),
                                               dto.getProgressPercentage(),
                                               Long.valueOf(memberId));
    }

}
