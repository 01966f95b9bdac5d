package com.ef.evc.classroom.localization;

/**
 * Gives the text of a BlurbEnum key in the user's language.
 */
public interface ITextProvider {
    String getString(String key);
}
