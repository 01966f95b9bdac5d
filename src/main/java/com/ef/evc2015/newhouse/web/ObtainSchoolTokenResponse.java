package com.ef.evc2015.newhouse.web;

/**
 * Answer of the school token exchange; the token itself comes in the X-EF-ACCESS header.
 */
public class ObtainSchoolTokenResponse {
    public int errorCode;
    public String memberId;
    public String dataStore;

    @Override
    public String toString() {
        return "ObtainSchoolTokenResponse{errorCode=" + errorCode + ", memberId='" + memberId + "', dataStore='"
                + dataStore + "'}";
    }
}
