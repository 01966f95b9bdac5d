package com.ef.engage.domainlayer.content.interfaces;

import java.util.Collection;

/**
 * Gives the urls of the media the given activities use.
 */
public interface ContentResourceProvider {
    Iterable<String> getResources(Collection<Integer> activityIds);
}
