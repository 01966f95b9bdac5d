package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.efekta.services.download.cache.BaseCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;
import com.ef.engage.domainlayer.workflow.FlowResult;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Downloads the media of a unit or a module. Downloads are tagged with the unit or module id; their progress
 * reaches the registered download listeners.
 */
public interface AbstractDownloadService {
    void downloadUnitContent(int unitId);

    /**
     * The flow result gets the urls of the module's media.
     */
    void downloadModuleContent(int unitId, int lessonId, int moduleId, FlowResult flowResult);

    boolean hasOngoingTask(String tag);

    boolean haveAllFilesDownloaded(Collection<?> files);

    BaseCache getDownloadCache();

    void cancelAllTasks();

    void clearMonitorForDownloadContent();

    void removeMonitorForDownloadContent(String tag);

    void addMonitorForDownloadContent(String tag, LinkedHashSet<String> downloadIds);

    void registerDownloadListener(TaggedDownloadListener listener);

    int downloadError2DomainError(int errorCode);
}
