/*
 * A service answer listing the classrooms the member may join, plus the inherited error fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class ClassroomResponse extends ServiceResponse {
    private List<ClassroomDTO> classrooms;

    public List<ClassroomDTO> getClassrooms() {
        return classrooms;
    }
}
