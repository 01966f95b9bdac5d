package com.ef.engage.domainlayer.helpers;

import com.ef.engage.domainlayer.model.CenterClassProgress;

public class CenterClassHelper {

    /**
     * Whether the center class progress has the finished status.
     */
    public static boolean isCenterClassPassed(CenterClassProgress courseProgress) {
        // A null progress counts as not passed.
        if(courseProgress == null){
            return false;
        }

        String status = courseProgress.getStatus();
        // Compared without case, so "FINISHED" also counts as passed.
        return status.equalsIgnoreCase("Finished");
    }
}
