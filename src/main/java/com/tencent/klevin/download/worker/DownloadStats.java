/*
 * Holds per-worker download figures in public fields, which StatsBuilder fills and toString prints
 * on one line. The builder keeps one mutable instance that a worker updates as it goes. build
 * hands out a snapshot copy, so later updates never change a result already built.
 */
package com.tencent.klevin.download.worker;

/**
 * 一个 worker 的统计
 */
public class DownloadStats {

    /**
     * The fields are public and mutable, so code holding a built copy can change it without
     * affecting the builder.
     */
    public int workerId;
    public long sliceStart;
    public long sliceEnd;
    public long connectTime;
    public int redirectCount;
    public long usedTime;
    public long retryDelay;
    public int retryCount;
    public long writeTime;
    public long readTime;
    /** 字节每毫秒 */
    public long speed;

    @Override
    public String toString() {
        return "DownloadStats{worker=" + workerId + ", slice=" + sliceStart + "-" + sliceEnd + ", connect=" + connectTime
                + "ms, redirects=" + redirectCount + ", used=" + usedTime + "ms, retries=" + retryCount + " (" + retryDelay
                + "ms), write=" + writeTime + "ms, read=" + readTime + "ms, speed=" + speed + "B/ms}";
    }

    public static class StatsBuilder {

        private final DownloadStats stats = new DownloadStats();

        public void setWorkerId(int workerId) {
            stats.workerId = workerId;
        }

        /**
         * The slice setters and addRetryDelay return the builder for chaining; the other setters
         * return void and must be called as separate statements.
         */
        public StatsBuilder setSliceStart(long start) {
            stats.sliceStart = start;
            return this;
        }

        public StatsBuilder setSliceEnd(long end) {
            stats.sliceEnd = end;
            return this;
        }

        public void setConnectTime(long millis) {
            stats.connectTime = millis;
        }

        public void setRedirectCount(int count) {
            stats.redirectCount = count;
        }

        public void setUsedTime(long millis) {
            stats.usedTime = millis;
        }

        /**
         * This adds to the total, as addWriteTime and incrementRetryCount do, while the set
         * methods overwrite. Two retries waiting 500 and 1000 ms give retryDelay 1500, and
         * retryCount 2 if each retry is counted.
         */
        public StatsBuilder addRetryDelay(long millis) {
            stats.retryDelay += millis;
            return this;
        }

        public void incrementRetryCount() {
            stats.retryCount++;
        }

        public void addWriteTime(long millis) {
            stats.writeTime += millis;
        }

        public void setReadTime(long millis) {
            stats.readTime = millis;
        }

        public void setSpeed(long bytesPerMilli) {
            stats.speed = bytesPerMilli;
        }

        public DownloadStats build() {
            // A field-by-field copy: a field added to DownloadStats must also be copied here, or
            // built stats will hold its default value.
            DownloadStats copy = new DownloadStats();
            copy.workerId = stats.workerId;
            copy.sliceStart = stats.sliceStart;
            copy.sliceEnd = stats.sliceEnd;
            copy.connectTime = stats.connectTime;
            copy.redirectCount = stats.redirectCount;
            copy.usedTime = stats.usedTime;
            copy.retryDelay = stats.retryDelay;
            copy.retryCount = stats.retryCount;
            copy.writeTime = stats.writeTime;
            copy.readTime = stats.readTime;
            copy.speed = stats.speed;
            return copy;
        }
    }
}
