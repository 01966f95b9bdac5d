/*
 * Backs the settings screen with the user and the languages offered by the localization service,
 * both read once in the constructor from the inherited domain provider. getLanguageNames,
 * getLanguageByIndex and getCurrentLanguageIndex share the language list order, so an index from
 * one lines up with the others. Text comes from the static blurb translations, and the string
 * constants are labels for build information lines.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SettingsViewModel extends BaseViewModel {
    public interface SettingsEventListener {
        void onLanguageChanged();

        void onLanguageChangeFailed();
    }

    public static final String VERSION = "Version: ";
    public static final String VERSION_CODE = "Version Code: ";
    public static final String BUILD_DATE = "Build Date: ";
    public static final String GIT_COMMIT_ID = "Git Commit Id: ";
    public static final String ENVIRONMENT = "Environment: ";
    public static final String DEBUG = "Debug: ";

    private final User user;
    private final List<Language> languages;

    /**
     * Both values are fetched before the null checks, so a missing user or language list throws
     * NullPointerException at construction.
     */
    public SettingsViewModel() {
        super();
        this.user = domainProvider.getUser();
        this.languages = domainProvider.getLocalizationService().getLanguages();
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(languages);
    }

    /**
     * Matches on culture code; for example, if the user's code equals that of the third language,
     * the result is 2. If no language matches, it throws IllegalStateException.
     */
    public int getCurrentLanguageIndex() {
        String currentLanguageCultureCode = user.getCurrentLanguage().getCultureCode();
        for (Language language : languages) {
            if (language.getCultureCode().equals(currentLanguageCultureCode)) {
                return languages.indexOf(language);
            }
        }
        throw new IllegalStateException("Current language not matched");
    }

    public String getEmailAddress() {
        return user.getEmail();
    }

    /**
     * The index must be within the language list, or IndexOutOfBoundsException is thrown.
     */
    public Language getLanguageByIndex(final int index) {
        return languages.get(index);
    }

    public List<String> getLanguageNames() {
        // Names are added in list order, so position i here is the language returned by
        // getLanguageByIndex(i).
        final ArrayList<String> languageNames = new ArrayList<>(languages.size());
        for (Language language : languages) {
            languageNames.add(language.getDisplayName());
        }
        return languageNames;
    }

    public String getText(ApplicationBlurbs blurbId) {
        return getStaticBlurbTranslation(blurbId);
    }
}
