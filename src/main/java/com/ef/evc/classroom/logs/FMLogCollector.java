/*
 * Buffers log entries in a queue and uploads them in batches to a logging server through Retrofit.
 * init stores the server URL and attendance token and builds the API client; start runs sendLog
 * every two seconds on a Timer; stop and reset flush once more, clear the queue and drop URL and
 * token, so init is needed again. The queue is shared by callers of log and the timer thread; an
 * entry leaves it only after a successful response, and sendingItems keeps entries of an
 * unanswered request from being sent twice.
 */
package com.ef.evc.classroom.logs;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.ef.evc.classroom.common.Utils;
import com.ef.evc.classroom.retrofit.ClassroomApi;
import com.ef.evc.classroom.retrofit.RetrofitManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description FMLog日志收集
 */
public class FMLogCollector {

    private static final String TAG = "FMLogCollector";
    /**
     * Milliseconds, used as both the first delay and the period of the upload timer, so the first
     * upload runs two seconds after start.
     */
    private static final int SEND_LOG_INTERVAL = 2_000;

    private static volatile FMLogCollector sInstance;
    private boolean isInitialized = false;
    private boolean isStarted = false;
    private ClassroomApi fmLogWebAPI;
    private Timer timer;
    private String mLoggingUrl;
    private String mAttendanceToken;
    /**
     * Pending entries in arrival order. LogItem keeps Object equality, so this queue and
     * sendingItems match entries by instance, not by content.
     */
    private final ConcurrentLinkedQueue<LogItem> logItems = new ConcurrentLinkedQueue<>();
    /**
     * Items that belong to a request whose response has not arrived yet.
     */
    private final Set<LogItem> sendingItems = Collections.newSetFromMap(new ConcurrentHashMap<>());

    FMLogCollector() {
    }

    static FMLogCollector getInstance() {
        if (sInstance == null) {
            synchronized (FMLogCollector.class) {
                if (sInstance == null) {
                    sInstance = new FMLogCollector();
                }
            }
        }

        return sInstance;
    }

    /**
     * 收集无效的 logItems
     * （没有attendance token的非法的，需要清除）
     */
    private void removeInvalidLogItems() {
        if (logItems.size() <= 0) {
            return;
        }

        // 没有 attendance token 的非法的，需要清除
        List<LogItem> invalidItems = new ArrayList<>();
        for (LogItem item : logItems) {
            // An entry still lacking a token after tryFillAttendanceToken cannot be attributed and
            // is dropped.
            if (item.data == null || TextUtils.isEmpty(item.data.attendanceToken)) {
                invalidItems.add(item);
            }
        }

        if (invalidItems.size() > 0) {
            logItems.removeAll(invalidItems);
        }

    }

    /**
     * 移除已经处理的日志数据
     *
     * @param logs 日志数组
     */
    private void removeProcessedLogItems(LogItem[] logs) {
        if (logs == null || logs.length <= 0 || logItems.size() == 0) {
            return;
        }

        try {
            for (LogItem item : logs) {
                // Removes the matching instance; entries already gone are skipped, so repeating
                // this for the same batch changes nothing.
                logItems.remove(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送日志采集数据至服务器
     */
    private void sendLog() {
        Log.d(TAG, MessageFormat.format("begin sendLog, isInited: {0}, isStarted: {1}", isInitialized, isStarted));

        // Stops before init has succeeded, and when there is neither anything queued nor a URL to
        // send to.
        if (!isInitialized || (logItems.isEmpty() && TextUtils.isEmpty(mLoggingUrl))) {
            return;
        }

        // 采集之前需要补全 logItems 的 attendance token
        tryFillAttendanceToken();

        // 收集无效的 logItems （没有attendance token的非法的，需要清除）
        removeInvalidLogItems();

        // 提取当前要处理的日志数据
        List<LogItem> pendingItems = new ArrayList<>();
        // Snapshot of queued entries not yet in flight; e.g. with A, B and C queued and A, B
        // awaiting a response, only C goes into this batch.
        for (LogItem item : logItems) {
            if (!sendingItems.contains(item)) {
                pendingItems.add(item);
            }
        }
        LogItem[] logData = pendingItems.toArray(new LogItem[0]);

        // Items of a request still awaiting its response are not sent again by a later tick.
        // Items leave the queue only in onResponse.
        if (logData.length <= 0) {
            return;
        }
        // Marked in flight before the request is enqueued, so a timer tick that runs before the
        // callback skips these entries.
        sendingItems.addAll(Arrays.asList(logData));

        Log.d(TAG, "sendLog, logData size=" + logData.length);

        // 发送日志采集请求
        fmLogWebAPI.logEvc(mLoggingUrl, new LogPayLoad(logData))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
                        Log.d(TAG, "sendLog onResponse, code=" + response.code() + " " + response.message());
                        // Only a successful response removes the batch from the queue; on an error
                        // code or a network failure the entries stay queued and, once taken out of
                        // sendingItems, are picked up again by a later tick.
                        if (response.isSuccessful()) {
                            try {
                                removeProcessedLogItems(logData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        sendingItems.removeAll(Arrays.asList(logData));
                    }

                    @Override
                    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
                        Log.d(TAG, "sendLog onFailure", t);
                        sendingItems.removeAll(Arrays.asList(logData));
                    }
                });

    }

    /**
     * 补全 logItems 的 attendance token
     */
    private void tryFillAttendanceToken() {
        if (logItems.isEmpty()) {
            return;
        }

        try {
            for (LogItem item : logItems) {
                // Entries logged before init, or while the token was empty, carry no token; they
                // take the current one here, so they are attributed to whichever user init last
                // set.
                if (item.data.attendanceToken == null || item.data.attendanceToken.isEmpty()) {
                    item.data.attendanceToken = mAttendanceToken;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化日志采集
     *
     * @param loggingUrl      日志采集请求的URL
     * @param attendanceToken 日志所属的 attendance token
     */
    void init(String loggingUrl, String attendanceToken) {
        Log.d(TAG, MessageFormat.format("begin init, loggingUrl: {0}, attendanceToken: {1}", loggingUrl, attendanceToken));

        String previousLoggingUrl = mLoggingUrl;
        String previousAttendanceToken = mAttendanceToken;
        mLoggingUrl = loggingUrl;
        mAttendanceToken = attendanceToken;

        // The new URL and token are stored even when one is empty; the collector then stays
        // uninitialized, and sendLog and start do nothing until a later init supplies both.
        if (TextUtils.isEmpty(mLoggingUrl) || TextUtils.isEmpty(mAttendanceToken)) {
            isInitialized = false;

            return;
        }

        // 1. 同一用户持续采集
        // 2. 同一用户切换日志服务器
        // 3. 不同用户切换日志服务器
        // 以上三种场景都会触发初始化，如果重复进入初始化逻辑，且当前用户的日志采集中的，那么不能清空 logItems 数据
        if (TextUtils.equals(previousLoggingUrl, loggingUrl)
                && TextUtils.equals(previousAttendanceToken, attendanceToken)
                && isInitialized) {
            // Same URL and token while already initialized: the client and queued entries are left
            // as they are.
            return;
        }

        // Entries queued for a different server are discarded rather than sent to the new one; a
        // note with the count and both URLs is then queued for the new server.
        if (!TextUtils.isEmpty(previousLoggingUrl) && logItems.size() > 0 && !TextUtils.equals(previousLoggingUrl, loggingUrl)) {
            String clearedMessage = MessageFormat.format("Existing logItems cleared {0} logs, original loggingUrl: {1}, new loggingUrl: {2}", logItems.size(), previousLoggingUrl, loggingUrl);
            logItems.clear();
            log(LogLevel.INFO, TAG, clearedMessage);
        }

        // Reached also on a token change with the same URL; then the queue is kept and untokened
        // entries take the new token.
        fmLogWebAPI = RetrofitManager.build(Utils.fixBaseUrl(loggingUrl)).create(ClassroomApi.class);
        tryFillAttendanceToken();

        isInitialized = true;
    }

    /**
     * 采集日志数据
     *
     * @param level   日志等级
     * @param subject 日志分类
     * @param data    日志内容
     */
    void log(LogLevel level, String subject, String data) {

        try {
            long logTime = Calendar.getInstance().getTimeInMillis();
            // The level name is lower-cased for the payload, e.g. ERROR becomes "error". The token
            // is the current one and may be null before init; sendLog fills or drops such entries.
            LogItem logItem = new LogItem(level.name().toLowerCase(),
                    subject,
                    logTime,
                    new LogMsg(mAttendanceToken, data));

            logItems.add(logItem);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置日志采集状态
     */
    synchronized void reset() {
        // Queued before the flush so that, while still initialized, it is part of the last batch.
        log(LogLevel.INFO, TAG, MessageFormat.format("begin reset, isInited: {0}, isStarted: {1}", isInitialized, isStarted));

        // 清除之前先发送已收集的日志
        sendLog();

        // The queue is emptied without waiting for the final request's response, so a failed final
        // upload is not retried.
        logItems.clear();
        isInitialized = false;
        isStarted = false;
        mAttendanceToken = null;
        mLoggingUrl = null;
    }

    /**
     * 开启定时日志采集任务（每2秒触发一次）
     * 注意：init 成功后才能启动定时器
     */
    synchronized void start() {
        Log.d(TAG, MessageFormat.format("begin start, isInited: {0}, isStarted: {1}", isInitialized, isStarted));

        // 初始化成功之后才能启动定时器
        if (!isInitialized) {
            return;
        }

        if (isStarted) {
            return;
        }

        isStarted = true;

        // A fresh Timer each time, because a Timer cancelled by stop cannot schedule further
        // tasks.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
                                      @Override
                                      public void run() {
                                          // 定时发送采集到的日志数据至服务器
                                          sendLog();

                                          // 日志发送返回成功之后，自动删除已发送的日志
                                      }
                                  }, SEND_LOG_INTERVAL, SEND_LOG_INTERVAL);
    }

    /**
     * 停止日志采集、清除此前收集的所有日志，后续需要调用 init 重新初始化
     * 清除之前会立刻发送所有采集的日志至服务器
     */
    synchronized void stop() {
        log(LogLevel.INFO, TAG, MessageFormat.format("begin stop, isInited: {0}, isStarted: {1}", isInitialized, isStarted));

        isStarted = false;

        if (timer != null) {
            // Cancelling stops future ticks; a tick already running sendLog may still finish.
            timer.cancel();
        }

        log(LogLevel.INFO, TAG, "Stop collecting FM Logs. current attendanceToken: " + mAttendanceToken);

        // 停止日志采集时，立刻发送所有收集的日志至服务器
        sendLog();

        // 清除日志数据
        logItems.clear();
        // reset queues its own notice, flushes again and then clears URL, token and flags, so
        // after stop the collector needs init before start.
        reset();
    }

    @Keep
    public enum LogLevel {
        INFO,
        DEBUG,
        WARN,
        TRACE,
        ERROR,
    }

    @Keep
    public static class LogPayLoad {
        LogItem[] logs;

        public LogPayLoad(LogItem[] items) {
            logs = items;
        }
    }

    @Keep
    public static class LogItem {
        String level;
        String category;
        long logTime;
        String platform;
        LogMsg data;

        public LogItem(String level, String category, long logTime, LogMsg logMsg) {
            this.level = level;
            this.category = category;
            this.logTime = logTime;
            this.data = logMsg;
            this.platform = "android";
        }
    }

    @Keep
    public static class LogMsg {
        String attendanceToken;
        String message;

        public LogMsg(String attendanceToken, String message) {
            this.attendanceToken = attendanceToken;
            this.message = message;
        }
    }
}
