/*
 * Downloads image URLs through a DownloadManager, either blocking until a batch ends or queuing
 * batches without waiting. Each public entry point first returns early on empty input or when the
 * manager reports every file as already downloaded. The blocking path registers a one-shot
 * listener and waits on a latch that a cancel, an error or full progress on its batch tag
 * releases. The re-download entry points remove cached files first, so the manager fetches them
 * again.
 */
package com.ef.engage.domainlayer.execution.helpers;

import android.text.TextUtils;
import android.util.Log;

import com.ef.efekta.services.download.DownloadManager;
import com.ef.efekta.services.download.cache.BaseCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class DownloadImageHelper {
    private final static String TAG = "10001";
    private final static String TAG_FIRST = "10002";
    private final static String TAG_SECOND = "10003";
    private final static String TAG_THIRD = "10004";

    /**
     * Blocks the calling thread until the listener releases the latch, then returns the recorded
     * outcome: true when progress under TAG reaches 100, false on cancel, error or interrupt.
     */
    private static boolean downloadImage(DownloadManager dm, LinkedHashSet<String> urlSet) {
        // The latch holds a count of one, so the first callback to fire releases the wait and any
        // later countDown() has no effect.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A mutable holder is used because the anonymous listener cannot assign a local variable,
        // and it starts as true.
        final DownloadImageResult downloadImageResult = new DownloadImageResult(true);
        TaggedDownloadListener tel = new TaggedDownloadListener() {

            @Override
            public void onCancelled(Set<String> urlSet) {
                downloadImageResult.setResult(false);
                countDownLatch.countDown();
                Log.e("DownloadImage", "Image downloading is cancelled");
            }

            @Override
            public void onError(int i, Set<String> urlSet) {
                downloadImageResult.setResult(false);
                countDownLatch.countDown();
                Log.e("DownloadImage", "Image failed to download");
            }

            @Override
            public void onProgress(Map<String, Integer> mapProgress) {
                // Only the progress entry for TAG is checked, so progress reported under other
                // tags never releases this wait.
                if (isDownloadFinished(mapProgress)) {
                    countDownLatch.countDown();
                    downloadImageResult.setResult(true);
                    Log.d("DownloadImage", "Image downloaded " + downloadImageResult.isResult());
                }
            }
        };

        // The listener is registered before the batch is queued, so early callbacks for that batch
        // reach it.
        dm.addListener(tel);
        dm.addBatchedTask(TAG, urlSet);
        Log.d("DownloadImage", "Start to download");
        Log.d("DownloadImage", "Count down latch is " + countDownLatch.getCount());
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("DownloadImage", "Something wrong is happening with count down latch");
            downloadImageResult.setResult(false);
        } finally {
            // The listener is removed on every exit path, including an interrupt, so later
            // downloads do not signal a latch that nothing waits on.
            dm.removeListener(tel);
        }

        Log.d("DownloadImage", "Now the result is " + downloadImageResult.isResult());
        return downloadImageResult.isResult();
    }

    // Splits the urls across three batched tasks so they download in parallel
    public static boolean downloadImageMultithreading(DownloadManager dm, LinkedHashSet<String> urlSet) {
        // Returns false for an empty set, and true when every URL is already downloaded, without
        // queuing anything.
        if (urlSet.isEmpty()) {
            return false;
        }
        if (dm.haveAllFilesDownloaded(urlSet)) {
            return true;
        }
        LinkedHashSet<String> firstUrlSet = new LinkedHashSet<>();
        LinkedHashSet<String> secondUrlSet = new LinkedHashSet<>();
        LinkedHashSet<String> thirdUrlSet = new LinkedHashSet<>();

        // This call removes every element from urlSet, so the caller's set is empty on return.
        getLinkedHashSetUrl(firstUrlSet, secondUrlSet, thirdUrlSet, urlSet);

        if (!firstUrlSet.isEmpty()) {
            dm.addBatchedTask(TAG_FIRST, firstUrlSet);
        }

        if (!secondUrlSet.isEmpty()) {
            dm.addBatchedTask(TAG_SECOND, secondUrlSet);
        }

        if (!thirdUrlSet.isEmpty()) {
            dm.addBatchedTask(TAG_THIRD, thirdUrlSet);
        }

        // Returns true once the batches are queued; it does not wait for them or report whether
        // they succeed.
        return true;
    }

    /**
     * Wraps a single URL in a one-element set, so the set-based DownloadManager calls can be
     * reused for one URL.
     */
    private static LinkedHashSet<String> getDownloadUrlSet(String url) {
        LinkedHashSet<String> downloadUrlSet = new LinkedHashSet<>();
        downloadUrlSet.add(url);
        return downloadUrlSet;
    }

    // Drains source, distributing its urls over the three sets by remaining size modulo 3
    private static void getLinkedHashSetUrl(LinkedHashSet<String> firstUrlSet, LinkedHashSet<String> secondUrlSet, LinkedHashSet<String> thirdUrlSet, LinkedHashSet<String> source) {

        // Each call takes the first remaining URL, picks its set from the remaining size, removes
        // it and calls itself again until the source is empty. For example, with a, b, c, d, e:
        // 5%3=2 puts a in third, 4%3=1 puts b in second, 3%3=0 puts c in first, 2 puts d in third
        // and 1 puts e in second.
        if (!source.isEmpty()) {
            String url = source.iterator().next();
            int index = source.size() % 3;
            switch (index) {
                case 0: firstUrlSet.add(url);
                    break;
                case 1: secondUrlSet.add(url);
                    break;
                case 2: thirdUrlSet.add(url);
                    break;
            }
            source.remove(url);
            getLinkedHashSetUrl(firstUrlSet, secondUrlSet, thirdUrlSet, source);
        }
    }

    /**
     * True only when the map holds TAG and its value is exactly 100; a missing key or any other
     * value gives false.
     */
    private static final boolean isDownloadFinished(Map<String, Integer> mapProgress) {
        return !(!mapProgress.containsKey(TAG) || mapProgress.get(TAG).intValue() != 100);
    }

    public static boolean downloadImageByUrl(final DownloadManager dm, String url) {
        // A null or empty URL returns false without touching the DownloadManager.
        if(TextUtils.isEmpty(url)) {
            return false;
        } else {
            LinkedHashSet<String> downloadUrlSet = getDownloadUrlSet(url);
            if (dm.haveAllFilesDownloaded(downloadUrlSet)) {
                return true;
            } else {return downloadImage(dm, downloadUrlSet);}
        }
    }

    /**
     * The cached copy is removed only when the manager reports the URL as downloaded, which forces
     * downloadImageByUrl to fetch it again instead of returning early.
     */
    public static boolean reDownloadImageByUrl(DownloadManager dm, String url) {
        LinkedHashSet<String> downloadUrlSet = getDownloadUrlSet(url);
        if (dm.haveAllFilesDownloaded(downloadUrlSet)) {
            removeDownloadedFiles(dm, downloadUrlSet);
        }

        return downloadImageByUrl(dm, url);
    }

    public static void removeDownloadedFiles(DownloadManager dm, LinkedHashSet<String> urlSet) {
        BaseCache baseCache = dm.getDownloadCache();
        // Only keys that exist in the cache are removed, so URLs that were never downloaded are
        // skipped.
        for (String urlString : urlSet) {
            if(baseCache.existFile(urlString)) {
                baseCache.removeByKey(urlString);
            }
        }
    }

    /**
     * Same early exits as the single-URL version, except that it tests for an empty set instead of
     * an empty string.
     */
    public static boolean downloadImageByUrl(final DownloadManager dm, LinkedHashSet<String> urlSet) {
        if(urlSet.isEmpty()) {
            return false;
        } else if (dm.haveAllFilesDownloaded(urlSet)) {
            return true;
        } else { return downloadImage(dm, urlSet); }
    }

    public static boolean reDownloadImageByUrl(final DownloadManager dm, LinkedHashSet<String> urlSet) {
        if(urlSet.isEmpty()) {
            return false;
        }
        // Cached files are removed without first checking haveAllFilesDownloaded, since
        // removeDownloadedFiles skips missing keys itself.
        removeDownloadedFiles(dm, urlSet);
        return downloadImageByUrl(dm, urlSet);
    }

    /**
     * Shared between the waiting thread and the listener callbacks, which set the outcome that
     * downloadImage reads after the latch opens.
     */
    static class DownloadImageResult {
        boolean result;

        public DownloadImageResult(boolean res) {
            result = res;
        }
        public boolean isResult() {
            return result;
        }
        public void setResult(boolean res) {
            result = res;
        }
    }

}
