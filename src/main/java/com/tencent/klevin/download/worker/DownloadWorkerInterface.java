/*
 * Contract for a download worker run as a Runnable on a thread; callers attach a SliceProvider,
 * ResultCallback and ProgressListener through setters, then stop or destroy it.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.CancelReason;

/**
 * 下载 worker：在线程上 run，下载一个区间（或整个文件）
 */
public interface DownloadWorkerInterface extends Runnable {

    void stopWorker(CancelReason reason);

    void setSliceProvider(SliceProvider provider);

    void setResultCallback(ResultCallback callback);

    void setProgressListener(ProgressListener listener);

    int getWorkerId();

    void destroy();

    StringBuffer getTrace();

    DownloadStats getStats();
}
