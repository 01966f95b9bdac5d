package com.ef.engage.domainlayer.content;

import androidx.annotation.NonNull;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityParser;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.mobile.contentmanager.ContentManager;
import com.ef.mobile.contentmanager.interfaces.ContentProvider;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public class ContentReaderImpl<T> implements ContentReader<T> {

    protected final ActivityParser jsonActivityParser;
    protected final ActivityDataProvider activityDataProvider;

    private ContentManager<T> contentManager;

    // Shared by all readers; blurb translations are looked up in this language.
    private static volatile String languageCode;

    // Language in which this reader's cached templates were parsed.
    private String cacheLanguageCode;


    public ContentReaderImpl(Class<T> TClass, final ActivityParser jsonActivityParser, final ActivityDataProvider activityDataProvider) {

        this.jsonActivityParser = jsonActivityParser;

        this.activityDataProvider = activityDataProvider;

        // Content ids arrive as strings, and openTemplateStream parses them back to int.
        ContentProvider contentProvider = new ContentProvider() {
            @Override
            public InputStream getContent(String id) {
                Preconditions.checkNotNull(activityDataProvider);
                return activityDataProvider.openTemplateStream(id);
            }
        };

        // Translations are looked up during parsing, using whatever language is current at that
        // moment. Until setLanguage has been called, languageCode is null and checkNotNull throws
        // NullPointerException.
        jsonActivityParser.setBlurbDictionary(new JsonActivityParser.BlurbDict() {
            @Override
            public String getTrans(int blurbId) {

                Preconditions.checkNotNull(activityDataProvider);
                Preconditions.checkNotNull(languageCode);

                return activityDataProvider.getBlurbTranslation(blurbId, languageCode);
            }
        });

        contentManager = new ContentManager.Builder<T>()
                .parser(jsonActivityParser)
                .provider(contentProvider)
                .build();

    }


    /**
     * Read single template out of the cache
     *
     * @param activityId Activity Id
     * @return System Template object
     */
    @Override
    synchronized public T readActivityTemplate(int activityId) {
        String currentLanguage = languageCode;
        if (currentLanguage != null) {
            clearCacheUnlessParsedIn(currentLanguage);
        }
        // The int id becomes the string key used by the content manager, for example 42 becomes
        // "42".
        return contentManager.getDataLoader().loadData(Integer.toString(activityId));
    }

    @Override
    synchronized public List<String> readResourceUrls(Collection<Integer> ids) {
        ArrayList<String> resourceIds = new ArrayList<>(ids.size());
        // A null element fails when it is unboxed for Integer.toString.
        for (Integer id: ids) {
            resourceIds.add(Integer.toString(id));
        }

        Iterable<String> resources = contentManager.getResourceLoader().getResources(resourceIds);
        List<String> urls = new ArrayList<>();
        for (String url : resources) {
            urls.add(url);
        }
        return urls;
    }

    @Override
    synchronized public void setLanguage(@NonNull String langCode) {
        // Cached templates hold translations in the language they were parsed in, so a language
        // other than that clears the cache, including the first call, when none is set yet.
        // Because languageCode is static, a change made through one reader affects lookups in
        // every reader; other readers clear their caches on their next template read.
        clearCacheUnlessParsedIn(langCode);
        languageCode = langCode;
    }

    /** Clears this reader's cached templates unless they were parsed in langCode; from then on they are. */
    private void clearCacheUnlessParsedIn(String langCode) {
        if(!langCode.equals(cacheLanguageCode)) {
            try {
                contentManager.clearCache();
            } catch (IOException e) {
                // A failed clear is only logged, and the new language is applied anyway.
                Timber.e(e, "ContentManager.clearCache failed");
            }
            cacheLanguageCode = langCode;
        }
    }
}
