/*
 * Declares translation lookup and blurb management across the Language values that getLanguages
 * returns. Static, level and generic blurbs each have an init method that takes a force flag and
 * returns a raw DataLoadedResult. The generic one also takes an Integer-to-String id mapping, the
 * same map type that appendBlurbs accepts.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.Language;

import java.util.List;
import java.util.Map;

public interface AbstractLocalizationUtilities {

    boolean appendBlurbs(Language lang, Map<Integer, String> blurbIdMap);

    String getGenericTranslation(Language language, String blurbKey);

    void resetLevelBlurbs();

    boolean isStaticBlurbInit();

    void setStaticBlurbIdList(List<Integer> blurbIds);

    List<Language> getLanguages();

    String getTranslation(Language language, String blurbKey);

    void notifyBlurbUpdated(Language lang);

    String getStaticTranslation(String key);

    void removeAllBlurbData();

    void setSupportLanguages(String supportedLangIds, String supportedLangLCIDs);

    DataLoadedResult initGenericBlurbs(Language lang, Map<Integer, String> idMappings, boolean force);

    Language getDefaultLanguage();

    DataLoadedResult initStaticBlurbs(Language lang, boolean force);

    DataLoadedResult initLevelBlurbs(Language lang, boolean force);
}
