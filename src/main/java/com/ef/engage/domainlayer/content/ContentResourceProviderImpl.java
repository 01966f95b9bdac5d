/*
 * Maps activity ids to resource URLs through a ContentReaderImpl built over a JSON parser for
 * BaseActivityTemplate and the injected activity data provider.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.Collection;

import javax.inject.Inject;

public class ContentResourceProviderImpl implements ContentResourceProvider {
    @Inject
    protected ActivityDataProvider activityDataProvider;

    protected ContentReader contentReaderImpl;

    public ContentResourceProviderImpl(){
        // Injection must come before the reader is built, because the reader captures
        // activityDataProvider at that point; if the reader were built first it would hold null,
        // and its template lookups would fail their not-null check.
        DomainProvider.getDomainGraph().inject(this);

        contentReaderImpl = new ContentReaderImpl<>(BaseActivityTemplate.class, new JsonActivityParser<>(BaseActivityTemplate.class), activityDataProvider);
    }

    @Override
    public Iterable<String> getResources(Collection<Integer> activityIds) {
        return contentReaderImpl.readResourceUrls(activityIds);
    }
}
