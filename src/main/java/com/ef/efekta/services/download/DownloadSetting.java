/*
 * Immutable settings for downloads. The Builder starts from defaults, and create() copies its
 * current values once into these final fields, so changing the Builder later does not change a
 * setting it already made. Setters return the Builder, so calls can be chained.
 */
package com.ef.efekta.services.download;

/**
 * Settings of a DownloadManager, made by its Builder.
 */
public class DownloadSetting {
    final long maxSizeForDownloadContent;
    final DownloadEnabledStrategy downloadEnabledStrategy;
    final int threadNum;
    final int priority;
    final int timeout;

    private DownloadSetting(Builder builder) {
        maxSizeForDownloadContent = builder.maxSizeForDownloadContent;
        downloadEnabledStrategy = builder.downloadEnabledStrategy;
        threadNum = builder.threadNum;
        priority = builder.priority;
        timeout = builder.timeout;
    }

    public static class Builder {
        /**
         * Defaults: no size limit, downloads always enabled, one thread, normal thread priority
         * and a 30000 ms timeout.
         */
        private long maxSizeForDownloadContent = Long.MAX_VALUE;
        private DownloadEnabledStrategy downloadEnabledStrategy = () -> true;
        private int threadNum = 1;
        private int priority = Thread.NORM_PRIORITY;
        private int timeout = 30 * 1000;

        /** Largest size in bytes of one downloaded file. */
        public Builder setMaxSizeForDownloadContent(long maxSize) {
            maxSizeForDownloadContent = maxSize;
            return this;
        }

        public Builder setDownloadEnabledStrategy(DownloadEnabledStrategy strategy) {
            // The strategy is stored exactly as given, including null, and it replaces the default
            // that always allows downloads.
            downloadEnabledStrategy = strategy;
            return this;
        }

        public Builder setThreadNum(int threadNum) {
            // Values below 1 become 1, so 0 or -3 both give one thread.
            this.threadNum = Math.max(1, threadNum);
            return this;
        }

        /** Thread priority of the download threads, clamped to the Thread range. */
        public Builder setPriority(int priority) {
            // For example, 20 becomes Thread.MAX_PRIORITY (10) and 0 becomes Thread.MIN_PRIORITY
            // (1).
            this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
            return this;
        }

        /** Connect and read timeout in milliseconds. */
        public Builder setTimeout(int timeout) {
            // This value is stored as given, without the clamping the other int setters apply.
            this.timeout = timeout;
            return this;
        }

        public DownloadSetting create() {
            return new DownloadSetting(this);
        }
    }
}
