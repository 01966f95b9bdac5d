package com.ef.engage.domainlayer.content.interfaces;

import java.io.InputStream;

/**
 * The stored data activity content is read from: activity templates and blurb translations.
 */
public interface ActivityDataProvider {
    String getBlurbTranslation(int blurbId, String languageVariation);

    InputStream openTemplateStream(String activityId);
}
