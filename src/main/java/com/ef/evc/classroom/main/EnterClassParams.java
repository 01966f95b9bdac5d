/*
 * Mutable holder of class entry details. The constructor sets only member id, access key and
 * attendance token; the other fields stay null until assigned.
 */
package com.ef.evc.classroom.main;

/**
 * What EvcLauncher.launchClassroom puts into the classroom url.
 */
public class EnterClassParams {
    public String memberId;
    public String accessKey;
    public String attendanceToken;
    public String evcServerCode;
    public String classId;
    public String classType;
    public String academicLevel;

    public EnterClassParams(String memberId, String accessKey, String attendanceToken) {
        this.memberId = memberId;
        this.accessKey = accessKey;
        this.attendanceToken = attendanceToken;
    }
}
