/*
 * Loads study plan data through the inherited data provider, turns the raw data objects into
 * domain models, and stores them on the shared user model. Several loaders fetch from the server,
 * add the blurb ids found in the response to one of three persisted string sets, and on a
 * DataAccessException ask the provider for a local copy limited to those stored ids. The
 * conversion and the write to the user usually happen in a finally block, so fresh and fallback
 * data take the same path. Phoenix and classic users have separate loaders, id sets and user
 * fields, chosen by user.isPhoenix(). The write-back methods (check-in, group switch, likes,
 * report status, weekly goal) change models that an earlier overall or ranking load must already
 * have placed on the user.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.data.GetLegalDisclaimerData;
import com.ef.core.datalayer.repository.data.LevelInfoData;
import com.ef.core.datalayer.repository.data.ProverbData;
import com.ef.core.datalayer.repository.data.onboarding.OnboardingToDoListData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.DailyCheckInData;
import com.ef.core.datalayer.repository.data.studyplan.GoalInfoPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.OfflineClassProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.repository.data.studyplan.StageProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanMonthlyReportData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;
import com.ef.core.datalayer.repository.data.studyplan.UnitProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.UserType;
import com.ef.core.datalayer.repository.data.studyplan.WeeklyResetInfoData;
import com.ef.efekta.baas.retrofit.model.response.ConfirmLegalDisclaimerResponse;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.GetLegalDisclaimer;
import com.ef.engage.domainlayer.model.GoalInfoPhoenix;
import com.ef.engage.domainlayer.model.LevelProgressPhoenix;
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix;
import com.ef.engage.domainlayer.model.OnboardingToDoList;
import com.ef.engage.domainlayer.model.Proverb;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.StageProgressPhoenix;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanCheckInInfo;
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix;
import com.ef.engage.domainlayer.model.StudyPlanInfoPhoenix;
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.ef.engage.domainlayer.model.StudyPlanOverallPhoenix;
import com.ef.engage.domainlayer.model.StudyPlanProgress;
import com.ef.engage.domainlayer.model.StudyPlanRanking;
import com.ef.engage.domainlayer.model.StudyPlanRankings;
import com.ef.engage.domainlayer.model.StudyPlanReport;
import com.ef.engage.domainlayer.model.StudyPlanReports;
import com.ef.engage.domainlayer.model.UnitProgressPhoenix;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserAchievement;
import com.ef.engage.domainlayer.model.WeeklyProgress;
import com.ef.engage.domainlayer.model.WeeklyResetInfo;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Domain-side gateway for study plan data. Each loader writes what it gets into the injected user
 * model so other code can read it from there. Most loaders also return a result that starts out
 * successful and is marked failed when a DataAccessException (or, for the onboarding and overall
 * loaders, any other exception) is caught.
 */
public class StudyPlanUtilities extends BaseProvider implements AbstractStudyPlanUtilities {
    /**
     * Shared model that every loader writes into. Several methods dereference objects it holds,
     * such as the classic or Phoenix overall and the rankings, so those must be loaded before
     * those methods are called.
     */
    @Inject
    User user;
    /**
     * Bound to the main looper when the object is built. Only getStudyPlanOverallPhoenix uses it,
     * to hand the user update to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Injection fills the user field here, so the user is null for any code that runs before the
     * constructor finishes.
     */
    public StudyPlanUtilities() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Merges ids into the stored set under "onBoardingBlurbList" without changing the set that was
     * read, because the new HashSet receives a copy. It writes back only when the merged set grew.
     * Example: stored {"3","5"} and ids {5,7} give {"3","5","7"}, size 3 > 2, so it saves; ids
     * {3,5} leave the size at 2 and nothing is written. The stored set must not be null, because
     * addAll would throw on null.
     */
    private void addOnBoardingBlurbIds(final Set<Integer> ids) {
        Set<String> idList = dataProvider.getSetsSP(null, "onBoardingBlurbList");
        Set<String> target = new HashSet<String>();
        target.addAll(idList);
        for(Integer id: ids) {
            target.add(String.valueOf(id));
        }
        if (target.size() > idList.size()) {
            dataProvider.saveSetsSP(null, "onBoardingBlurbList",target);
        }
    }

    /**
     * Same merge-and-save-if-grown step as the onboarding version, but on the classic study plan
     * key. This set is kept apart from the Phoenix one, so each variant's cached fallback asks
     * only for its own ids.
     */
    private void addStudyPlanBlurbIds(final Set<Integer> ids) {
        Set<String> idList = dataProvider.getSetsSP(null, "studyPlanBlurbList");
        Set<String> target = new HashSet<String>();
        target.addAll(idList);
        for(Integer id: ids) {
            target.add(String.valueOf(id));
        }
        if (target.size() > idList.size()) {
            dataProvider.saveSetsSP(null, "studyPlanBlurbList",target);
        }
    }

    /**
     * Same merge step for the Phoenix key, used by the Phoenix overall, detailed progress and
     * badge loaders.
     */
    private void addStudyPlanPhoenixBlurbIds(final Set<Integer> ids) {
        Set<String> idList = dataProvider.getSetsSP(null, "studyPlanPhoenixBlurbList");
        Set<String> target = new HashSet<String>();
        target.addAll(idList);
        for(Integer id: ids) {
            target.add(String.valueOf(id));
        }
        if (target.size() > idList.size()) {
            dataProvider.saveSetsSP(null, "studyPlanPhoenixBlurbList",target);
        }
    }

    /**
     * Exceptions from the provider propagate, and nothing is stored in that case.
     */
    @Override
    public boolean confirmLegalDisclaimer() throws DataAccessException {
        ConfirmLegalDisclaimerResponse response = dataProvider.confirmLegalDisclaimer();

        // TextUtils.isEmpty treats null and "" as empty, so a response without a time never
        // overwrites a time stored earlier.
        if (!TextUtils.isEmpty(response.getConfirmedTime())) {
            dataProvider.saveStringSP(null, "legalDisclaimConfirmedTime", response.getConfirmedTime());
        }
        return response.isSuccess();
    }

    /**
     * The flag is cleared and the user context persisted only after the server call returns. If
     * confirmStudyPlan throws, the user still counts as needing to create a plan.
     */
    @Override
    public void confirmStudyPlan(final int levelId)  throws DataAccessException {
        dataProvider.confirmStudyPlan(levelId);
        user.setStudyPlanNeedCreate(false);
        dataProvider.UpdateCurrentUserContextToDatabase();
    }

    /**
     * Records the check-in on whichever overall model matches the user's variant, then returns a
     * model copy of the response. The matching overall must already be on the user, since it is
     * dereferenced without a null check.
     */
    @Override
    public DailyCheckIn dailyCheckIn() throws DataAccessException {
        DailyCheckInData data = dataProvider.dailyCheckIn();
        if (user.isPhoenix()) {
            user.getStudyPlanOverallPhoenix().getStudyPlanSocialInfo().setContinouslyCheckinDays(data.getCheckinDaysNum());
            user.getStudyPlanOverallPhoenix().getStudyPlanSocialInfo().setCheckedinToday(true);
            Log.d("DailyCheckin", "Set the data of daily check in");
        } else {
            user.getStudyPlanOverall().setContinuouslyCheckinDays(data.getCheckinDaysNum());
            user.getStudyPlanOverall().setCheckedInToday(true);

            Log.d("DailyCheckin", "Set the data of daily check in");
        }

        // The returned object is built from the raw data. It is not one of the objects just
        // updated on the user.
        return DailyCheckIn.Companion.clone(data);
    }

    /**
     * With useCache true, the local copy is read, restricted to the stored onboarding ids.
     * Otherwise the server is asked. Either way, the keys of the response's blurb map are added to
     * the stored ids and the map becomes the result data.
     */
    @Override
    public DataLoadedResult<Map<Integer, String>> fetchOnboardingTodoList(final boolean useCache) {
        DataLoadedResult<Map<Integer, String>> result = new DataLoadedResult<Map<Integer, String>>(true);
        OnboardingToDoListData onboardingToDoListData = null;
        try {
            if (useCache) {
                onboardingToDoListData = dataProvider.getOnboardingTodoList(getOnBoardingBlurbIds());
            } else {
                onboardingToDoListData = dataProvider.fetchOnboardingTodoList();
            }
            addOnBoardingBlurbIds(onboardingToDoListData.getBlurbDataMap().keySet());
            result.setData(onboardingToDoListData.getBlurbDataMap());
        } catch (DataAccessException e) {
            // Fallback to the local copy. Its blurb map is not put into the result, but the
            // finally block still pushes it to the user.
            onboardingToDoListData = dataProvider.getOnboardingTodoList(getOnBoardingBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } catch (Exception e) {
            result.setSuccessful(false);
            result.setErrorInfo(new ErrorObject.Builder().setMsgDetail(e.getMessage()).build());
            e.printStackTrace();
            Log.e("Database", e.getMessage());
        } finally {
            // Runs for fresh, cached and fallback data alike, and replaces the user's onboarding
            // list whenever some data was obtained.
            if (onboardingToDoListData != null) {
                user.setOnboardingToDoList(OnboardingToDoList.Companion.cloneFrom(onboardingToDoListData));
            }
        }

        return result;
    }

    @Override
    public DataLoadedResult<StudyPlanBadgesData> getActionBadgeDataList() throws DataAccessException {
        DataLoadedResult<StudyPlanBadgesData> result =  new DataLoadedResult<StudyPlanBadgesData>(true);
        StudyPlanBadgesData studyPlanBadgesData = null;
        // Read once before the try, so the same variant decides both which id set is recorded and
        // which one the fallback uses.
        boolean isPhoenix = (boolean) user.isPhoenix();
        try {
            studyPlanBadgesData = dataProvider.getActionBadges();

            if (isPhoenix) {
                addStudyPlanPhoenixBlurbIds(studyPlanBadgesData.getBlurbDataMap().keySet());
            } else {
                addStudyPlanBlurbIds(studyPlanBadgesData.getBlurbDataMap().keySet());
            }

            if (studyPlanBadgesData != null) {
                result.setData(studyPlanBadgesData);
            }
        } catch (DataAccessException e) {
            // The fallback takes the id set that matches the variant and restores the stored
            // badges for those ids.
            List<Integer> ids = null;
            if (isPhoenix)
                ids = getStudyPlanPhoenixBlurbIds();
            else
                ids = getStudyPlanBlurbIds();

            studyPlanBadgesData = dataProvider.restoreStudyPlanActionBadges(ids);
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            // Sets the data again so that fallback badges also reach the caller. Then every raw
            // badge is converted and the user's badge list is replaced as a whole.
            if (studyPlanBadgesData != null) {
                result.setData(studyPlanBadgesData);
                List<StudyPlanActionBadge> list = new ArrayList<StudyPlanActionBadge>();
                for (ActionBadgeData raw : studyPlanBadgesData.getActionBadgeDatas()) {
                    list.add(new StudyPlanActionBadge().cloneFrom(raw));
                }
                user.setActionBadgeList(list);
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<List<ActionBadgeInfoData>> getActionBadgeInfoDataList(final String eventName) {
        DataLoadedResult<List<ActionBadgeInfoData>> result =  new DataLoadedResult<List<ActionBadgeInfoData>>(true);
        List<ActionBadgeInfoData> list = null;
        try {
            list = dataProvider.getActionBadgesInfo(eventName);
            if (list != null) {
                result.setData(list);
            }
        } catch (DataAccessException e) {
            list = dataProvider.restoreStudyPlanActionBadgesInfo(eventName);
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            if (list != null) {
                result.setData(list);
                // The user's info list is replaced on each call, so it holds the info of the most
                // recently loaded event.
                List<StudyPlanActionBadgeInfo> infoList = new ArrayList<StudyPlanActionBadgeInfo>();
                for (ActionBadgeInfoData infoData : list) {
                    infoList.add(new StudyPlanActionBadgeInfo().cloneFrom(infoData));
                }
                user.setActionBadgeInfoList(infoList);
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<BadgesShareData> getBadgesShareInfo(final int badgeType, final int badgeLevel) {
        DataLoadedResult<BadgesShareData> result =  new DataLoadedResult<BadgesShareData>(true);
        try {
            BadgesShareData data = dataProvider.getBadgesShare(badgeType, badgeLevel);
            if (data != null) {
                result.setData(data);
            }
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public DataLoadedResult<GetLegalDisclaimer> getLegalDisclaimer() {
        DataLoadedResult<GetLegalDisclaimer> result =  new DataLoadedResult<GetLegalDisclaimer>(true);
        try {
            GetLegalDisclaimerData data = dataProvider.getLegalDisclaimer();
            // Stores the confirmed time under the same key as confirmLegalDisclaimer, and only
            // when it is non-empty.
            if (!TextUtils.isEmpty(data.getConfirmedTime())) {
                dataProvider.saveStringSP(null, "legalDisclaimConfirmedTime", data.getConfirmedTime());
            }
            result.setData(new GetLegalDisclaimer(data.getNeedShow(), data.getConfirmedTime()));
        } catch (DataAccessException e) {
            e.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(new ErrorObject
                    .Builder()
                    .setCode(e.getErrorCode())
                    .setMsgDetail(e.getMessage())
                    .build());
        }
        return result;
    }

    @Override
    public DataLoadedResult<Proverb> getProverb() {
        DataLoadedResult<Proverb> result =  new DataLoadedResult<Proverb>(true);
        try {
            ProverbData data = dataProvider.getProverb();
            result.setData(new Proverb().cloneFrom(data));
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public ScholarBadge getScholarBadgeProgress() throws DataAccessException {
        ScholarBadgeData scholarBadgeData = dataProvider.getScholarBadgeProgress();
        if (scholarBadgeData != null) {
            return ScholarBadge.Companion.clone(scholarBadgeData);
        }
        return  null;
    }

    @Override
    public DataLoadedResult<StudyPlanCheckInInfoData> getStudyPlanCheckInInfo(final int year, final int month, final boolean needExtraData) {
        DataLoadedResult<StudyPlanCheckInInfoData> result = new DataLoadedResult<StudyPlanCheckInInfoData>(true);
        StudyPlanCheckInInfoData data = null;
        try {
            data = dataProvider.fetchStudyPlanCheckInInfo(year, month, needExtraData);
            result.setData(data);
            // Returning here still runs the finally block, which skips the user because the data
            // is null. The caller gets a successful result with null data.
            if (data==null) {
                return result;
            }
        } catch (DataAccessException e) {
            data = dataProvider.getStudyPlanCheckInInfo(year, month);
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            // Adds the month's info to the user instead of replacing a list, so repeated calls for
            // different months build up entries on the user.
            if (data != null) {
                StudyPlanCheckInInfo info = new StudyPlanCheckInInfo().cloneFrom(data);
                user.addStudyPlanCheckInInfo(info);
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<StudyPlanDetailedProgressPhoenixData>  getStudyPlanDetailedProgressPhoenix() {
        DataLoadedResult<StudyPlanDetailedProgressPhoenixData> result =  new DataLoadedResult<StudyPlanDetailedProgressPhoenixData>(true);
        StudyPlanDetailedProgressPhoenixData data = null;
        try {
            data = dataProvider.fetchStudyPlanProgressPhoenix();
            // This runs before setData, so if recording the ids throws, the result gets no data.
            addStudyPlanPhoenixBlurbIds(data.getBlurbDataMap().keySet());
            result.setData(data);
        } catch (DataAccessException e) {
            data = dataProvider.getStudyPlanDetailedProgressPhoenix(getStudyPlanPhoenixBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            // Convert the raw stage progress into model objects
            List<StageProgressPhoenix> phoenixStageList = new ArrayList<>();

            // For every stage
            for (StageProgressPhoenixData stageProgressRaw : data.getStageProgress()) {
                ArrayList<LevelProgressPhoenix> levelProgressList = new ArrayList<>();

                // For every level
                for (LevelProgressPhoenixData levelProgressRaw : stageProgressRaw.getLevelProgressList()) {
                    ArrayList<UnitProgressPhoenix> unitProgressList = new ArrayList<>();
                    // For every unit
                    for (UnitProgressPhoenixData unitProgressRaw : levelProgressRaw.getUnitProgressList()) {
                        // Unit numbers are turned into strings because UnitProgressPhoenix takes
                        // the number as text.
                        unitProgressList.add(new UnitProgressPhoenix(String.valueOf(unitProgressRaw.getUnitNo()), unitProgressRaw.getUnitState()));
                    }

                    levelProgressList.add(new LevelProgressPhoenix(levelProgressRaw.getLevelNo(), levelProgressRaw.getLevelTestDisplayText(),
                            levelProgressRaw.getLevelTestState(), unitProgressList));
                }

                ArrayList<OfflineClassProgressPhoenix> classProgresses = new ArrayList<>();
                for (OfflineClassProgressPhoenixData classProgressRaw : stageProgressRaw.getClassProgress()) {
                    classProgresses.add(new OfflineClassProgressPhoenix(classProgressRaw.getClassType(), classProgressRaw.getCompleted()));
                }

                phoenixStageList.add(new StageProgressPhoenix(stageProgressRaw.getStageNo(), stageProgressRaw.getStageNameDisplayText(), stageProgressRaw.isStageLocked(),
                        classProgresses, levelProgressList));
            }

            // The user's detailed progress model is built straight from the raw data through
            // cloneFrom.
            StudyPlanDetailedProgressPhoenix studyPlanDetailedProgressPhoenix = new StudyPlanDetailedProgressPhoenix().cloneFrom(data);
            user.setStudyPlanDetailedProgressPhoenix(studyPlanDetailedProgressPhoenix);
        }
        return result;
    }

    @Override
    public void getStudyPlanInfo() throws DataAccessException {
        StudyPlanInfoData studyPlanInfoData = dataProvider.fetchStudyPlanInfo();
        saveStudyPlanGoalInfo(studyPlanInfoData);
    }

    @Override
    public void getStudyPlanInfoPhoenix() throws DataAccessException {
        StudyPlanInfoPhoenixData studyPlanInfoPhoenixData = dataProvider.fetchStudyPlanInfoPhoenix();
        saveStudyPlanGoalInfoPhoenix(studyPlanInfoPhoenixData);
    }

    /**
     * Turns the stored onboarding ids back into integers for the cached lookup. The order follows
     * the set's iteration, so it is not sorted. Values written by addOnBoardingBlurbIds come from
     * String.valueOf on ints, so they parse back with Integer.valueOf.
     */
    private List<Integer> getOnBoardingBlurbIds() {
        Set<String> idList = dataProvider.getSetsSP(null, "onBoardingBlurbList");
        List<Integer> targetList = new ArrayList<Integer>();
        for(String id : idList) {
            targetList.add(Integer.valueOf(id));
        }
        return targetList;
    }

    @Override
    public DataLoadedResult<Map<Integer, String>> getStudyPlanOverall(final boolean useCache) {
        DataLoadedResult<Map<Integer, String>> result =  new DataLoadedResult<Map<Integer, String>>(true);
        StudyPlanOverallData studyPlanOverallData = null;
        try {
            if (useCache) {
                studyPlanOverallData = dataProvider.getStudyPlanOverall(getStudyPlanBlurbIds());
            } else {
                studyPlanOverallData = dataProvider.fetchStudyPlanOverall();
            }

            addStudyPlanBlurbIds(studyPlanOverallData.getBlurbDataMap().keySet());
            result.setData(studyPlanOverallData.getBlurbDataMap());
        } catch (DataAccessException e) {
            studyPlanOverallData = dataProvider.getStudyPlanOverall(getStudyPlanBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } catch (Exception e) {
            result.setSuccessful(false);
            result.setErrorInfo(new ErrorObject.Builder().setMsgDetail(e.getMessage()).build());
            e.printStackTrace();
            Log.e("Database", e.getMessage());
        } finally {
            if (studyPlanOverallData != null) {
                user.setStudyPlanOverall(new StudyPlanOverall().cloneFrom(studyPlanOverallData));
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<Map<Integer, String>>  getStudyPlanOverallPhoenix(final boolean useCache) {
        DataLoadedResult<Map<Integer, String>> result =  new DataLoadedResult<Map<Integer,String>>(true);
        StudyPlanOverallPhoenixData studyPlanOverallPhoenixData = null;
        try {
            if (useCache) {
                studyPlanOverallPhoenixData = dataProvider.getStudyPlanOverallPhoenix(getStudyPlanPhoenixBlurbIds());
            } else {
                studyPlanOverallPhoenixData = dataProvider.fetchStudyPlanOverallPhoenix();
            }
            addStudyPlanPhoenixBlurbIds(studyPlanOverallPhoenixData.getBlurbDataMap().keySet());
            result.setData(studyPlanOverallPhoenixData.getBlurbDataMap());
        } catch (DataAccessException e) {
            studyPlanOverallPhoenixData = dataProvider.getStudyPlanOverallPhoenix(getStudyPlanPhoenixBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } catch (Exception e) {
            result.setSuccessful(false);
            result.setErrorInfo(new ErrorObject.Builder().setMsgDetail(e.getMessage()).build());
            e.printStackTrace();
            Log.e("Database", e.getMessage());
        } finally {
            if (studyPlanOverallPhoenixData != null) {
                // Conversion happens on the calling thread, and the value is final so the Runnable
                // can capture it.
                final StudyPlanOverallPhoenix studyPlanOverallPhoenix = StudyPlanOverallPhoenix.Companion.cloneFrom(studyPlanOverallPhoenixData);

                // The assignment is posted, so it runs after this method has returned. Until the
                // main loop handles it, the user still holds the previous Phoenix overall, which
                // dailyCheckIn and switchGroup dereference.
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        user.setStudyPlanOverallPhoenix(studyPlanOverallPhoenix);
                    }
                });
            }

        }
        return result;
    }

    @Override
    public DataLoadedResult<StudyPlanProgressData>  getStudyPlanProgress() {
        DataLoadedResult<StudyPlanProgressData> result =  new DataLoadedResult<StudyPlanProgressData>(true);
        StudyPlanProgressData studyPlanProgressData = null;

        try {
            // If no classic overall has been loaded yet, false is sent. Example: a fresh user with
            // a null overall requests progress without offline support.
            studyPlanProgressData = dataProvider.fetchStudyPlanProgress(this.user.getStudyPlanOverall() == null ? false
                    : this.user.getStudyPlanOverall().getSupportOffline());
            addStudyPlanBlurbIds(studyPlanProgressData.getBlurbDataMap().keySet());
            result.setData(studyPlanProgressData);
        } catch (DataAccessException e) {
            studyPlanProgressData = dataProvider.getStudyPlanProgress(getStudyPlanBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            List<StudyPlanProgress> list = new ArrayList<StudyPlanProgress>();
            for(LevelProgressData raw : studyPlanProgressData.getLevelProgress()) {
                list.add(new StudyPlanProgress().cloneFrom(raw));
            }
            user.setStudyPlanProgress(list);
        }
        return result;
    }

    @Override
    public DataLoadedResult<StudyPlanRankings> getStudyPlanRanking(final RankingType rankingType, final int pageSize, final int pageNum, final boolean onlyShowFollowed) {
        DataLoadedResult<StudyPlanRankings> result = new DataLoadedResult<StudyPlanRankings>(true);
        List<StudyPlanRankingData> list = null;
        try {
            list = dataProvider.fetchStudyPlanRanking(rankingType, pageSize, pageNum, onlyShowFollowed);
        } catch (DataAccessException e) {
            // The local lookup takes only the ranking type, so a cached fallback is tried only for
            // the first page. A failed later page ends with null data.
            if (pageNum == 1) {
                list = dataProvider.getStudyPlanRanking(rankingType);
            }
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            // A null or empty list leaves the data explicitly null and leaves the user's rankings
            // unchanged.
            if (list != null && !list.isEmpty()) {
                StudyPlanRankings studyPlanRankings = getRankingInfoFrom(list, rankingType, onlyShowFollowed);

                // Only check-in and study-pace rankings are kept on the user. Other ranking types
                // are returned but not stored.
                if (rankingType == RankingType.DAILY_CHECKING_IN) {
                    user.setCheckInRankings(studyPlanRankings);
                } else if (rankingType == RankingType.STUDY_PACE) {
                    user.setStudyPaceRankings(studyPlanRankings);
                }

                // Builds a second StudyPlanRankings from the same list, so the returned object and
                // the one held by the user are separate instances. Like updates in likeBuddy reach
                // only the user's copy.
                result.setData(getRankingInfoFrom(list, rankingType, onlyShowFollowed));
            } else {
                result.setData(null);
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<StudyPlanReports> getStudyPlanReports(final int pageSize, final int pageNumber) {
        DataLoadedResult<StudyPlanReports> result = new DataLoadedResult<StudyPlanReports>(true);
        List<StudyPlanMonthlyReportData> list = null;
        try {
            list = dataProvider.fetchStudyPlanMonthlyReports(pageSize, pageNumber);
            if (list == null) {
                return result;
            }
        } catch (DataAccessException e) {
            // The fallback reads all stored monthly reports regardless of pageSize and pageNumber.
            list = dataProvider.getStudyPlanMonthlyReports();
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            // The same wrapped reports object is set on the user and returned, so changes through
            // either reference are visible in both.
            if (list != null) {
                StudyPlanReports studyPlanRaw = getReportsFrom(list);
                user.setStudyPlanReports(studyPlanRaw);
                result.setData(studyPlanRaw);
            }
        }
        return result;
    }

    /**
     * Converts the stored classic ids to integers in the set's iteration order. It is used by both
     * the cached and the fallback paths of the classic loaders.
     */
    private List<Integer> getStudyPlanBlurbIds() {
        Set<String> idList = dataProvider.getSetsSP(null, "studyPlanBlurbList");
        List<Integer> targetList = new ArrayList<Integer>();
        for(String id : idList) {
            targetList.add(Integer.valueOf(id));
        }
        return targetList;
    }

    /**
     * Phoenix counterpart of the classic id reader, used by the Phoenix overall, detailed progress
     * and badge fallbacks.
     */
    private List<Integer> getStudyPlanPhoenixBlurbIds() {
        Set<String> idList = dataProvider.getSetsSP(null, "studyPlanPhoenixBlurbList");
        List<Integer> targetList = new ArrayList<Integer>();
        for(String id : idList) {
            targetList.add(Integer.valueOf(id));
        }
        return targetList;
    }

    @Override
    public DataLoadedResult<String> getUmbracoByKey(final String umbracoKey) {
        DataLoadedResult<String> result =  new DataLoadedResult<String>(true);
        try {
            result.setData(dataProvider.fetchUmbracoByKey(umbracoKey));
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public DataLoadedResult<StudyPlanAchievementData> getUserAchievementInfo() throws DataAccessException {
        DataLoadedResult<StudyPlanAchievementData> result = new DataLoadedResult<StudyPlanAchievementData>(true);
        StudyPlanAchievementData data = null;

        try {
            data = dataProvider.getUserAchievementInfo();
            if (data != null) {
                result.setData(data);
            }
        } catch (DataAccessException e) {
            data = dataProvider.restoreStudyPlanAchievement();
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        } finally {
            if (data != null) {
                result.setData(data);
                this.user.setUserAchievementInfo(new UserAchievement().cloneFrom(data));
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<WeeklyResetInfoData> getWeeklyResetInfo() throws DataAccessException {
        DataLoadedResult<WeeklyResetInfoData> result=new DataLoadedResult<>(true);
        try {
            WeeklyResetInfoData info = dataProvider.getWeeklyResetInfo();
            result.setData(info);
            WeeklyResetInfo weeklyResetInfo = new WeeklyResetInfo().clonedFrom(info);
            this.user.setWeeklyResetInfo(weeklyResetInfo);
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public void likeBuddy(long memberId, RankingType rankingType, boolean isLiked) throws DataAccessException {
        dataProvider.likeBuddy(memberId,rankingType,isLiked);
        StudyPlanRankings studyPlanRankings;
        if (rankingType == RankingType.DAILY_CHECKING_IN) {
            studyPlanRankings = user.getCheckInRankings();
        } else {
            studyPlanRankings = user.getStudyPaceRankings();
        }

        for (StudyPlanRanking info:studyPlanRankings.getBuddyInfos()) {
            if (info.getMemberId().equals(memberId)) {
                info.setIsLiked(isLiked);
                int num = info.getLikesNum();
                if (isLiked) {
                    num++;
                } else {
                    num--;
                }
                info.setLikesNum(num);
            }
        }
    }

    @Override
    public DataLoadedResult<Boolean> setMonthlyReportStatus(int year, int month) throws DataAccessException {
        DataLoadedResult<Boolean> result = new DataLoadedResult<Boolean>(true);
        boolean success = true;
        try {
            success = dataProvider.setMonthlyReportStatus(year,month);
            result.setData(success);
        } catch (DataAccessException e) {
            success = false;
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
            result.setData(success);
        } finally {
            result.setData(success);
            // The classic overall must already be loaded. Only a true status clears its flag that
            // asks for the monthly report to be shown.
            if (success) {
                user.getStudyPlanOverall().setNeedToShowMonthlyReport(false);
            }
        }
        return result;
    }

    @Override
    public void setWeeklyResetInfo(int goalLessonsNum) throws DataAccessException {
        boolean success=dataProvider.setWeeklyTask(goalLessonsNum);
        user.setSuccessfultoSetWeeklyReset(success);
        if (success) {
            setLessonNumber(goalLessonsNum);
        }
    }

    @Override
    public void switchGeTuiClientToken(boolean isOpen) throws DataAccessException {
        dataProvider.switchGeTuiClientToken(isOpen);
    }

    @Override
    public void switchGroup(boolean isOpen) throws DataAccessException {
        dataProvider.switchGroup(isOpen);
        if (user.isPhoenix()) {
            user.getStudyPlanOverallPhoenix().getStudyPlanSocialInfo().setJoinedGroup(isOpen);
        } else {
            user.getStudyPlanOverall().setJoinedGroup(isOpen);
        }
    }

    @Override
    public boolean updateOnboardingTodoStatus(final int taskId, final String statusKey) throws DataAccessException {
        return dataProvider.updateOnboardingTodoStatus(taskId,statusKey);
    }

    @Override
    public void uploadStudyPlanShare(ShareTypeCode shareTypeCode) throws DataAccessException {
        dataProvider.uploadStudyPlanShare(shareTypeCode);
    }

    @Override
    public void confirmStudyPlan(int hoursPerWeek, int targetStudyDays, int targetWeeklyLessons, int targetWeeklyClasses) throws DataAccessException {
        dataProvider.confirmStudyPlan(hoursPerWeek,targetStudyDays,targetWeeklyLessons,targetWeeklyClasses);
        user.setStudyPlanNeedCreate(false);
        dataProvider.UpdateCurrentUserContextToDatabase();
    }

    /**
     * Replaces the user's level infos with converted copies, presized to the raw count. A null
     * target level becomes a null target on the user instead of a converted object.
     */
    private void saveStudyPlanGoalInfo(StudyPlanInfoData data) {
        List<StudyPlanLevelInfo> infoList = new ArrayList<StudyPlanLevelInfo>(data.getLevelInfoDatas().size());
        for (LevelInfoData raw : data.getLevelInfoDatas()) {
            infoList.add(new StudyPlanLevelInfo().clonedFrom(raw));
        }
        user.setStudyPlanLevelInfos(infoList);
        user.setTargetLevelInfo(data.getTargetLevel() == null ? null : new StudyPlanLevelInfo().clonedFrom(data.getTargetLevel()));
    }

    /**
     * Copies each field from the raw Phoenix plan info into a new model, along with a list of
     * converted goal options. A field added to the raw type reaches the user only if a line is
     * added here for it.
     */
    private void saveStudyPlanGoalInfoPhoenix(StudyPlanInfoPhoenixData data) {
        StudyPlanInfoPhoenix studyPlanInfoPhoenix = new StudyPlanInfoPhoenix();
        studyPlanInfoPhoenix.setCurrentWeeklyHours(data.getCurrentWeeklyHours());
        studyPlanInfoPhoenix.setDefaultWeeklyHours(data.getDefaultWeeklyHours());
        studyPlanInfoPhoenix.setRecommendClassCount(data.getRecommendClassCount());
        studyPlanInfoPhoenix.setRecommendLessonCount(data.getRecommendLessonCount());
        studyPlanInfoPhoenix.setStageName(data.getStageName());
        studyPlanInfoPhoenix.setStageNo(data.getStageNo());
        studyPlanInfoPhoenix.setStageNameDisplayText(data.getStageNameDisplayText());
        studyPlanInfoPhoenix.setTargetClassCount(data.getTargetClassCount());
        studyPlanInfoPhoenix.setTargetLessonCount(data.getTargetLessonCount());
        studyPlanInfoPhoenix.setMeetTarget(data.isMeetTarget());

        List<GoalInfoPhoenix> goalInfos = new ArrayList<>(data.getGoalInfos().size());

        for (GoalInfoPhoenixData goalInfo : data.getGoalInfos()) {
            GoalInfoPhoenix goalInfoPhoenix = new GoalInfoPhoenix();
            goalInfoPhoenix.setTargetStudyDays(goalInfo.getTargetStudyDays());
            goalInfoPhoenix.setTargetWeeklyClasses(goalInfo.getTargetWeeklyClasses());
            goalInfoPhoenix.setTargetWeeklyLessons(goalInfo.getTargetWeeklyLessons());
            goalInfoPhoenix.setWeeklyStudyHours(goalInfo.getWeeklyStudyHours());
            goalInfos.add(goalInfoPhoenix);
        }

        studyPlanInfoPhoenix.setGoalInfos(goalInfos);
        user.setStudyPlanInfoPhoenix(studyPlanInfoPhoenix);
    }

    /**
     * Changes only ONLINE entries of the classic overall's weekly progress. Example: goal 3 with
     * entries ONLINE 2 and an offline type 1 gives ONLINE 3 and leaves the other at 1.
     */
    private void setLessonNumber(int lessonsNum) {
        List<WeeklyProgress> list = user.getStudyPlanOverall().getWeeklyProgresses();
        for (WeeklyProgress input : list) {
            if (input.getClassType() == WeeklyProgress.ProgressType.ONLINE) {
                input.setShouldFinishedClasses(lessonsNum);
            }
        }
    }

    /**
     * Keeps rows of the requested ranking type. A USER row becomes the user's own entry only when
     * onlyFollowed is set; otherwise it is dropped, because the else branch tests for BUDDY. BUDDY
     * rows are added in list order either way. Example: onlyFollowed false with rows USER, BUDDY,
     * BUDDY gives no own entry and two buddies.
     */
    private StudyPlanRankings getRankingInfoFrom(List<StudyPlanRankingData> input, RankingType rankingType, boolean onlyFollowed) {
        StudyPlanRankings ranking = new StudyPlanRankings();
        for (StudyPlanRankingData data : input) {
            if (data.getRankingType() == rankingType) {
                if (onlyFollowed && data.getUserType() == UserType.USER) {
                    ranking.setUserInfo(new StudyPlanRanking().cloneFrom(data));
                } else if (data.getUserType() == UserType.BUDDY) {
                    ranking.addBuddyInfos(new StudyPlanRanking().cloneFrom(data));
                }
            }
        }
        return ranking;
    }

    /**
     * Appends one converted report per raw entry, in input order, through getReports(), so the
     * list that method returns must accept additions.
     */
    private StudyPlanReports getReportsFrom(List<StudyPlanMonthlyReportData> inputData) {
        StudyPlanReports reports = new StudyPlanReports();
        for (StudyPlanMonthlyReportData data:inputData) {
            reports.getReports().add(new StudyPlanReport().cloneFrom(data));
        }
        return reports;
    }
}
