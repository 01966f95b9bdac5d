/*
 * Declares the calls screens use to read and change download state and progress, keyed by an int
 * id that names a unit in the group methods and a module in the item methods. Each method has a
 * counterpart with the same signature in AbstractDownloadProgressUtilities, which adds only init.
 */
package com.ef.core.engage.execution.services.interfaces;

import com.ef.efekta.services.download.listener.CacheOperationListener;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Download state and progress per unit (group) and module (item), kept across launches.
 */
public interface AbstractDownloadProgressService {

    void addItemDownloadState(int itemId, DownloadStates downloadState);

    DownloadStates addProgressListener(int forItem, LinkedHashSet<String> assetIdList, DownloadStates downloadStates);

    /**
     * The outcome comes through the CacheOperationListener, not a return value.
     * clearCachedDownloadProgress below takes the same course ids but no listener.
     */
    void clearAllDownloadCacheInfo(List<Integer> courseIdList, CacheOperationListener<Boolean> cacheOperationListener);

    void clearCachedDownloadProgress(List<Integer> courseIdList);

    DownloadStates configureGroupDownloadStatus(int forItem);

    DownloadStates configureItemDownloadStatus(int forItem, int itemCount, int totalModuleInItem);

    DownloadStates getItemDownloadState(int forItem);

    /**
     * The return type is boxed, so the signature allows null, and unboxing a null into an int
     * would throw.
     */
    Integer getItemProgress(int forItem);

    DownloadStates getNonMonitoredGroupStatus(int forItem);

    Boolean hasItemMonitored(int forItem);

    Boolean hasItemProgress(int forItem);

    void initPredownloadManager(int courseId);

    boolean isAllModuleDownloadedInUnit(int unitId);

    DownloadStates preupdateDownloadStatus(int forItem, DownloadStates downloadStates);

    void processDownloadStatusEvent(DownloadStatusEvent downloadStatusEvent);

    void storeDownloadStateAndProgress();

    DownloadStates updateGroupDownloadStatus(int forItem, DownloadStates downloadStates);

    void updateProgressSPContent();

    void updateStateSPContent();

    DownloadStates updateStatesOfItem(int forItem, DownloadStates downloadStates);
}
