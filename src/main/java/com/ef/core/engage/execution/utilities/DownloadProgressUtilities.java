/*
 * Works out download states for units (groups) and modules (items) and tracks their live progress,
 * with DownloadCacheHelper as the store. init must run first: it registers a listener with the
 * download service, whose cancel, error and progress callbacks become DownloadStatusEvents, and it
 * creates the helper that every other call reads from. initPredownloadManager then loads the
 * cached data for one user. The configure and update methods combine cached state, running tasks,
 * pending flows and file checks into one DownloadStates value and cache that value.
 * processDownloadStatusEvent turns incoming events into stored states and progress and then posts
 * each event on the domain bus.
 */
package com.ef.core.engage.execution.utilities;

import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.efekta.services.download.listener.CacheOperationListener;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadProgressUtilities extends BaseProvider
        implements AbstractDownloadProgressUtilities {
    protected AbstractEngageUtilities engageUtilities;

    /**
     * Created only in init, so any call that reaches it before init fails.
     */
    private DownloadCacheHelper downloadCacheHelper;
    private TaggedDownloadListener taggedDownloadListener;
    protected AbstractDownloadService downloadService;

    public DownloadProgressUtilities() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    // Maps a download event status (PROGRESS, CANCELLED or FAILURE) to a state id
    private static int getDownloadStatus(int status, int progress) {
        switch (status) {
            case DownloadStatusEvent.PROGRESS:
                // Only exactly 100 counts as finished. Any other progress under PROGRESS is
                // DOWNLOADING, and unlisted codes give UNKNOWN_STATE.
                if (progress == 100) {
                    return DownloadStates.DOWNLOADED.getStateId();
                }
                return DownloadStates.DOWNLOADING.getStateId();
            case DownloadStatusEvent.CANCELLED:
                return DownloadStates.CANCELLED.getStateId();
            case DownloadStatusEvent.FAILURE:
                return DownloadStates.FAILED.getStateId();
            default:
                break;
        }

        return DownloadStates.UNKNOWN_STATE.getStateId();
    }

    /**
     * Also synchronized on this object, on top of the helper's own lock.
     */
    private synchronized void setItemProgress(int groupId, int progress) {
        downloadCacheHelper.setItemProgress(groupId, progress);
    }

    private void setItemState(int groupId, int state) {
        downloadCacheHelper.setItemState(groupId, state);
    }

    @Override
    public void addItemDownloadState(int itemId, DownloadStates state) {
        setItemState(itemId, state.getStateId());
    }

    @Override
    public DownloadStates addProgressListener(int itemId, LinkedHashSet<String> downloadIds, DownloadStates status) {
        if (!downloadIds.isEmpty()) {
            if (EFDroidApp.get().getDomainProvider().getDownloadService().haveAllFilesDownloaded(downloadIds)) {
                status = DownloadStates.DOWNLOADED;
            } else {
                status = status == DownloadStates.DOWNLOADED ? DownloadStates.NOT_DOWNLOADED : status;

                EFDroidApp.get().getDomainProvider().getDownloadService()
                        .addMonitorForDownloadContent(String.valueOf(itemId), downloadIds);

            }
        } else {
            status = DownloadStates.DOWNLOADED;
        }

        return status;
    }

    @Override
    public void clearAllDownloadCacheInfo(List<Integer> uids, CacheOperationListener<Boolean> listener) {
        // Both arguments are checked before anything is cleared, so a null input leaves all caches
        // as they were.
        Preconditions.checkNotNull(uids);
        Preconditions.checkNotNull(listener);

        downloadCacheHelper.clearCache(uids);

        // The listener is passed on to the download cache's clearAll; this method does not call it
        // itself.
        downloadService.getDownloadCache().clearAll(listener);

        downloadService.clearMonitorForDownloadContent();
    }

    @Override
    public void clearCachedDownloadProgress(List<Integer> uids) {
        downloadCacheHelper.clearCache(uids);
    }

    @Override
    public DownloadStates configureGroupDownloadStatus(int groupId) {
        DownloadStates status;

        if (!hasItemMonitored(groupId)) {
            status = getNonMonitoredGroupStatus(groupId);
        } else {
            status = getItemDownloadState(groupId);
            status = preupdateDownloadStatus(groupId, status);
        }

        addItemDownloadState(groupId, status);
        Log.v("http>>>", "The unit " + groupId +  " has been configured as " + status);

        return status;
    }

    @Override
    public DownloadStates configureItemDownloadStatus(int groupId, int lessonId, int itemId) {
        DownloadStates status = configureGroupDownloadStatus(groupId);

        if (hasItemMonitored(itemId)) {
            status = updateStatesOfItem(itemId, status);
        }

        Module item = EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(groupId).getLessonById(lessonId).getModuleById(itemId);
        if (item.getIsLoaded()) {
            List<Integer> ids = item.getActivityIds();
            List<String> downloadUrls = engageUtilities.getContentReaderImpl().readResourceUrls(ids);
            LinkedHashSet<String> downloadIds = new LinkedHashSet();
            for (String url: downloadUrls) {
                downloadIds.add(url);
            }

            status = addProgressListener(itemId, downloadIds, status);
            addItemDownloadState(itemId, status);
            Log.v("http>>>", "The item id: " + itemId + " loaded with the size of " + downloadIds.size() + " with the status of " + status);
        } else if (EFDroidApp.get().getDomainProvider().hasFlow(itemId)) {
            status = DownloadStates.INITIALISING;
        }

        return status;
    }

    @Override
    public DownloadStates getItemDownloadState(int itemId) {
        return downloadCacheHelper.getItemDownloadState(itemId);
    }

    @Override
    public synchronized Integer getItemProgress(int itemId) {
        return downloadCacheHelper.getItemProgress(itemId);
    }

    @Override
    public DownloadStates getNonMonitoredGroupStatus(int groupId) {
        if (EFDroidApp.get().getDomainProvider().hasFlow(groupId)) {
            return DownloadStates.INITIALISING;
        }
        return DownloadStates.NOT_DOWNLOADED;
    }

    @Override
    public Boolean hasItemMonitored(int itemId) {
        return downloadCacheHelper.hasItemMonitored(itemId);
    }

    @Override
    public Boolean hasItemProgress(int itemId) {
        return downloadCacheHelper.hasItemProgress(itemId);
    }

    @Override
    public void init(AbstractDownloadService downloadService,
                     AbstractEngageUtilities engageUtilities) {
        this.downloadService = downloadService;
        this.engageUtilities = engageUtilities;

        // Each callback wraps its download ids, or its id-to-progress map, in an event, so all
        // three go through the same processDownloadStatusEvent path.
        taggedDownloadListener = new TaggedDownloadListener() {
            @Override
            public void onCancelled(Set<String> downloadIds) {
                // The status codes CANCELLED, FAILURE and PROGRESS used by these events are the ones
                // getDownloadStatus maps.
                DownloadStatusEvent event = new DownloadStatusEvent(DownloadStatusEvent.CANCELLED, downloadIds);
                processDownloadStatusEvent(event);
            }

            @Override
            public void onError(int errorCode, Set<String> downloadIds) {
                // The service's error code is converted to a domain error code and carried in the
                // event.
                int status = downloadService.downloadError2DomainError(errorCode);
                DownloadStatusEvent event = new DownloadStatusEvent(DownloadStatusEvent.FAILURE, downloadIds, status);
                processDownloadStatusEvent(event);
            }

            @Override
            public void onProgress(Map<String, Integer> progresses) {
                for (String key : progresses.keySet()) {
                    Log.d("DownloadProgress", "Download id: " + key + " progress: " + progresses.get(key));
                }
                DownloadStatusEvent event = new DownloadStatusEvent(DownloadStatusEvent.PROGRESS, progresses);
                processDownloadStatusEvent(event);
            }
        };

        downloadService.registerDownloadListener(taggedDownloadListener);

        downloadCacheHelper = new DownloadCacheHelper(EFDroidApp.get());
    }

    @Override
    public void initPredownloadManager(int uid) {
        downloadCacheHelper.init(uid);
    }

    @Override
    public boolean isAllModuleDownloadedInUnit(int unitId) {
        List<Lesson> lessons = EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(unitId).getLessons();
        for (Lesson lesson : lessons) {
            for (Module module : lesson.getModules()) {
                int moduleId = module.getModuleId();
                if (!hasItemMonitored(moduleId)) {
                    return false;
                }

                DownloadStates moduleState = getItemDownloadState(moduleId);
                if (moduleState != DownloadStates.DOWNLOADED) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public DownloadStates preupdateDownloadStatus(int itemId, DownloadStates status) {
        if (EFDroidApp.get().getDomainProvider().getDownloadService().hasOngoingTask(Integer.toString(itemId))) {
            status = DownloadStates.DOWNLOADING;
        } else {
            if (EFDroidApp.get().getDomainProvider().hasFlow(itemId)) {
                status = DownloadStates.INITIALISING;
            } else {
                if (status == DownloadStates.INITIALISING) {
                    status = DownloadStates.NOT_DOWNLOADED;
                } else if (status == DownloadStates.DOWNLOADING) {
                    int pro = getItemProgress(itemId);
                    if (pro == 100) {
                        status = DownloadStates.DOWNLOADED;
                    } else {
                        status = DownloadStates.CANCELLED;
                    }
                } else if (status == DownloadStates.FAILED) {
                    status = DownloadStates.CANCELLED;
                }
            }
        }

        return status;
    }

    @Override
    public void processDownloadStatusEvent(DownloadStatusEvent event) {
        Set<String> taggedIds;
        Map<String, Integer> taggedProgresses = null;
        Object data = event.getData();
        if (event.getStatus() == DownloadStatusEvent.PROGRESS) {
            taggedProgresses = (Map<String, Integer>) data;
            taggedIds = taggedProgresses.keySet();
        } else {
            taggedIds = (Set<String>) data;
        }

        int progress;
        for (String downloadId : taggedIds) {
            if (taggedProgresses == null) {
                progress = 0;
            } else {
                progress = taggedProgresses.get(downloadId);
            }

            int itemId = Integer.parseInt(downloadId);
            int oldStatus = getItemDownloadState(itemId).getStateId();
            int status = oldStatus;
//                 If the module is already downloaded, the download progress won't be monitored.
            if (oldStatus != DownloadStates.DOWNLOADED.getStateId()) {
                status = getDownloadStatus(event.getStatus(), progress);

                setItemProgress(itemId, progress);
                setItemState(itemId, status);

                // A cancelled or failed item stops being monitored, so later events for it no
                // longer arrive through this monitor.
                if (status == DownloadStates.CANCELLED.getStateId()
                        || status == DownloadStates.FAILED.getStateId()) {
                    downloadService.removeMonitorForDownloadContent(downloadId);
                }
            } else {
                Log.v("http>>>", downloadId + " listener removed");
                downloadService.removeMonitorForDownloadContent(downloadId);
            }
        }

        // The event is posted even when none of its ids were updated. A failure while posting is
        // logged and not thrown, so the callback that delivered the event is not interrupted.
        try {
            domainListener.postBusEvent(event);
        } catch (Exception e){
            Log.e("Download>>>", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void storeDownloadStateAndProgress() {
        updateStateSPContent();
        updateProgressSPContent();
    }

    @Override
    public DownloadStates updateGroupDownloadStatus(int groupId, DownloadStates status) {
        if (status == DownloadStates.DOWNLOADING
                || status == DownloadStates.CANCELLED) {
            List<Integer> ActivityIds = new ArrayList<>();
            Iterator<Lesson> lessonIterator = EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(groupId)
                    .getLessons().iterator();
            Lesson lesson;
            Iterator<Module> moduleIterator;
            while (lessonIterator.hasNext()) {
                lesson = lessonIterator.next();
                Module module;
                moduleIterator = lesson.getModules().iterator();
                while (moduleIterator.hasNext()) {
                    module = moduleIterator.next();
                    ActivityIds.addAll(module.getActivityIds());
                }
            }
            LinkedHashSet<String> downloadIds = new LinkedHashSet();
            List<String> downloadUrls = engageUtilities.getContentReaderImpl().readResourceUrls(ActivityIds);
            for (String url: downloadUrls)
                downloadIds.add(url);

            EFDroidApp.get().getDomainProvider().getDownloadService()
                    .addMonitorForDownloadContent(String.valueOf(groupId), downloadIds);

            int pro = getItemProgress(groupId);

            status = (pro == 100) ? DownloadStates.DOWNLOADED : status;
        } else {
            status = isAllModuleDownloadedInUnit(groupId) ? DownloadStates.DOWNLOADED : status;
        }

        addItemDownloadState(groupId, status);

        return status;
    }

    @Override
    public void updateProgressSPContent() {
        downloadCacheHelper.updateCacheProgress();
    }

    @Override
    public void updateStateSPContent() {
        downloadCacheHelper.updateCacheStates();
    }

    @Override
    public DownloadStates updateStatesOfItem(int itemId, DownloadStates states) {
        if (getItemDownloadState(itemId) == DownloadStates.DOWNLOADED) {
            states = getItemDownloadState(itemId);
        } else if (EFDroidApp.get().getDomainProvider().getDownloadService().hasOngoingTask(Integer.toString(itemId))) {
            states = DownloadStates.DOWNLOADING;
        }

        return states;
    }

}
