package com.ef.mobile.contentmanager.interfaces;

import java.io.InputStream;

/**
 * Supplies the raw content stored under a path.
 */
public interface ContentProvider {

    InputStream getContent(String path);
}
