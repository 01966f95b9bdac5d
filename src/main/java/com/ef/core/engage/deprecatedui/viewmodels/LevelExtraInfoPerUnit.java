/*
 * Decides, for one unit of a level, whether extra level information is shown: a level-test section
 * and a move-on-to-next-level section. Each check reads fresh state from the application's domain
 * provider, from the product policy's unlock-by-stage flag (isPhx) and from an optional
 * CheckLevelMoveOnInfo set through the chainable setLevelMoveOnInfo. shouldBeDisplayed combines
 * the two visibility checks. Without move-on info the move-on section is always hidden. The test
 * section depends only on course type, stage unlocking, level zero, level passing and review mode.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.policy.UserProductManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LevelMoveOnProgress;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import timber.log.Timber;

public class LevelExtraInfoPerUnit
{

    /**
     * Volatile, so a value set by setLevelMoveOnInfo on one thread is seen by readers on another.
     * It stays null until set, which keeps the move-on section hidden.
     */
    private volatile CheckLevelMoveOnInfo levelMoveOnInfo;
    private final int unitIndex;
    private final boolean unitFlag;
    private final int unitCount;


    /**
     * unitIndex and unitCount are used only by isLastUnit.
     */
    public LevelExtraInfoPerUnit(int unitIndex, int unitCount, boolean unitFlag)
    {

        this.unitIndex = unitIndex;
        this.unitCount = unitCount;
        this.unitFlag = unitFlag;
    }


    private boolean isGeCourse()
    {
        return "GE".equalsIgnoreCase(EFDroidApp.get().getDomainProvider().getEnrolledCourse().getCourseTypeCode());
    }

    /**
     * True only when an enrolled level exists, the active level counts as passed per
     * Utils.isLevelPassed, and both levels have the same id.
     */
    private boolean isEnrolledActiveLevelPassed(AbstractDomainProvider domainProvider)
    {
        Level level = domainProvider.getActiveLevel();
        final EnrollableLevel enrolledLevel = domainProvider.getEnrolledLevel();
        final boolean isPassed = Utils.isLevelPassed(level);

        return enrolledLevel != null && isPassed && enrolledLevel.getLevelId() == level.getLevelId();
    }

    private boolean isCurrentLevelEnrolledAndPassed()
    {
        return isEnrolledActiveLevelPassed(EFDroidApp.get().getDomainProvider());
    }

    /**
     * Logs the enrolled and active level ids, then returns the active level's own passed flag
     * without comparing it to the enrolled level.
     */
    private boolean isActiveLevelPassed()
    {
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
        Level level = domainProvider.getActiveLevel();
        final EnrollableLevel enrolledLevel = domainProvider.getEnrolledLevel();
        Timber.i(">>> enrolledLevel : %d | current level : %d",enrolledLevel == null ? null : enrolledLevel.getLevelId(),level.getLevelId());
        return level.getPassed();
    }

    private boolean isLevelZeroActive()
    {
        Level active = EFDroidApp.get().getDomainProvider().getCourseware().getActiveLevel();
        return active != null && active.isLevelZero();
    }

    private boolean isReviewMode()
    {
        return EFDroidApp.get().getDomainProvider().getCoursewareService().isInReviewMode();
    }

    /**
     * Never required on level zero. Phoenix users on the last level of a stage who are also on the
     * last enrollable level qualify when the stage test is not marked as failed. Every other case
     * requires the active level to be the enrolled one and passed.
     */
    private boolean isMoveOnRequired(CheckLevelMoveOnInfo info)
    {
        final AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
        final boolean isLevelZero = domainProvider.getCourseware().getActiveLevel().isLevelZero();
        boolean moveOnRequired = false;

        if (isLevelZero)
        {
            return false;
        }

        if (domainProvider.getUser().isPhoenix())
        {
            if (info.isLastLevelOfStage())
            {
                if (domainProvider.getUser().getCurrentEnrolledCourse().isLastEnrollableLevel())
                {
                    moveOnRequired = !info.isStageTestNotPassed() || isCurrentLevelEnrolledAndPassed();
                }
                else
                {
                    moveOnRequired = isCurrentLevelEnrolledAndPassed();
                }
            }
            else
            {
                moveOnRequired = isCurrentLevelEnrolledAndPassed();
            }
        }
        else
        {
            moveOnRequired = isCurrentLevelEnrolledAndPassed();
        }

        return moveOnRequired;
    }


    public CheckLevelMoveOnInfo getLevelMoveOnInfo()
    {
        return levelMoveOnInfo;
    }


    public LevelMoveOnProgress getLevelMoveOnProgressInfo()
    {
        final AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
        Level level = domainProvider.getCourseware().getActiveLevel();
        return domainProvider.getUser().getLevelMoveOnProgress(level.getLevelId());
    }

    /**
     * Compares against the last valid index. For example, count 5 and index 4 give true, and index
     * -1 with count 0 gives false through the second test.
     */
    public boolean isLastUnit()
    {
        return unitIndex == unitCount - 1 && unitIndex >= 0;
    }

    /**
     * For stage-unlocked products, a move-on that is not otherwise required still shows when the
     * level test was passed. Other products also need this to be the last unit, a passed level
     * test and no review mode, so with 4 units only unit index 3 can show it.
     */
    public boolean isLevelMoveOnVisible()
    {
        if (levelMoveOnInfo == null)
        {
            return false;
        }

        final boolean reviewMode = isReviewMode();
        final boolean moveOnRequired = isMoveOnRequired(levelMoveOnInfo);

        final boolean moveOnRequirePassed = isPhx() && !moveOnRequired ? levelTestResultPassed() : moveOnRequired;

        return moveOnRequirePassed && (isPhx() || !isPhx() && isLastUnit() && levelTestResultPassed() && !reviewMode);
    }

    /**
     * Only GE courses, compared ignoring case, ever show the level test. Stage-unlocked products
     * show it everywhere except level zero. Review mode needs a passed level plus a passed test,
     * and otherwise a passed level is enough.
     */
    public boolean isLevelTestVisible()
    {
        final boolean activeLevelPassed = isActiveLevelPassed();
        final boolean geCourse = isGeCourse();
        if (geCourse)
        {
            if (isPhx())
            {
                return !isLevelZeroActive();
            } else if (isReviewMode())
            {
                return activeLevelPassed && levelTestResultPassed();
            }
            else
            {
                return activeLevelPassed;
            }

        }
        else
        {
            return false;
        }
    }

    public boolean isPhx()
    {
        return UserProductManager.getPolicy().isUnlockByStage();
    }

    public boolean isReadyForNextLevel()
    {
        return levelMoveOnInfo != null && levelMoveOnInfo.isReadyToMove();
    }

    /**
     * False when the user has no move-on progress for the active level.
     */
    public boolean levelTestResultPassed()
    {
        final LevelMoveOnProgress levelMoveOnProgress = getLevelMoveOnProgressInfo();

        return levelMoveOnProgress == null ? false : levelMoveOnProgress.isPassedLevelTest();
    }

    /**
     * Disabled for stage-unlocked products.
     */
    public boolean scrollToBottomEnabled()
    {
        return !isPhx();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LevelExtraInfoPerUnit setLevelMoveOnInfo(final CheckLevelMoveOnInfo levelMoveOnInfo)
    {
        this.levelMoveOnInfo = levelMoveOnInfo;
        return this;
    }


    public boolean shouldBeDisplayed()
    {
        return isLevelTestVisible() || isLevelMoveOnVisible();
    }
}
