package com.ef.evc.classroom.rtcProviders;

import androidx.annotation.Keep;

/**
 * The payload of the page's setupRTCProvider event that every provider shares; subclasses add the
 * provider's own options.
 */
@Keep
public class RtcDataWrapper {
    public String provider;
    public String userId;
    public RtcManager.ClassroomType classroomType;
    public RtcManager.SetupClassroomLayout layout;

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{provider='" + provider + "', userId='" + getUserId()
                + "', classroomType=" + classroomType + ", layout=" + layout + '}';
    }
}
