package com.ef.engage.domainlayer.execution.utilities;

import android.util.Log;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.WebserviceError;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Utility to instantiate blurbs and maintain them at application level.
 */
public class LocalizationUtilities extends BaseProvider implements AbstractLocalizationUtilities {

    @Inject
    protected Courseware courseware;
    @Inject
    protected User user;
    /**
     * Upper bound on ids sent in one loadBlurbs call from initLevelBlurbs.
     */
    public static final int MAX_BATCH_REQUEST_BLURBS = 500;
    private List<Integer> staticBlurbIdList = null;
    private List<Integer> genericBlurbList = null;
    /**
     * Keyed by language display name. LinkedHashMap defaults to insertion order, so the first
     * language stored is evicted when a third one arrives. Reading a language, or storing it
     * again, does not move it in that order.
     */
    private Map<String, Map<Integer, String>> levelBlurbData = new LinkedHashMap<String, Map<Integer, String>>() {
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Keeps blurbs for at most two languages.
            return size() > 2;
        }
    };
    private Map<String, Map<Integer, String>> staticBlurbData = new LinkedHashMap<String, Map<Integer, String>>() {
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Keeps blurbs for at most two languages.
            return size() > 2;
        }
    };
    private Map<String, Map<Integer, String>> genericBlurbData = new LinkedHashMap<String, Map<Integer, String>>() {
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Keeps blurbs for at most two languages.
            return size() > 2;
        }
    };


    public LocalizationUtilities() {
        // The inherited fields and the injected courseware and user stay null until this call
        // returns, so nothing that reads them may run before it.
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Generic blurbs accumulate: new ids are merged into the language's existing map. On first use
     * the given map itself is stored, so later merges write into the caller's map.
     */
    private void fillupGenericBlurbs(Language language, Map<Integer, String> blurbs) {
        if (genericBlurbData.containsKey(language.getDisplayName())) {
            genericBlurbData.get(language.getDisplayName()).putAll(blurbs);
        } else {
            genericBlurbData.put(language.getDisplayName(), blurbs);
        }
    }

    /**
     * Replaces the whole level map for the language and drops its previous entries.
     */
    private void fillupLevelBlurbs(Language language, Map<Integer, String> blurbs) {
        levelBlurbData.put(language.getDisplayName(), blurbs);
    }

    /**
     * Replaces the whole static map for the language, like level blurbs.
     */
    private void fillupStaticBlurbs(Language language, Map<Integer, String> blurbs) {
        staticBlurbData.put(language.getDisplayName(), blurbs);
    }

    /**
     * Ids arrive as strings. An id that is not a decimal int is logged and skipped, so the list
     * can be shorter than the set. Order follows the set's iteration order.
     */
    private List<Integer> getCurrentLevelBlurbIdList() {
        List<Integer> blurbIdList;
        int currentLevelId = courseware.getActiveLevelId();
        Set<String> levelBlurbIdSet = dataProvider.getBlurbIdsForCurrentLevel(currentLevelId);
        blurbIdList = new ArrayList<>();

        for (String blurbId : levelBlurbIdSet) {
            try {
                blurbIdList.add(Integer.valueOf(blurbId));
            } catch (NumberFormatException e) {
                Log.e("Blurb", e.getMessage());
            }
        }

        return blurbIdList;
    }

    private List<Integer> getStaticBlurbIdList() {
        return staticBlurbIdList;
    }

    private void notifyBlurbUpdateFailed(String errorMessage) {
    }

    /**
     * For duplicate ids the last entry in the list wins. The map is new and mutable, and the fill
     * methods keep it as the cache.
     */
    private Map<Integer, String> transferFromBlurbData(List<BlurbData> dataSource) {
        Map<Integer, String> blurbMap = new HashMap<>();
        for (BlurbData blurbData : dataSource) {
            blurbMap.put(blurbData.getId(), blurbData.getTranslation());
        }
        return blurbMap;
    }

    /**
     * Appends the blurbs to the currently stored blurbs with the same language.
     *
     * @param lang  The language as reference to append the blurbs.
     * @param blurb The blurbs to append.
     * @return Specifies whether blurbs were appended successfully.
     */
    @Override
    public boolean appendBlurbs(Language lang, Map<Integer, String> blurb) {

        Preconditions.checkArgument(blurb != null);

        // Only level blurbs are appended to. A language with no loaded level map is not created
        // here; false is returned and the blurbs are discarded.
        Map<Integer, String> blurbs = levelBlurbData.get(lang.getDisplayName());
        if (blurbs == null) {
            return false;
        } else {
            blurbs.putAll(blurb);
            return true;
        }

    }

    /**
     * Retrieves the default language.
     *
     * @return The default language.
     */
    @Override
    public Language getDefaultLanguage() {
        CultureCodeData defaultLang = dataProvider.loadCultureCodeData();

        return new Language(defaultLang);
    }

    /**
     * Retrieves the generic translation of the blurb with specified parameters.
     *
     * @param language The language value/reference.
     * @param blurbKey The blurb key which translation is to be retrieved.
     * @return The translation of the blurb with specified parameters. Empty if translation is not found,
     * the key itself if it is not numeric.
     */
    @Override
    public String getGenericTranslation(Language language, String blurbKey) {
        // A missing language or id yields "", unlike getTranslation, which falls back to the key.
        String translation = "";
        Integer blurbId;

        try {
            blurbId = Integer.valueOf(blurbKey);
        } catch (NumberFormatException e) {
            Log.e("Blurb Error", e.getMessage());
            // A non-numeric key is treated as literal text and returned unchanged.
            return blurbKey;
        }

        if (genericBlurbData != null
                && genericBlurbData.get(language.getDisplayName()) != null
                && genericBlurbData.get(language.getDisplayName()).get(blurbId) != null) {
            translation = genericBlurbData.get(language.getDisplayName()).get(blurbId);
        }

        return translation;
    }

    /**
     * Retrieves the supported language of the application.
     *
     * @return The supported languages of the application.
     */
    @Override
    public List<Language> getLanguages() {
        List<CultureCodeData> languageList = dataProvider.getCultureCodes();
        List<Language> cultureCodeList = new ArrayList<>();

        for (CultureCodeData cultureCode : languageList) {
            Language culture = new Language(cultureCode);
            cultureCodeList.add(culture);
        }

        return cultureCodeList;
    }

    /**
     * Retrieves the static translation of the blurb with specified parameters from the user current language.
     *
     * @param blurbKey The blurb key which translation is to be retrieved.
     * @return The translation of the blurb with specified parameters. Empty if translation is not found,
     * the key itself if it is not numeric.
     */
    @Override
    public String getStaticTranslation(String blurbKey) {
        // Reads static blurbs for the user's current language only. It throws rather than falling
        // back when no language is set.
        Language language = user.getCurrentLanguage();

        if (language == null) {
            throw new IllegalStateException("Current language instance is not initialized.");
        }

        Integer blurbId;

        try {
            blurbId = Integer.valueOf(blurbKey);
        } catch (NumberFormatException e) {
            Log.e("Blurb Error", e.getMessage());
            return blurbKey;
        }

        String translation = "";
        if (staticBlurbData != null
                && staticBlurbData.get(language.getDisplayName()) != null
                && staticBlurbData.get(language.getDisplayName()).get(blurbId) != null) {
            translation = staticBlurbData.get(language.getDisplayName()).get(blurbId);
        }

        return translation;
    }

    /**
     * Retrieves the translation of the blurb with specified parameters.
     *
     * @param language The language value/reference.
     * @param blurbKey The blurb key which translation is to be retrieved.
     * @return The translation of the blurb with specified parameters. The key itself if translation is not
     * found, empty for blurb id 0.
     */
    @Override
    public String getTranslation(Language language, String blurbKey) {
        String translation = "";
        Integer blurbId;

        try {
            blurbId = Integer.valueOf(blurbKey);
        } catch (NumberFormatException e) {
            Log.e("Blurb Error", e.getMessage());
            return blurbKey;
        }

        if (levelBlurbData != null
                && levelBlurbData.get(language.getDisplayName()) != null
                && levelBlurbData.get(language.getDisplayName()).get(blurbId) != null) {
            translation = levelBlurbData.get(language.getDisplayName()).get(blurbId);
        } else if (blurbId == 0) {
            translation = "";
        } else {
            // Any other missing id is returned as its key text.
            return blurbKey;
        }

        return translation;
    }

    /**
     * Retrieve and initialize the generic blurbs.
     *
     * @param lang      The language value/reference of blurb.
     * @param blurbs    The list of blurbs to be instantiated.
     * @param forceLoad Specifies the blurbs to be forcefully loaded even though it is already loaded.
     * @return DataLoadedResult with error info if an error occurred.
     */
    @Override
    public synchronized DataLoadedResult initGenericBlurbs(Language lang, Map<Integer, String> blurbs, boolean forceLoad) {
        DataLoadedResult<Void> dataLoadedResult = new DataLoadedResult<>(true);

        // With blurbs given, nothing is fetched. Their ids are remembered for later reloads and
        // the map is merged. Ids already known are added again, so the list can hold duplicates.
        if (blurbs != null) {
            Preconditions.checkArgument(lang != null);
            if (genericBlurbList == null) {
                genericBlurbList = new ArrayList<>(blurbs.keySet());
            } else {
                genericBlurbList.addAll(blurbs.keySet());
            }
            fillupGenericBlurbs(lang, blurbs);
        } else {
            // Without blurbs, reloads every id remembered by earlier calls that supplied blurbs.
            List<BlurbData> data = null;
            try {
                data = dataProvider.loadBlurbs(lang.getCultureCodeData(), genericBlurbList, forceLoad);
                Map<Integer, String> blurbMap = transferFromBlurbData(data);
                fillupGenericBlurbs(lang, blurbMap);

            } catch (DataAccessException e) {
                e.printStackTrace();
                final WebserviceError error = WebserviceError.createError(e.getErrorObject());
                final String errorTitleWithBody = error.getErrorTitleWithBody();
                dataLoadedResult.setErrorInfo(e.getErrorObject());
                dataLoadedResult.setSuccessful(false);
            }
        }

        return dataLoadedResult;
    }

    /**
     * Retrieves and initializes the levels blurbs.
     *
     * @param lang      The language value/reference of blurb.
     * @param forceLoad Specifies the blurbs to be forcefully loaded even though it is already loaded.
     * @return DataLoadedResult with error info if an error occurred.
     */
    @Override
    public synchronized DataLoadedResult initLevelBlurbs(Language lang, boolean forceLoad) {
        DataLoadedResult<Void> dataLoadedResult = new DataLoadedResult<>(true);

        Preconditions.checkArgument(lang != null);

        List<Integer> levelBlurbList = getCurrentLevelBlurbIdList();

        List<BlurbData> data;

        try {
            // All batches are collected first and stored only after the last succeeds. A failure
            // in any batch leaves the language's previous level map untouched.
            data = new ArrayList<>(levelBlurbList.size());

            // Walks the ids in slices of at most MAX_BATCH_REQUEST_BLURBS. For 1200 ids the slices
            // are [0,500), [500,1000) and [1000,1200). With no ids, no request is made and an
            // empty map is stored.
            for (int i = 0; i < levelBlurbList.size(); i = Math.min(i + MAX_BATCH_REQUEST_BLURBS, levelBlurbList.size())) {
                int end = Math.min(i + MAX_BATCH_REQUEST_BLURBS, levelBlurbList.size());
                data.addAll(dataProvider.loadBlurbs(lang.getCultureCodeData(), levelBlurbList.subList(i, end), forceLoad));
            }
            Map<Integer, String> blurbMap = transferFromBlurbData(data);
            fillupLevelBlurbs(lang, blurbMap);
        } catch (DataAccessException e) {
            // Failures are reported through the returned result rather than thrown, so callers
            // must check its success flag.
            e.printStackTrace();

            final WebserviceError error = WebserviceError.createError(e.getErrorObject());
            final String errorTitleWithBody = error.getErrorTitleWithBody();
            dataLoadedResult.setErrorInfo(e.getErrorObject());
            dataLoadedResult.setSuccessful(false);
        }

        return dataLoadedResult;
    }

    /**
     * Retrieve and initialize the static blurbs of the given language.
     *
     * @param lang      The language value/reference of blurb.
     * @param forceLoad Specifies the blurbs to be forcefully loaded even though it is already loaded.
     * @return DataLoadedResult with error info if an error occurred.
     */
    @Override
    public synchronized DataLoadedResult initStaticBlurbs(Language lang, boolean forceLoad) {
        DataLoadedResult<Void> dataLoadedResult = new DataLoadedResult<>(true);

        Preconditions.checkArgument(lang != null);

        List<Integer> staticBlurbList = getStaticBlurbIdList();

        // setStaticBlurbIdList must have been called with a non-empty list first; otherwise this
        // throws IllegalArgumentException.
        Preconditions.checkArgument(staticBlurbList != null && !staticBlurbList.isEmpty());

        List<BlurbData> data = null;
        try {
            data = dataProvider.loadBlurbs(lang.getCultureCodeData(), staticBlurbList, forceLoad);
            Map<Integer, String> blurbMap = transferFromBlurbData(data);
            fillupStaticBlurbs(lang, blurbMap);

        } catch (DataAccessException e) {
            e.printStackTrace();
            final WebserviceError error = WebserviceError.createError(e.getErrorObject());
            final String errorTitleWithBody = error.getErrorTitleWithBody();
            dataLoadedResult.setErrorInfo(e.getErrorObject());
            dataLoadedResult.setSuccessful(false);
        }

        return dataLoadedResult;
    }

    /**
     * Checks whether static blurbs is already initiated.
     *
     * @return True if already initialized. False if not.
     */
    @Override
    public boolean isStaticBlurbInit() {
        // True once static blurbs for any language were stored, even an empty map. A failed load
        // stores nothing.
        return !staticBlurbData.isEmpty();
    }

    /**
     * Sets the given language as the current language of the data provider and the user.
     *
     * @param lang The language that was updated.
     */
    @Override
    public void notifyBlurbUpdated(Language lang) {
        // The data provider is updated before the user; both get the same culture code data.
        dataProvider.updateCurrentLanguage(lang.getCultureCodeData());
        user.setLanguage(lang.getCultureCodeData());
    }

    /**
     * Remove all persisted blurb data.
     */
    @Override
    public void removeAllBlurbData() {
        dataProvider.removeAllBlurbData();
    }

    /**
     * Reset the level blurb cache.
     */
    @Override
    public synchronized void resetLevelBlurbs() {
        // Only the level cache is cleared; static and generic blurbs and the static and generic id
        // lists are kept.
        if (!levelBlurbData.isEmpty()) {
            levelBlurbData.clear();
        }
    }

    /**
     * Set the static blurb id list.
     *
     * @param blurbIdList The blurb id list.
     */
    @Override
    public void setStaticBlurbIdList(List<Integer> blurbIdList) {
        staticBlurbIdList = blurbIdList;
    }

    /**
     * Update the list of the application's supported languages.
     *
     * @param supportedLangIds   List of language IDs.
     * @param supportedLangLCIDs List of language LCIDs.
     */
    @Override
    public void setSupportLanguages(String supportedLangIds, String supportedLangLCIDs) {
        dataProvider.updateSupportedLangs(supportedLangIds, supportedLangLCIDs);
    }

}
