/*
 * Decides, for one unit row in a level list, whether the level test entry and the level move-on
 * entry should be shown. The position, unit count and last-level flag are fixed at construction,
 * while the move-on result arrives later through setLevelMoveOnInfo. Each check reads current
 * state from the app-wide domain provider via EFDroidApp.get() and from the stage-unlock policy at
 * call time, so answers can change between calls without this object changing. shouldBeDisplayed
 * combines the level test and move-on checks into one answer.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.policy.NewUserProductManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LevelMoveOnProgress;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import timber.log.Timber;

public class LevelExtraInfoPerUnit {
    private final int position;
    private final int unitCount;
    private final boolean isLastLevel;
    /**
     * Null until setLevelMoveOnInfo is called; while null, isLevelMoveOnVisible and
     * isReadyForNextLevel both return false. Volatile so a value set on one thread is seen by a
     * reader on another.
     */
    private volatile CheckLevelMoveOnInfo levelMoveOnInfo;

    public LevelExtraInfoPerUnit(int position, int unitCount, boolean isLastLevel) {
        this.position = position;
        this.unitCount = unitCount;
        this.isLastLevel = isLastLevel;
    }

    /**
     * Compares the enrolled course type code with "GE" ignoring case, so "ge" also counts.
     */
    private boolean isGE() {
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();

        return "GE".equalsIgnoreCase(domainProvider.getEnrolledCourse().getCourseTypeCode());
    }

    /**
     * True only when an enrolled level exists, Utils reports the active level as passed, and both
     * carry the same level id; a null enrolled level gives false before the ids are compared.
     */
    private boolean isLatestLevel(AbstractDomainProvider domainProvider) {
        Level active = domainProvider.getActiveLevel();
        EnrollableLevel enrolledLevel = domainProvider.getEnrolledLevel();

        final boolean levelPassed = Utils.isLevelPassed(active);
        final boolean equals = enrolledLevel != null &&
                levelPassed &&
                enrolledLevel.getLevelId() == active.getLevelId();

        return equals;
    }

    private boolean isLatestPassedLevel() {
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();

        return isLatestLevel(domainProvider);
    }

    /**
     * Returns the active level's own passed flag; the enrolled level is read only for the log
     * line, which prints null when there is none.
     */
    private boolean isLevelProgressPassed() {
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
        Level level = domainProvider.getActiveLevel();
        final EnrollableLevel enrolledLevel = domainProvider.getEnrolledLevel();
        Timber.i(">>> enrolledLevel : %d | current level : %d", enrolledLevel == null ? null : enrolledLevel.getLevelId(), level.getLevelId());

        boolean passed = level.getPassed();

        return passed;
    }

    /**
     * Reads the active level from the courseware and returns false when none is set.
     */
    private boolean isLevelZero() {
        Level activeLevel = EFDroidApp.get().getDomainProvider().getCourseware().getActiveLevel();
        return activeLevel != null && activeLevel.isLevelZero();
    }

    private boolean isReviewMode() {
        return EFDroidApp.get().getDomainProvider().getCoursewareService().isInReviewMode();
    }

    /**
     * Level zero never needs move-on processing. For a Phoenix user on the last level of a stage
     * whose course is on its last enrollable level, a passed stage test (isStageTestNotPassed
     * false) is enough; every other path needs the active level to be the passed, enrolled one.
     */
    private boolean needProcessCheckLevelMoveOnInfo(CheckLevelMoveOnInfo checkLevelMoveOnInfo) {
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
        if (domainProvider.getCourseware().getActiveLevel().isLevelZero()) {
            return false;
        }

        boolean isNeedProcess = false;
        if (domainProvider.getUser().isPhoenix()) {
            if (checkLevelMoveOnInfo.isLastLevelOfStage()) {
                isNeedProcess = domainProvider.getUser().getCurrentEnrolledCourse().isLastEnrollableLevel() ?
                        (!checkLevelMoveOnInfo.isStageTestNotPassed()) || isLatestPassedLevel()
                        : isLatestPassedLevel();
            } else {
                isNeedProcess = isLatestPassedLevel();
            }
        } else {
            isNeedProcess = isLatestPassedLevel();
        }
        return isNeedProcess;
    }


    public CheckLevelMoveOnInfo getLevelMoveOnInfo() {
        return levelMoveOnInfo;
    }

    /**
     * Looks up the user's move-on progress by the courseware's active level id;
     * levelTestResultPassed treats a null result as not passed.
     */
    public LevelMoveOnProgress getLevelMoveOnProgressInfo() {
        AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();

        Level level = domainProvider.getCourseware().getActiveLevel();
        LevelMoveOnProgress levelMoveOnProgress =
                domainProvider.getUser().getLevelMoveOnProgress(level.getLevelId());
        return levelMoveOnProgress;
    }


    boolean isLastLevel() {
        return isLastLevel;
    }

    public boolean isLastUnit() {
        // Example: unitCount 5 makes only position 4 the last unit; with unitCount 0 and position
        // -1 the first test holds, but position >= 0 rejects it.
        return position == unitCount - 1 && position >= 0;
    }

    public boolean isLevelMoveOnVisible() {
        if (levelMoveOnInfo == null) {
            return false;
        }

        boolean reviewMode = isReviewMode();
        boolean needProcessCheckLevelMoveOnInfo = needProcessCheckLevelMoveOnInfo(levelMoveOnInfo);

        // With stage unlock this reduces to needProcess or a passed level test, the test deciding
        // when processing is not needed. Without it, all four must hold: processing needed, last
        // unit, level test passed, not in review mode. Example: no stage unlock, needProcess true,
        // position 2 of 5 units gives false because it is not the last unit.
        return ((isPhx() && !needProcessCheckLevelMoveOnInfo ? levelTestResultPassed() : needProcessCheckLevelMoveOnInfo) &&
                (isPhx() || (!isPhx() && isLastUnit() && levelTestResultPassed() && !reviewMode)));
    }

    public boolean isLevelTestVisible() {

        // Evaluated before the course check, so the active level is read and logged even for
        // non-GE courses, which always end with false.
        boolean levelProgressPassed = isLevelProgressPassed();
        boolean isGe = isGE();

        if (isGe) {
            if (isPhx()) {
                boolean isLevelZero = isLevelZero();
                return !isLevelZero;
            } else if (isReviewMode()) {
                return levelProgressPassed && levelTestResultPassed();
            } else {
                return levelProgressPassed;
            }
        }

        return false;
    }

    public boolean isPhx() {
        return NewUserProductManager.getPolicy().isUnlockByStage();
    }

    public boolean isReadyForNextLevel() {
        return levelMoveOnInfo != null && levelMoveOnInfo.isReadyToMove();
    }

    public boolean levelTestResultPassed() {
        LevelMoveOnProgress levelMoveOnProgressInfo = getLevelMoveOnProgressInfo();
        return levelMoveOnProgressInfo == null ? false : levelMoveOnProgressInfo.isPassedLevelTest();
    }

    /**
     * Scrolling to the bottom is enabled only when the policy does not unlock by stage.
     */
    public boolean scrollToBottomEnabled() {
        return !isPhx();
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public LevelExtraInfoPerUnit setLevelMoveOnInfo(CheckLevelMoveOnInfo levelMoveOnInfo) {
        this.levelMoveOnInfo = levelMoveOnInfo;
        return this;
    }

    public boolean shouldBeDisplayed() {
        return isLevelTestVisible() || isLevelMoveOnVisible();
    }

}
