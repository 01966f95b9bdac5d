package com.ef.engage.domainlayer.content.interfaces;

import java.util.Collection;
import java.util.List;

/**
 * Reads activity templates and the urls of their media, in the language set.
 */
public interface ContentReader<T> {
    T readActivityTemplate(int activityId);

    List<String> readResourceUrls(Collection<Integer> ids);

    void setLanguage(String langCode);
}
