package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.engage.domainlayer.model.Language;

import java.util.List;
import java.util.Locale;

/**
 * Languages and blurb translations: switching the current language, loading the blurbs shipped with the app
 * and looking translations up.
 */
public interface AbstractLocalizationService {
    void changeCurrentLanguage(Language language);

    Locale getAppliedLocale();

    String getGenericTranslation(Language language, String key);

    List<Language> getLanguages();

    String getStaticTranslation(String key);

    String getTranslation(Language language, String key);

    void initialiseApplication(String blurbFileJson);

    void loadLocalBlurbs(String blurbFileName);
}
