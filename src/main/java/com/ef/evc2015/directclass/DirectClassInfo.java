/*
 * Holds the tokens and identifiers for one direct class entry in public mutable fields that the
 * constructor sets together; toString renders every field, both tokens included.
 */
package com.ef.evc2015.directclass;

public class DirectClassInfo {
    public String accessToken;

    public String attendanceToken;

    public String memberId;

    public int classId;

    public String evcServerCode;

    public String externalSystem;

    public DirectClassInfo(String accessToken, String attendanceToken, String memberId, int classId, String evcServerCode, String externalSystem) {
        this.accessToken = accessToken;
        this.attendanceToken = attendanceToken;
        this.memberId = memberId;
        this.classId = classId;
        this.evcServerCode = evcServerCode;
        this.externalSystem = externalSystem;
    }

    @Override
    public String toString() {
        // classId is an int but is wrapped in single quotes like the string fields, so a class id
        // of 42 prints as classId='42'.
        return "DirectClassInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", attendanceToken='" + attendanceToken + '\'' +
                ", memberId='" + memberId + '\'' +
                ", classId='" + classId + '\'' +
                ", evcServerCode='" + evcServerCode + '\'' +
                ", externalSystem='" + externalSystem + '\'' +
                '}';
    }
}
