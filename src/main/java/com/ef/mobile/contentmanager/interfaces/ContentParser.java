package com.ef.mobile.contentmanager.interfaces;

import com.ef.mobile.contentmanager.Content;

import java.io.InputStream;

/**
 * Turns raw content into its parsed form; may return null when nothing can be parsed.
 */
public interface ContentParser<T> {

    Content<T> parse(InputStream data);
}
