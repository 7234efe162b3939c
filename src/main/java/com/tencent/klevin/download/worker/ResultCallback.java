/*
 * Worker outcome callbacks; onSliceError hands over the worker object itself so the receiver can
 * stop or destroy it.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.DownloadError;

/**
 * worker 的结果；区间应答校验失败时 onSliceError，收到后应停止或销毁该 worker
 */
public interface ResultCallback {

    void onResult(int workerId, DownloadResult result);

    void onSliceError(DownloadWorker worker, DownloadError error);
}
