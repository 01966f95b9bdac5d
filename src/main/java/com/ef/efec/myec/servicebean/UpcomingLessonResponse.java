/*
 * Combines offline and online upcoming classes in one reply. getOfflineClasses and
 * getOnlineClasses forward to Body, which replaces a null list with an empty one. getHeader
 * returns the header held in the private ServiceResponse. The class element types come from the
 * booking class-list response beans.
 */
package com.ef.efec.myec.servicebean;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class UpcomingLessonResponse extends BaseBean {

    private ServiceResponse serviceResponse;

    @Override
    public BaseResponseHeader getHeader() {
        return this.serviceResponse.header;
    }

    /**
     * Still needs serviceResponse and its body to be set; only the lists themselves are guarded
     * against null.
     */
    public List<BookingLoadClassListResponseBean.Body.ClassInfoBean> getOfflineClasses() {
        return this.serviceResponse.body.getOfflineClasses();
    }

    public List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> getOnlineClasses() {
        return this.serviceResponse.body.getOnlineClasses();
    }

    private class ServiceResponse {
        BaseResponseHeader header;
        Body body;
    }

    class Body {
        List<BookingLoadClassListResponseBean.Body.ClassInfoBean> offlineClasses;

        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> onlineClasses;

        @NonNull
        public List<BookingLoadClassListResponseBean.Body.ClassInfoBean> getOfflineClasses() {
            // Collections.emptyList() is immutable, so adding to the result fails with
            // UnsupportedOperationException when no list was supplied. A supplied list is returned
            // as the live field, so changes to it reach this bean.
            return offlineClasses == null ? Collections.emptyList() : offlineClasses;
        }

        @NonNull
        public List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> getOnlineClasses() {
            return onlineClasses == null ? Collections.emptyList() : onlineClasses;
        }

    }
}
