package com.ef.mobile.contentmanager;

import java.util.Collections;
import java.util.List;

/**
 * Parsed content of one path, with the urls of the resources it refers to.
 */
public class Content<T> {

    private final T data;
    private final List<String> resources;

    public Content(T data, List<String> resources) {
        this.data = data;
        this.resources = resources == null ? Collections.<String>emptyList() : resources;
    }

    public T getData() {
        return data;
    }

    public List<String> getResources() {
        return resources;
    }
}
