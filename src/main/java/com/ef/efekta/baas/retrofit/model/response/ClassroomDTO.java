package com.ef.efekta.baas.retrofit.model.response;

/**
 * One classroom the member may join.
 */
public class ClassroomDTO {
    private String name;
    private String url;
}
