/*
 * Provides the app's translation and language operations. Text lookups go straight to the injected
 * localization utilities. Changing language and loading blurbs run workflows through the inherited
 * workflowProvider, with domainListener as the receiver. The router annotation registers the class
 * as the singleton default IBlurbTranslator, and getInstance lazily creates one shared instance.
 * Locale resolution uses a static map from culture codes to Locale objects and falls back to
 * English. initialiseApplication and loadLocalBlurbs share one lazily built blurb flow and differ
 * only in the tag and in whether failures reach the listener.
 */
package com.ef.engage.domainlayer.execution.services;

import androidx.annotation.NonNull;

import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.sankuai.waimai.router.annotation.RouterProvider;
import com.sankuai.waimai.router.annotation.RouterService;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

@RouterService(singleton = true, interfaces = {IBlurbTranslator.class}, defaultImpl = true)
public class LocalizationService extends BaseProvider implements AbstractLocalizationService, IBlurbTranslator {
    // Keys are culture codes compared with Language.getCultureCode. Some entries keep only the
    // language part (pt-BR gives pt), and zh-HK and zh-TW both give TRADITIONAL_CHINESE.
    static Map<String, Locale> localeMap = new HashMap<>();
    // Shared instance for getInstance; the public constructor can still make other instances, each
    // injected on its own.
    private static LocalizationService localizationService = null;

    @Inject @Named("getLocalBlurbFlow")
    protected Lazy<Flow> getLocalBlurbFlow;

    @Inject @Named("languageChangeFlow")
    protected Lazy<Flow> languageChangeFlow;

    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    @Inject
    protected User user;

    static {
        // A code with no entry here resolves to English in getAppliedLocale.
        localeMap.put("ar", new Locale("ar"));
        localeMap.put("de", Locale.GERMAN);
        localeMap.put("en", Locale.ENGLISH);
        localeMap.put("fr", Locale.FRENCH);
        localeMap.put("it", Locale.ITALIAN);
        localeMap.put("ja-JP", Locale.JAPAN);
        localeMap.put("ko-KR", Locale.KOREA);
        localeMap.put("pt-BR", new Locale("pt"));
        localeMap.put("ru", new Locale("ru"));
        localeMap.put("es", new Locale("es"));
        localeMap.put("th", new Locale("th"));
        localeMap.put("tr", new Locale("tr"));
        localeMap.put("zh-CN", Locale.SIMPLIFIED_CHINESE);
        localeMap.put("zh-HK", Locale.TRADITIONAL_CHINESE);
        localeMap.put("zh-TW", Locale.TRADITIONAL_CHINESE);
        localeMap.put("id-ID", new Locale("id", "ID"));
    }

    // Injects from the domain graph, so getInstance's first call also builds every eager
    // dependency.
    public LocalizationService(){
        DomainProvider.getDomainGraph().inject(this);
    }

    @RouterProvider
    synchronized public static LocalizationService getInstance(){
        // The method is synchronized on the class, so two threads calling it for the first time
        // cannot both see null and create two instances.
        if(localizationService == null){
            localizationService = new LocalizationService();
        }
        return localizationService;
    }

    @Override
    public void changeCurrentLanguage(Language language) {
        // The Language object itself, not its culture code string, is stored under
        // currentCultureCode.
        languageChangeFlow.get().getData().put("currentCultureCode", language);
        languageChangeFlow.get().setTag(FlowConstants.CHANGE_LANGUAGE.getFlowId());
        try {
            // No event is registered for this tag; the listener is passed directly and matches
            // results by the CHANGE_LANGUAGE tag set above.
            workflowProvider.execute(languageChangeFlow.get().init(), domainListener);

        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
            // Both exception types report the same error code to the listener under the flow's
            // tag. initialiseApplication below does the same; loadLocalBlurbs only prints the error.
            domainListener.onEventFailed(languageChangeFlow.get().getTag(), new TaskResult<>().setError(ErrorConstants.LANGUAGE_CHANGE_ERROR));
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
            domainListener.onEventFailed(languageChangeFlow.get().getTag(), new TaskResult<>().setError(ErrorConstants.LANGUAGE_CHANGE_ERROR));
        }
    }

    @NonNull
    @Override
    public Locale getAppliedLocale() {
        // Falls back to ENGLISH when user is null, when it has no current language, or when the
        // code has no key in localeMap. For example, pt-BR yields Locale pt, while an unknown code
        // yields ENGLISH. requireNonNull throws only if a key maps to null, which no entry in the
        // static block does.
        if (user != null && user.getCurrentLanguage() != null)
            return Objects.requireNonNull(localeMap.getOrDefault(user.getCurrentLanguage().getCultureCode(), Locale.ENGLISH));
        return Locale.ENGLISH;
    }

    // This and the next three lookups pass their arguments unchanged to localizationUtilities and
    // return its result.
    @Override
    public String getGenericTranslation(Language language, String key) {
        return localizationUtilities.getGenericTranslation(language, key);
    }

    @Override
    public List<Language> getLanguages() {
        return localizationUtilities.getLanguages();
    }

    @Override
    public String getStaticTranslation(String key) {
        return localizationUtilities.getStaticTranslation(key);
    }

    @Override
    public String getTranslation(Language language, String key) {
        return localizationUtilities.getTranslation(language,key);
    }

    @Override
    public void initialiseApplication(String blurbFileJson) {
        try {
            // The key blurbfile gets blurbFileJson here and blurbFileName in loadLocalBlurbs; only
            // the tag set next differs between the two methods.
            getLocalBlurbFlow.get().getData().put("blurbfile", blurbFileJson);
            getLocalBlurbFlow.get().setTag(FlowConstants.APP_INIT.getFlowId());
            workflowProvider.execute(getLocalBlurbFlow.get().init(), domainListener);

        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
            // Failures are reported under the APP_INIT tag with the same error code that
            // changeCurrentLanguage uses.
            domainListener.onEventFailed(getLocalBlurbFlow.get().getTag(), new TaskResult<>().setError(ErrorConstants.LANGUAGE_CHANGE_ERROR));
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
            domainListener.onEventFailed(getLocalBlurbFlow.get().getTag(), new TaskResult<>().setError(ErrorConstants.LANGUAGE_CHANGE_ERROR));
        }
    }

    @Override
    public void loadLocalBlurbs(String blurbFileName) {
        try {
            getLocalBlurbFlow.get().getData().put("blurbfile", blurbFileName);
            getLocalBlurbFlow.get().setTag(FlowConstants.LOAD_APPLICATION_BLURBS.getFlowId());
            workflowProvider.execute(getLocalBlurbFlow.get().init(), domainListener);

        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public String getTranslation(@NonNull String blurbId) {
        return getStaticTranslation(blurbId);
    }
}
