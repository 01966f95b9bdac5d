/*
 * Reads an XML font list and keeps each font's Typeface in a map under its name attribute.
 * getInstance lazily creates one shared instance under the class lock, and initialize fills that
 * instance's map.
 */
package com.ef.core.engage.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;

import androidx.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads the app's fonts once, from an XML list of {@code <font name="..." path="asset path"/>} entries.
 */
public class FontManager {

    private static FontManager instance;

    private final Map<String, Typeface> fonts = new HashMap<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * A font whose asset cannot be loaded is left out.
     */
    public void initialize(Context context, @XmlRes int fontList) {
        // Try-with-resources closes the parser even when reading fails partway.
        try (XmlResourceParser parser = context.getResources().getXml(fontList)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Every event other than the start of a font tag is skipped, including end tags
                // and text.
                if (event != XmlPullParser.START_TAG || !"font".equals(parser.getName())) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                try {
                    // A repeated name replaces the earlier typeface, and a second initialize call
                    // adds to the map without clearing it.
                    fonts.put(name, Typeface.createFromAsset(context.getAssets(), path));
                } catch (RuntimeException e) {
                    // Only this font is lost, and parsing goes on with the next tag.
                    Timber.w(e, ">>> font %s not loaded from %s", name, path);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse or read error ends the loop, and the fonts put so far stay in the map.
            Timber.e(e, ">>> font list not read");
        }
    }
}
