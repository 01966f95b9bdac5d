package com.ef.efekta.services.download.listener;

import java.util.Map;
import java.util.Set;

/**
 * Events of the download tasks, keyed by task tag.
 */
public interface TaggedDownloadListener {
    /** Percent done (0-100) per tag. */
    void onProgress(Map<String, Integer> progress);

    void onCancelled(Set<String> tags);

    void onError(int errorCode, Set<String> tags);
}
