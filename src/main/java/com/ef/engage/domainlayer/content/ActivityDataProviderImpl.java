/*
 * Adapts the injected data provider to the activity data interface: blurb translations pass
 * straight through, and template streams are looked up by numeric activity id.
 */
package com.ef.engage.domainlayer.content;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.io.InputStream;

import javax.inject.Inject;

public class ActivityDataProviderImpl implements ActivityDataProvider {

    @Inject
    protected IDataProvider dataProvider;

    public ActivityDataProviderImpl() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public String getBlurbTranslation(int blurbId, String languageVariation) {
        return dataProvider.getBlurbTranslation(blurbId, languageVariation);
    }

    @Override
    public InputStream openTemplateStream(String activityId) {
        // The id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise, for example for "12a".
        return dataProvider.getActivityTemplate(Integer.parseInt(activityId)).toInputStream();
    }

}
