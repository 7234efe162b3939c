/*
 * Single callback through which the probe worker's first response, together with the url, decides
 * which slice that worker downloads.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.slice.DownloadSlice;

/**
 * 探测 worker 的第一个（无 Range）应答到达时给出它的区间；null 表示整个文件
 */
public interface SliceProvider {

    DownloadSlice provideSlice(DownloadWorker worker, HttpRequest.HttpResponse response, String url);
}
