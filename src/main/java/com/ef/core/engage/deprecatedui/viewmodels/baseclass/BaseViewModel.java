/*
 * Gives view models a domain provider taken from the application object at construction, plus
 * helpers that go through it: text for a key in the provider's current language, static text by a
 * blurb's id string, and a file found by name in the download cache.
 */
package com.ef.core.engage.deprecatedui.viewmodels.baseclass;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.io.File;

public class BaseViewModel {
    protected AbstractDomainProvider domainProvider;
    protected final String STRING_BLANK = " ";

    public BaseViewModel() {
        // Every subclass constructor runs this, so the application's domain provider must already
        // exist before any view model is built.
        domainProvider = EFDroidApp.get().getDomainProvider();
    }

    protected String getBlurbTranslation(String key) {
        Language currentLanguage = domainProvider.getCurrentLanguage();
        return domainProvider.getLocalizationService().getTranslation(currentLanguage, key);
    }

    public File getDownLoadedFile(String fileName) {
        return domainProvider.getDownloadService().getDownloadCache().getFile(fileName);
    }

    public String getStaticBlurbTranslation(ApplicationBlurbs blurb) {
        return domainProvider
                .getLocalizationService()
                .getStaticTranslation(blurb.getBlurbIdString());
    }

}
