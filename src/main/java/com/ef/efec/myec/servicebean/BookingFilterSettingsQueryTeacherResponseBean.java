/*
 * Holds a header and a body listing teachers, each with a numeric id and a name. Body and
 * PlTeacher are static nested classes, so unlike Header they can be created without an enclosing
 * bean instance.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;
import java.util.List;

public class BookingFilterSettingsQueryTeacherResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public static class Body {
        List<PlTeacher> teacherList;

        public List<PlTeacher> getTeacherList() {
            return teacherList;
        }

        /**
         * Serializable, but no serialVersionUID is declared, so Java computes one from the class
         * shape and any field change alters it.
         */
        public static class PlTeacher implements Serializable {
            long teacherId;

            public long getTeacherId() {
                return teacherId;
            }

            String teacherName;

            public String getTeacherName() {
                return teacherName;
            }
        }

    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }
}
