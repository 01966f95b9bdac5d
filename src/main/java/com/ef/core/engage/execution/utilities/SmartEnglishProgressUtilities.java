/*
 * Deletes stored progress for levels that the server still lists as enrolled but that the local
 * enrollment or the current level no longer covers. The two check methods only compute level-id
 * lists. Both pass those lists to removeProgressForLevels, which logs each id and then makes one
 * call to the inherited dataProvider.
 */
package com.ef.core.engage.execution.utilities;

import android.util.Log;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.model.EnrollableLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartEnglishProgressUtilities extends ProgressUtilities implements AbstractSmartEnglishProgressUtilities {

    /**
     * Flattens the list and any varargs items into their level ids, in order; a null or empty
     * list, or no varargs items, contributes nothing.
     */
    private List<Integer> getLevelIdsFromLevelEntities(List<EnrollmentLevelItem> levelsToRemoveProgressFrom, EnrollmentLevelItem... singles){
        List<Integer> levelIds = new ArrayList<>();
        if(levelsToRemoveProgressFrom != null && levelsToRemoveProgressFrom.size() != 0){
            for (EnrollmentLevelItem levelToCheck: levelsToRemoveProgressFrom) {
                levelIds.add(levelToCheck.getLevelId());
            }
        }
        if(singles!= null && singles.length > 0){
            for (EnrollmentLevelItem levelToCheck: singles) {
                levelIds.add(levelToCheck.getLevelId());
            }
        }

        return levelIds;
    }

    /**
     * For each local enrollment, uses the first remote enrollment with the same course id. Remote
     * levels also present locally are removed from the remote list itself, so the caller's list is
     * changed. The levels left over have their progress removed. Example: local levels 1 and 2
     * against remote levels 1, 2 and 3 removes progress for level 3 only.
     */
    @Override
    public void checkAndRemoveObsoleteProgresses(List<EnrollmentData> localEnrollmentList, List<EnrollmentData> remoteEnrollments) {

        EnrollmentLevelItem currentEnrollmentLevelItem = null;

        for (EnrollmentData localEnrolment: localEnrollmentList) {
            for (EnrollmentData remoteEnrollment: remoteEnrollments) {
                if(localEnrolment.getCourseId() == remoteEnrollment.getCourseId()) {
                    List<EnrollmentLevelItem> localEnrolledLevels = localEnrolment.getEnrollmentLevelItemList();
                    List<EnrollmentLevelItem> remoteEnrolledLevels = remoteEnrollment.getEnrollmentLevelItemList();

                    //Drop the remote levels that are also enrolled locally; the ones left over get their progresses removed
                    for (EnrollmentLevelItem levelFromLocal: localEnrolledLevels) {
                        EnrollmentLevelItem levelToRemove = null;
                        for (EnrollmentLevelItem levelFromRemote: remoteEnrolledLevels) {
                            if (levelFromLocal.getLevelId() == levelFromRemote.getLevelId()) {
                                levelToRemove = levelFromRemote;
                                break;
                            }

                        }
                        // Only the match is dropped from the remote list; the local list is left
                        // untouched.
                        if(levelToRemove != null) {
                            Log.d("Removing", "The progress of Level " + levelToRemove.getLevelId() + " is being removed");
                            remoteEnrolledLevels.remove(levelToRemove);
                        }

                        // Records the local level flagged as current; if no local level of the
                        // matched course is current, the check below throws.
                        if(levelFromLocal.isCurrent()){
                            currentEnrollmentLevelItem = levelFromLocal;
                        }
                    }

                    if (currentEnrollmentLevelItem == null) {
                        throw new IllegalArgumentException("current enrolled level can't be found");
                    }

                    //Process remaining remove list found in remoteEnrollment
                    List<Integer> levelsToRemoveProgressFrom = getLevelIdsFromLevelEntities(remoteEnrolledLevels);

                    if(levelsToRemoveProgressFrom.size() > 0) {
                        removeProgressForLevels(levelsToRemoveProgressFrom);
                    }

                    // Stops scanning remote enrollments once the matching course has been handled.
                    break;
                }

            }
        }


    }

    /**
     * Takes the first remote enrollment whose course type code equals "GE", ignoring case. It
     * sorts that enrollment's level list in place by ascending order id. It then collects, from
     * the highest order id down, every level ordered after the current one. Example: levels 10, 20
     * and 30 with order ids 1, 2 and 3 and current level 20 remove progress for level 30 only. If
     * the current level is absent, every level is collected.
     */
    @Override
    public void checkAndRemoveObsoleteProgressesPhoenix(EnrollableLevel currentEnrollableLevel, List<EnrollmentData> remoteEnrollments) {
        EnrollmentData enrolledToCheck = null;

        //Filter GE courses
        for (EnrollmentData enrollment: remoteEnrollments) {
            if(enrollment.getCourseTypeCode().equalsIgnoreCase("GE")){
                enrolledToCheck = enrollment;
                break;
            }

        }

        // With no GE enrollment there is nothing to compare, so no progress is removed.
        if(enrolledToCheck == null) return;

        List<EnrollmentLevelItem> remoteEnrolledLevels = enrolledToCheck.getEnrollmentLevelItemList();

        //Check levels that need to remove progress
        List<Integer> levelsToRemoveProgressForIds = new ArrayList<Integer>();

        //sort list by ascending order id
        Collections.sort(remoteEnrolledLevels, new Comparator<EnrollmentLevelItem>() {
            @Override
            public int compare(EnrollmentLevelItem item1, EnrollmentLevelItem item2) {
                return item1.getOrderId() - item2.getOrderId();
            }
        });

        //Process remote enrollment for identify the levels that has to be removed
        for (int i = remoteEnrolledLevels.size()-1; i >= 0 ; i--) {
            EnrollmentLevelItem levelToRemove = remoteEnrolledLevels.get(i);
            if (levelToRemove.getLevelId() == currentEnrollableLevel.getLevelId()){
                //the current selected level was found, every level ordered after it has its progress removed
                break;
            }
            levelsToRemoveProgressForIds.add(levelToRemove.getLevelId());

        }

        //Process to remove progress
        if(levelsToRemoveProgressForIds.size() > 0) {
            removeProgressForLevels(levelsToRemoveProgressForIds);
        }

    }

    /**
     * Remove the progresses for the given list of level ids.
     *
     * @param levelIds List of levels which progress has to be removed.
     */
    @Override
    public void removeProgressForLevels(List<Integer> levelIds) {
        // Logs each id first, then removes progress for all ids in a single data-layer call.
        for (Integer id: levelIds) {
            Log.d("Removing", "The progress of Level " + id.intValue() + " is being removed");
        }
        dataProvider.removeProgressForLevels(levelIds);
    }
}
