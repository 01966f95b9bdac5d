package com.ef.evc2015.blurb;

/**
 * One translated blurb as the blurb query proxy returns it.
 */
public class BlurbResponse {
    public String id;
    public String translation;
}
