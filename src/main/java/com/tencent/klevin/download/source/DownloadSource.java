/*
 * Bundles what a download worker draws on: a retry policy, a redirect limit, a factory for fresh
 * HttpRequest objects, and one OutputStore with 16 KiB chunks shared by every worker using this
 * source.
 */
package com.tencent.klevin.download.source;

import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.io.OutputStore;
import com.tencent.klevin.download.worker.RetryPolicy;

/**
 * 下载来源：重试策略、最多跳转次数、新请求和读缓冲
 */
public class DownloadSource {

    private final RetryPolicy retryPolicy;
    private final int maxRedirects;
    private final OutputStore outputStore = new OutputStore(16 * 1024);

    public DownloadSource(RetryPolicy retryPolicy, int maxRedirects) {
        this.retryPolicy = retryPolicy;
        this.maxRedirects = maxRedirects;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }

    public HttpRequest newRequest() {
        // A new object each time, so headers set for one attempt do not carry over into the next.
        return new HttpRequest();
    }

    public OutputStore getOutputStore() {
        return outputStore;
    }
}
