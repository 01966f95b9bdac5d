package com.ef.engage.domainlayer.execution.services.interfaces;

import java.util.List;

/**
 * Courseware operations. Most methods return void, so whatever they load is not handed back
 * through the return value.
 */
public interface AbstractCoursewareService {
    boolean isVersionSupported(String version);
    boolean updateInternalActivityForModule(int moduleId, List<Integer> activityIds);
    boolean clientLog(String jsonLog);

    void loadLevel(int levelId);
    void changeLevel(int levelId);
    void enableContentPreview(boolean isContentPreview);
    void changeEnrollmentLevel(final int level);
    void changeEnrollmentLoadLevel(final int loadLevel);
    boolean isInReviewMode();

    /**
     * The overloads differ only in the extra cacheFileName argument.
     */
    void getCommonTag(final String key, final int durationType);
    void getCommonTag(final String key, final int durationType, final String cacheFileName);
    void setCommonTag(final String tag, final String extraJson, final int durationType);
    void setCommonTag(final String tag, final String extraJson, final int durationType, final String cacheFileName);

    void getPassedUnitAchievement(int levelId, int packageId);
}
