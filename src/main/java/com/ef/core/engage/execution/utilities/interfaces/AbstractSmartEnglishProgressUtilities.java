/*
 * Declares three progress operations, each keyed differently: a current and a previous enrollment
 * list, a single level with its enrollments, or an explicit list of level keys. All three return
 * nothing.
 */
package com.ef.core.engage.execution.utilities.interfaces;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.engage.domainlayer.model.EnrollableLevel;

import java.util.List;

public interface AbstractSmartEnglishProgressUtilities {

    public void checkAndRemoveObsoleteProgresses(List<EnrollmentData> enrollments, List<EnrollmentData> previous);

    public void checkAndRemoveObsoleteProgressesPhoenix(EnrollableLevel level, List<EnrollmentData> enrollments);

    public void removeProgressForLevels(List<Integer> levelKeys);
}
