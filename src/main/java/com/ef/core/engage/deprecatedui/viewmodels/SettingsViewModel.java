/*
 * Serves settings data from the current user and the language list provided by domainProvider. It
 * reports the user's email, finds the index of the user's current language by culture code, lists
 * display names in list order, and maps an index back to a Language. getText fetches blurb text.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SettingsViewModel extends BaseViewModel {

    public static final String GIT_COMMIT_ID = "Git Commit Id: ";
    public static final String BUILD_DATE = "Build Date: ";
    public static final String DEBUG = "Debug: ";
    public static final String VERSION = "Version: ";
    public static final String VERSION_CODE =  "Version Code: ";
    public static final String ENVIRONMENT = "Environment: ";


    public interface SettingsEventListener {
        void onLanguageChanged();

        void onLanguageChangeFailed();
    }

    /**
     * Field initialisers read domainProvider after super() returns and before the constructor
     * body, so the null checks below see their results.
     */
    private final User user = domainProvider.getUser();
    private final List<com.ef.engage.domainlayer.model.Language > languages = domainProvider.getLocalizationService().getLanguages();

    public SettingsViewModel() {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(languages);
    }

    /**
     * Compares culture codes with equals and returns the position of the first match. For example,
     * with codes x, y and z and a current code of y, the result is 1; if nothing matches, it
     * throws IllegalStateException.
     */
    public int getCurrentLanguageIndex() {
        String cultureCode = user.getCurrentLanguage().getCultureCode();

        for (com.ef.engage.domainlayer.model.Language language : languages) {
            if (language.getCultureCode().equals(cultureCode)) {
                return languages.indexOf(language);
            }
        }

        throw new IllegalStateException("Current language not matched");
    }

    public String getEmailAddress() {
        return user.getEmail();
    }

    public Language getLanguageByIndex(int index) {
        // The index must come from the same list order, as given by getCurrentLanguageIndex or a
        // position in getLanguageNames.
        return languages.get(index);
    }

    public List<String> getLanguageNames() {
        // Names keep the order of languages, so a position in this list is the index that
        // getLanguageByIndex expects.
        List<String> languageNames = new ArrayList<>(languages.size());
        for (Language language : languages) {
            languageNames.add(language.getDisplayName());
        }
        return languageNames;
    }

    public String getText(ApplicationBlurbs applicationBlurbs) {
        return getStaticBlurbTranslation(applicationBlurbs);
    }

}
