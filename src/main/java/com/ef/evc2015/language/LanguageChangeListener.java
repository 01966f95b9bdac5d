package com.ef.evc2015.language;

/**
 * Single no-argument callback for reacting to a language change.
 */
public interface LanguageChangeListener {
    void onLanguageChanged();
}
