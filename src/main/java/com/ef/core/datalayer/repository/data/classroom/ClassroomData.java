package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;

/**
 * A classroom as the server lists it.
 */
public class ClassroomData {
    private final ClassroomDTO classroom;

    public ClassroomData(ClassroomDTO classroom) {
        this.classroom = classroom;
    }
}
