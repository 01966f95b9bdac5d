package com.ef.mobile.contentmanager;

import com.ef.mobile.contentmanager.interfaces.ContentParser;
import com.ef.mobile.contentmanager.interfaces.ContentProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class ContentLoader<T> {

	private final ContentParser<T> parser;
	private final ContentProvider provider;
	private final ContentDiskCache<T> diskCache;
	private final ConcurrentHashMap<String, Content<T>> contents = new ConcurrentHashMap<>();
	
	public ContentLoader(ContentParser<T> parser, ContentProvider provider, ContentDiskCache<T> diskCache) {
		this.parser = parser;
		this.provider = provider;
		this.diskCache = diskCache;
	}
	
	/**
	 * Synchronized like loadContent, so a clear cannot fall between a load's memory and disk
	 * writes.
	 */
	synchronized void clear() throws IOException {
		contents.clear();
		if(diskCache != null) {
			diskCache.clear();
		}
	}
	
	/**
	 * Loads the content for a given path, using a cached version if possible
	 * @param path the path to load
	 * @return the loaded content, may be null
	 */
	synchronized Content<T> loadContent(String path) {
		Content<T> ret = null;
		if(contents.containsKey(path)) {
			ret = contents.get(path);
		}
		// try the disk cache
		if(diskCache != null && ret == null) {
			// A disk hit is returned but not put into contents, so later calls for the path read
			// the disk cache again.
			ret = diskCache.get(path);
		}
		// A null parse result is never cached, so the provider is asked again on the next call.
		if(ret == null) {
			InputStream data = provider.getContent(path);
			ret = parser.parse(data);
			if(ret != null) {
				contents.put(path, ret);
				if(diskCache != null) {
					diskCache.put(path, ret);
				}
			}
		}
		return ret;
	}
}
