package com.ef.engage.domainlayer.content.interfaces;

import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.mobile.contentmanager.interfaces.ContentParser;

/**
 * Parses an activity template into its model and the urls of the media it uses, translating blurbs through
 * the dictionary set.
 */
public interface ActivityParser<T> extends ContentParser<T> {
    void setBlurbDictionary(JsonActivityParser.BlurbDict blurbDictionary);
}
