/*
 * Per-download retry budget and timeouts, shared across threads through synchronized methods:
 * canRetry checks the budget, while nextRetryDelay both returns the wait and uses up one retry.
 */
package com.tencent.klevin.download.worker;

/**
 * 重试预算与超时：最多重试 maxRetries 次，每次等待的时间翻倍
 */
public class RetryPolicy {

    private final int maxRetries;
    private final long baseDelayMillis;
    private final int connectTimeout;
    private final int readTimeout;
    private int retryCount;
    private long connectTime;
    private long bytes;

    public RetryPolicy(int maxRetries, long baseDelayMillis, int connectTimeout, int readTimeout) {
        this.maxRetries = maxRetries;
        this.baseDelayMillis = baseDelayMillis;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public synchronized boolean canRetry() {
        // With maxRetries 0 this is false from the start.
        return retryCount < maxRetries;
    }

    /** 下一次重试前的等待（毫秒），并计入一次重试 */
    public synchronized long nextRetryDelay() {
        // The shift uses the count before it is incremented: with base 500 the first three calls
        // return 500, 1000 and 2000 ms, leaving retryCount at 3.
        return baseDelayMillis << retryCount++;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized void recordConnectTime(long millis) {
        connectTime = millis;
    }

    public synchronized void recordBytes(int count) {
        // Adds to the running total across calls, unlike recordConnectTime, which replaces the
        // value.
        bytes += count;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
