package com.ef.efekta.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /** Closes the closeable, ignoring null and any IOException. */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
