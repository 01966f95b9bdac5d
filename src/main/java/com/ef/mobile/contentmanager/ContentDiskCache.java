package com.ef.mobile.contentmanager;

import java.io.IOException;

/**
 * Second-level cache of parsed content, kept on disk.
 */
public interface ContentDiskCache<T> {

    Content<T> get(String path);

    void put(String path, Content<T> content);

    void clear() throws IOException;
}
