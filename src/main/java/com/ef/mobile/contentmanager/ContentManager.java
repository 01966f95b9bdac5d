/*
 * Offers two views over one ContentLoader built from a parser and a provider: DataLoader returns
 * the parsed data of a path, and ResourceLoader collects the resource urls of many paths. Both
 * inner classes use the outer manager's single loader, so clearCache, which calls loader.clear,
 * affects both. Instances are made only through Builder, which passes whatever parser and provider
 * were set.
 */
package com.ef.mobile.contentmanager;

import com.ef.mobile.contentmanager.interfaces.ContentParser;
import com.ef.mobile.contentmanager.interfaces.ContentProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads content by path through a parser and a provider, caching what it parsed.
 */
public class ContentManager<T> {

    private final ContentLoader<T> loader;

    private ContentManager(ContentParser<T> parser, ContentProvider provider) {
        loader = new ContentLoader<>(parser, provider, null);
    }

    public DataLoader getDataLoader() {
        return new DataLoader();
    }

    public ResourceLoader getResourceLoader() {
        return new ResourceLoader();
    }

    public void clearCache() throws IOException {
        loader.clear();
    }

    public class DataLoader {

        /**
         * The parsed content of the path, or null when there is none.
         */
        public T loadData(String path) {
            Content<T> content = loader.loadContent(path);
            return content == null ? null : content.getData();
        }
    }

    public class ResourceLoader {

        /**
         * The resource urls of all given paths, in path order.
         */
        public Iterable<String> getResources(Iterable<String> paths) {
            List<String> resources = new ArrayList<>();
            // Paths whose content loads as null are skipped; urls are not de-duplicated, so two
            // paths naming the same url add it twice.
            for (String path : paths) {
                Content<T> content = loader.loadContent(path);
                if (content != null) {
                    resources.addAll(content.getResources());
                }
            }
            return resources;
        }
    }

    public static class Builder<T> {

        private ContentParser<T> parser;
        private ContentProvider provider;

        public Builder<T> parser(ContentParser<T> parser) {
            this.parser = parser;
            return this;
        }

        public Builder<T> provider(ContentProvider provider) {
            this.provider = provider;
            return this;
        }

        /**
         * No checks are made: an unset parser or provider is passed on as null.
         */
        public ContentManager<T> build() {
            return new ContentManager<>(parser, provider);
        }
    }
}
