/*
 * Base class for view models that takes the app's domain provider once, at construction, and sends
 * translation and download-cache lookups through it. Subclasses share that provider and the
 * single-space constant.
 */
package com.ef.core.engage.ui.viewmodels.baseclass;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.io.File;

public class BaseViewModel {
    protected final String STRING_BLANK = " ";
    protected AbstractDomainProvider domainProvider;

    public BaseViewModel() {
        domainProvider = EFDroidApp.get().getDomainProvider();
    }

    /**
     * Reads the provider's current language on every call, so a language change applies to later
     * lookups without building a new view model.
     */
    protected String getBlurbTranslation(String id) {
        Language lang = domainProvider.getCurrentLanguage();
        return domainProvider.getLocalizationService().getTranslation(lang,id);
    }

    public File getDownLoadedFile(String key){
        return domainProvider.getDownloadService().getDownloadCache().getFile(key);
    }

    public String getStaticBlurbTranslation(ApplicationBlurbs blurb) {

        return domainProvider.getLocalizationService().getStaticTranslation(blurb.getBlurbIdString());
    }
}
