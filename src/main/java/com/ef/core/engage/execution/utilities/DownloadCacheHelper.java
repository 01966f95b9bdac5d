/*
 * Keeps each item's download state id and progress percentage in memory and saves both to a
 * per-user preferences store named "predownload_" plus a tag. init sets the tag and reloads both
 * maps from that store. The setters change only memory and raise a dirty flag, and
 * updateCacheStates and updateCacheProgress write a map back as "id_value" strings only when its
 * flag is set. Every public method is synchronized on the instance, so the two maps are always
 * used under one lock.
 */
package com.ef.core.engage.execution.utilities;

import android.content.Context;
import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadCacheHelper {

    private final Context context;

    /**
     * Picks the store file "predownload_" + cacheTag. A negative tag turns off reading and
     * writing, and the value stays 0 until init sets it.
     */
    private volatile int cacheTag;
    /**
     * Raised by setItemState and lowered after a state write, so updateCacheStates skips the store
     * when nothing has changed since the last write.
     */
    private volatile boolean isStateDirty;
    private volatile boolean isProgressDirty;

    public static final String SINGLE_UNDERLINE = "_";
    private static final String SP_FILE_KEY = "predownload_";
    private static final String SP_STATE_KEY = "items_state";
    private static final String SP_PROGRESS_KEY = "items_progress";
    /**
     * Both maps use the item id as key; this one holds DownloadStates ids and itemProgresses holds
     * percentages.
     */
    private Map<Integer, Integer> itemDownloadStates = new LinkedHashTreeMap<>();
    private HashMap<Integer, Integer> itemProgresses = new HashMap<>();

    DownloadCacheHelper(Context context) {
        this.context = context;
    }

    private AbstractDomainProvider getDomainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    /**
     * Returns null when the tag is negative, and both loaders treat that the same as an empty set.
     * Otherwise it creates the named store through the domain provider, then reads the string set
     * saved under key.
     */
    private Set<String> readFromSP(String key) {
        if (cacheTag < 0) {
            return null;
        }

        String fileName = SP_FILE_KEY + cacheTag;

        getDomainProvider().createSP(fileName);
        return getDomainProvider().getSetsSP(fileName, key);
    }

    /**
     * The old set under key is removed before the new one is saved. A null or empty set writes
     * nothing, so the entry already stored stays as it is.
     */
    private void writeToSP(String key, Set<String> values) {
        if (cacheTag >= 0 && values != null && !values.isEmpty()) {
            String fileName = SP_FILE_KEY + cacheTag;

            getDomainProvider().removeSP(fileName, key);
            getDomainProvider().saveSetsSP(fileName, key, values);
        }
    }

    /**
     * Deletes the whole store file of each uid, then empties both maps. After this the getters
     * answer NOT_DOWNLOADED and 0 for every id.
     */
    public synchronized void clearCache(List<Integer> uids) {
        for (int uid : uids) {
            String fileName = SP_FILE_KEY + uid;
            getDomainProvider().deleteSP(fileName);
        }

        itemDownloadStates.clear();
        itemProgresses.clear();
    }

    /**
     * Ids that were never set give NOT_DOWNLOADED. Stored ids are turned back into a state through
     * DownloadStates.getState.
     */
    public synchronized DownloadStates getItemDownloadState(int itemId) {
        if (itemDownloadStates.containsKey(itemId)) {
            int stateId = itemDownloadStates.get(itemId);
            return DownloadStates.getState(stateId);
        }

        return DownloadStates.NOT_DOWNLOADED;
    }

    public synchronized Integer getItemProgress(int itemId) {
        if (itemProgresses.containsKey(itemId)) {
            return itemProgresses.get(itemId);
        }

        return 0;
    }

    public synchronized Boolean hasItemMonitored(int itemId) {
        return itemDownloadStates.containsKey(itemId);
    }

    public synchronized Boolean hasItemProgress(int itemId) {
        return itemProgresses.containsKey(itemId);
    }

    /**
     * The tag must be set before loading, because readFromSP builds the file name from it.
     */
    public synchronized void init(int uid) {
        cacheTag = uid;
        loadCacheStates();
        loadCacheProgress();
    }

    /**
     * Rebuilds the map from "id_progress" strings, so "15_80" becomes 15 -> 80. Each entry needs
     * an underscore with an integer on each side. The method returns the internal map itself, not
     * a copy.
     */
    public synchronized Map<Integer, Integer> loadCacheProgress() {
        if (!itemProgresses.isEmpty()) {
            itemProgresses.clear();
        }

        Set<String> progressItems = readFromSP(SP_PROGRESS_KEY);
        if (progressItems != null && !progressItems.isEmpty()) {
            String itemIdStr = null;
            String progressStr = null;
            String[] progressParams;
            for (String temp : progressItems) {
                progressParams = temp.split(SINGLE_UNDERLINE);
                itemIdStr = progressParams[0];
                progressStr = progressParams[1];
                itemProgresses.put(Integer.valueOf(itemIdStr), Integer.valueOf(progressStr));
            }
        }

        return itemProgresses;
    }

    /**
     * Parses "id_state" strings the same way as loadCacheProgress, so "12_3" maps item 12 to state
     * id 3.
     */
    public synchronized Map<Integer, Integer> loadCacheStates() {
        if (!itemDownloadStates.isEmpty()) {
            itemDownloadStates.clear();
        }

        Set<String> downloadStateItems = readFromSP(SP_STATE_KEY);
        if (downloadStateItems != null && !downloadStateItems.isEmpty()) {
            String itemIdStr = null;
            String stateStr = null;
            String[] stateParams;
            for (String temp: downloadStateItems) {
                stateParams = temp.split(SINGLE_UNDERLINE);
                itemIdStr = stateParams[0];
                stateStr = stateParams[1];
                itemDownloadStates.put(Integer.valueOf(itemIdStr), Integer.valueOf(stateStr));
            }
        }

        return itemDownloadStates;
    }

    public synchronized void setItemProgress(int itemId, int progress) {
        itemProgresses.put(itemId, progress);

        if (!isProgressDirty) {
            isProgressDirty = true;
        }
    }

    public synchronized void setItemState(int itemId, int state) {
        itemDownloadStates.put(itemId, state);

        if (!isStateDirty) {
            isStateDirty = true;
        }

        Log.d("Download", "id: " + itemId + " state: " + state);
    }

    /**
     * Does nothing unless progress changed and the map has entries. For example {3=50, 7=100} is
     * written as the set {"3_50", "7_100"}, and then the dirty flag is lowered.
     */
    public synchronized void updateCacheProgress() {
        if (!isProgressDirty || itemProgresses == null || itemProgresses.isEmpty()) {
            return;
        }

        Set<String> values = new LinkedHashSet<>();
        String value = null;
        int progressTemp = 0;
        for (int itemId: itemProgresses.keySet()) {
            progressTemp = itemProgresses.get(itemId);
            value = itemId + SINGLE_UNDERLINE + progressTemp;
            values.add(value);
        }

        writeToSP(SP_PROGRESS_KEY, values);
        isProgressDirty = false;
    }

    /**
     * Works like updateCacheProgress but on the state map, so item 12 in state 3 is written as
     * "12_3".
     */
    public synchronized void updateCacheStates() {
        if (!isStateDirty || itemDownloadStates == null || itemDownloadStates.isEmpty()) {
            return;
        }

        Set<String> values = new LinkedHashSet<>();
        String value = null;
        int stateTemp = 0;
        for (int itemId: itemDownloadStates.keySet()) {
            stateTemp = itemDownloadStates.get(itemId);
            value = itemId + SINGLE_UNDERLINE + stateTemp;
            values.add(value);
        }

        writeToSP(SP_STATE_KEY, values);
        isStateDirty = false;
    }

}
