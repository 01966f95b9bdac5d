/*
 * Turns the download manager's batch callbacks, which report on many tags at once, into per-task
 * callbacks. Each instance passes on progress, cancellation or an error only when its own task id
 * appears in the reported map or set.
 */
package com.ef.evc.classroom.download;

import com.ef.efekta.services.download.listener.TaggedDownloadListener;

import java.util.Map;
import java.util.Set;

final class TaggedListener implements TaggedDownloadListener {
    final DownloadMgr owner;
    final DownloadMgr.Listener listener;
    final String taskId;

    TaggedListener(DownloadMgr owner, String taskId, DownloadMgr.Listener listener) {
        this.owner = owner;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public final void onProgress(Map<String, Integer> progressMap) {
        if (progressMap.containsKey(taskId)) {
            // Only this task's entry is forwarded; progress for other tasks is ignored.
            listener.onProgress(progressMap.get(taskId));
        }
    }

    @Override
    public final void onCancelled(Set<String> cancelledTags) {
        if (cancelledTags.contains(taskId)) {
            listener.onCancelled();
        }
    }

    @Override
    public final void onError(int error, Set<String> failedTags) {
        if (failedTags.contains(taskId)) {
            listener.onError(error);
        }
    }
}
