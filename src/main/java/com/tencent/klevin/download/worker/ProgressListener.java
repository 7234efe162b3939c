/*
 * Progress callbacks keyed by worker id, carrying either a byte count or an updated slice.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.slice.DownloadSlice;

/**
 * 下载进度
 */
public interface ProgressListener {

    void onProgress(int workerId, int bytes);

    void onSliceProgress(int workerId, DownloadSlice slice);
}
