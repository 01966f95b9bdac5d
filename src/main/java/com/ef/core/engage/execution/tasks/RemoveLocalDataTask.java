/*
 * Clears cached download info for the integer list given as init data, then deletes local
 * progress, making the callback-based clear a blocking step: execute waits on a one-count latch
 * for the cache listener, and it deletes progress and reports success only after onSuccess; an
 * error or an interrupt reports failure.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.efekta.services.download.listener.CacheOperationListener;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class RemoveLocalDataTask extends Task<List<Integer>, Void> {
    @Inject
    AbstractEngageUserUtilities engageUserUtilities;
    @Inject
    AbstractDownloadProgressUtilities downloadProgressUtilities;




    public RemoveLocalDataTask() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener listener) {
        List<Integer> initData = getInitData();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A mutable holder is needed because the anonymous listener can only read effectively
        // final locals, not assign them.
        final Result result = new Result();
        downloadProgressUtilities.clearAllDownloadCacheInfo(initData, new CacheOperationListener<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                result.succeed = true;
                countDownLatch.countDown();
            }

            @Override
            public void onError(String s) {
                result.succeed = false;
                countDownLatch.countDown();
            }
        });
        try {
            // Blocks the executing thread until either callback counts down; the latch also makes
            // the callback's write to succeed visible here. If the callback already ran
            // synchronously, await returns at once.
            countDownLatch.await();
        } catch (InterruptedException e) {
            result.succeed = false;
            e.printStackTrace();
        }
        if(result.succeed) {
            engageUserUtilities.deleteLocalProgress();
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }

    private class Result {
        boolean succeed;
    }
}
