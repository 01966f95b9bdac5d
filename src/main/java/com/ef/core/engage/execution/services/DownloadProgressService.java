/*
 * Exposes download state and progress operations by forwarding each call, with its arguments
 * unchanged, to an injected AbstractDownloadProgressUtilities and returning its result as is. The
 * constructor wires the utilities before any call: it takes the EngageUtilities instance, lets the
 * component inject the utilities and download service, then hands both to the utilities' init. The
 * service itself keeps no download state, so behaviour for unknown item ids, empty lists or null
 * listeners is whatever the utilities do.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.efekta.services.download.listener.CacheOperationListener;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;

import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

public class DownloadProgressService implements AbstractDownloadProgressService {

    /**
     * Package-private so the injector in this package can set it; every public method goes through
     * this object.
     */
    @Inject AbstractDownloadProgressUtilities downloadProgressUtilities;
    @Inject protected AbstractDownloadService downloadService;
    /**
     * Not injected: it is assigned from EngageUtilities.getInstance() in the constructor, so the
     * injector never touches it.
     */
    protected AbstractEngageUtilities engageUtilities;

    public DownloadProgressService() {
        engageUtilities = EngageUtilities.getInstance();
        EFDroidApp.get().getAppComponent().inject(this);
        // Must follow inject(this): before it, downloadProgressUtilities and downloadService are
        // null and this call would throw.
        downloadProgressUtilities.init(downloadService, engageUtilities);
    }

    @Override
    public void addItemDownloadState(int itemId, DownloadStates downloadState) {
        // Forwarded unchanged; this class does no check on itemId or on a null state.
        downloadProgressUtilities.addItemDownloadState(itemId, downloadState);
    }

    @Override
    public DownloadStates addProgressListener(int forItem, LinkedHashSet<String> assetIdList, DownloadStates downloadStates) {
        // The returned state comes straight from the utilities, which receive the asset id set in
        // the insertion order the LinkedHashSet keeps.
        return downloadProgressUtilities.addProgressListener(forItem, assetIdList, downloadStates);
    }

    @Override
    public void clearAllDownloadCacheInfo(List<Integer> courseIdList, CacheOperationListener<Boolean> cacheOperationListener) {
        // Completion is reported only through cacheOperationListener, since the method itself
        // returns nothing.
        downloadProgressUtilities.clearAllDownloadCacheInfo(courseIdList, cacheOperationListener);
    }

    @Override
    public void clearCachedDownloadProgress(List<Integer> courseIdList) {
        downloadProgressUtilities.clearCachedDownloadProgress(courseIdList);
    }

    @Override
    public DownloadStates configureGroupDownloadStatus(int forItem) {
        return downloadProgressUtilities.configureGroupDownloadStatus(forItem);
    }

    @Override
    public DownloadStates configureItemDownloadStatus(int forItem, int itemCount, int totalModuleInItem) {
        // Both counts are passed through without validation here, so a zero totalModuleInItem
        // reaches the utilities as is.
        return downloadProgressUtilities.configureItemDownloadStatus(forItem, itemCount, totalModuleInItem);
    }

    @Override
    public DownloadStates getItemDownloadState(int forItem) {
        return downloadProgressUtilities.getItemDownloadState(forItem);
    }

    @Override
    public Integer getItemProgress(int forItem) {
        // Returned boxed, exactly as the utilities give it; this class never unboxes it.
        return downloadProgressUtilities.getItemProgress(forItem);
    }

    @Override
    public DownloadStates getNonMonitoredGroupStatus(int forItem) {
        return downloadProgressUtilities.getNonMonitoredGroupStatus(forItem);
    }

    @Override
    public Boolean hasItemMonitored(int forItem) {
        return downloadProgressUtilities.hasItemMonitored(forItem);
    }

    @Override
    public Boolean hasItemProgress(int forItem) {
        return downloadProgressUtilities.hasItemProgress(forItem);
    }

    @Override
    public void initPredownloadManager(int courseId) {
        downloadProgressUtilities.initPredownloadManager(courseId);
    }

    @Override
    public boolean isAllModuleDownloadedInUnit(int unitId) {
        return downloadProgressUtilities.isAllModuleDownloadedInUnit(unitId);
    }

    @Override
    public DownloadStates preupdateDownloadStatus(int forItem, DownloadStates downloadStates) {
        return downloadProgressUtilities.preupdateDownloadStatus(forItem, downloadStates);
    }

    @Override
    public void processDownloadStatusEvent(DownloadStatusEvent downloadStatusEvent) {
        downloadProgressUtilities.processDownloadStatusEvent(downloadStatusEvent);
    }

    @Override
    public void storeDownloadStateAndProgress() {
        downloadProgressUtilities.storeDownloadStateAndProgress();
    }

    @Override
    public DownloadStates updateGroupDownloadStatus(int forItem, DownloadStates downloadStates) {
        return downloadProgressUtilities.updateGroupDownloadStatus(forItem, downloadStates);
    }

    @Override
    public void updateProgressSPContent() {
        downloadProgressUtilities.updateProgressSPContent();
    }

    @Override
    public void updateStateSPContent() {
        downloadProgressUtilities.updateStateSPContent();
    }

    @Override
    public DownloadStates updateStatesOfItem(int forItem, DownloadStates downloadStates) {
        return downloadProgressUtilities.updateStatesOfItem(forItem, downloadStates);
    }

}
