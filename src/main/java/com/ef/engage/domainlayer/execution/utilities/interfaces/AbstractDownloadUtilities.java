/*
 * Declares download handling for the domain layer, set up with an Android Context through init.
 * File sets are passed as LinkedHashSet<String>, which keeps insertion order. Per-lesson media
 * sizes, monitors and tasks are addressed by a String lessonDetailId or key. Listeners are added
 * with registerDownloadListener and removed with deregisterDownloadListener, so each registration
 * can be undone.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import android.content.Context;

import com.ef.efekta.services.download.DownloadManager;
import com.ef.efekta.services.download.cache.BaseCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;

import java.util.LinkedHashSet;

public interface AbstractDownloadUtilities {

    void init(Context context);

    BaseCache getDownloadCache();

    void cancelAllTasks();

    void clearAllDownloadMediaSize();

    int getDownloadMediaSize(String lessonDetailId);

    boolean haveAllFilesDownloaded(LinkedHashSet<String> files);

    void addMonitorForDownloadContent(String key, LinkedHashSet<String> fileUrls);

    void cancelDownloadTask(String lessonDetailId);

    void removeDownloadMediaSize(String lessonDetailId);

    /**
     * Maps an int error code from the download layer to an int domain error code.
     */
    int downloadError2DomainError(int innerError);

    void registerDownloadListener(TaggedDownloadListener listener);

    DownloadManager createNewDownloadManagerInstance();

    void saveDownloadMediaSize(String lessonDetailId, int size);

    void clearMonitorForDownloadContent();

    boolean addBatchedTask(String module, LinkedHashSet<String> files);

    void removeMonitorForDownloadContent(String key);

    void deregisterDownloadListener(TaggedDownloadListener listener);

    void prioritizeBatchedTask(String key, LinkedHashSet<String> fileUrls);

    boolean hasOngoingTask(String lessonDetailId);
}
