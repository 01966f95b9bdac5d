package com.ef.engage.domainlayer.content.interfaces;

import java.util.Collection;

/**
 * Reads activity templates and the urls of their media, in the language set.
 */
public interface ContentReader<T> {
    T readActivityTemplate(int activityId);

    Iterable<String> readResourceUrls(Collection<Integer> ids);

    void setLanguage(String langCode);
}
