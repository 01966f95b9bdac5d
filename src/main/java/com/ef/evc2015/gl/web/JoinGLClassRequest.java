/*
 * Body for a join-class request. build copies the user name, gender, partner and country codes
 * from the current user's bootstrap user context and takes the course, categories, tech-check
 * results and flags from its arguments. @Keep stops code shrinking from removing or renaming the
 * fields, which the serialized body relies on.
 */
package com.ef.evc2015.gl.web;

import androidx.annotation.Keep;

import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.UtilsKt;

@Keep
public class JoinGLClassRequest {

    /**
     * Public, unlike the other fields, so callers can read the categories and course after
     * building.
     */
    public LoadGLClassResponse.Category[] classCategories;
    public GetGLContextResponse.StudentCourse studentCourse;

    String userName;
    String gender;
    String partnerCode;
    String countryCode;
    boolean isUpdate;
    boolean techCheckPassed;
    int techCheckResult;
    String appName;
    boolean videoDisplay;
    /**
     * Boxed so it can be null, unlike the primitive flags.
     */
    Boolean needRecord;
    boolean supportVideoGL;


    /**
     * Needs User.getCurrentUser().bootstrapResponse to be set, which BootstrapService does after a
     * successful bootstrap; it is logged before userContext is read.
     */
    public static JoinGLClassRequest build(GetGLContextResponse.StudentCourse studentCourse,
                                           LoadGLClassResponse.Category[] classCategories,
                                           boolean techCheckPassed,
                                           int techCheckResult,
                                           String appName,
                                           boolean videoDisplay,
                                           boolean supportVideoGL,
                                           Boolean needRecord) {
        JoinGLClassRequest resp = new JoinGLClassRequest();
        UtilsKt.logBootstrapResp(User.getCurrentUser().bootstrapResponse,false,"JoinGLClassRequest-build");

        BootstrapResponse.UserContext userContext = User.getCurrentUser().bootstrapResponse.userContext;
        resp.userName = userContext.userName;
        resp.gender = userContext.gender;
        resp.partnerCode = userContext.partnerCode;
        resp.countryCode = userContext.countryCode;
        // Starts as false on every build; setIsUpdate changes it afterwards.
        resp.isUpdate = false;
        resp.techCheckPassed = techCheckPassed;
        resp.techCheckResult = techCheckResult;
        resp.appName = appName;
        resp.videoDisplay = videoDisplay;
        resp.needRecord = needRecord;
        resp.studentCourse = studentCourse;
        resp.classCategories = classCategories;
        resp.supportVideoGL = supportVideoGL;
        return resp;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }


}
