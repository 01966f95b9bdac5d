/*
 * Declares the courseware operations a service must offer. These cover version and review-mode
 * checks, module activity updates, client logging, loading and switching levels, content preview,
 * and reading or writing common tags keyed by a request ID. It also covers looking up the
 * passed-unit achievement. Only isVersionSupported, updateInternalActivityForModule, clientLog and
 * isInReviewMode return a value, each a boolean. Every other method returns nothing to the caller.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import java.util.List;

public interface AbstractCoursewareService {
    boolean isVersionSupported(String version);
    boolean updateInternalActivityForModule(int moduleId, List<Integer> activityIds);
    boolean clientLog(String jsonLog);

    void loadLevel(int levelId);
    void changeLevel(int levelId);
    void enableContentPreview(boolean isContentPreview);
    /**
     * Both enrollment-level methods take only the target level ID, with the same shape as
     * loadLevel and changeLevel.
     */
    void changeEnrollmentLevel(final int levelId);
    void changeEnrollmentLoadLevel(final int levelId);
    boolean isInReviewMode();

    /**
     * The overloads differ only in the extra systemId argument.
     */
    void getCommonTag(final String keyCode, final int requestID);
    void getCommonTag(final String sectionName, final int requestID, final String systemId);
    void setCommonTag(final String keyCode, final String keyValue, final int requestID);
    void setCommonTag(final String sectionName, final String value, final int requestID, final String systemId);

    void getPassedUnitAchievement(int levelId, int unitId);
}
