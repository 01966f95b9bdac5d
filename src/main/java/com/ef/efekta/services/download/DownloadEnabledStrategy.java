package com.ef.efekta.services.download;

/**
 * Decides whether downloads may run now.
 */
public interface DownloadEnabledStrategy {
    boolean isNetworkAvailableForDownloading();
}
