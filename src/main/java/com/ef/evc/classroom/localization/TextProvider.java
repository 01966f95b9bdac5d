/*
 * Looks up classroom texts through the host app's ITextProvider from ClassroomContext, and uses
 * DefaultBlurbTextProvider when no provider is set.
 */
package com.ef.evc.classroom.localization;

import com.ef.evc.classroom.ClassroomContext;

/**
 * The classroom's texts: from the host app's ITextProvider, else from DefaultBlurbTextProvider.
 */
public class TextProvider {
    private static final TextProvider INSTANCE = new TextProvider();

    public static TextProvider getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        ITextProvider provider = ClassroomContext.getTextProvider();
        String text = provider == null ? null : provider.getString(key);
        // The fallback also covers keys for which the host provider returns null.
        return text == null ? DefaultBlurbTextProvider.getInstance().getString(key) : text;
    }

    public String getString(BlurbEnum blurb) {
        return getString(blurb.toString());
    }

    public void setCultureCode(String cultureCode) {
        DefaultBlurbTextProvider.getInstance().setCultureCode(cultureCode);
    }
}
