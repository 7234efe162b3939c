/*
 * The final state a download worker reports in its DownloadResult.
 */
package com.tencent.klevin.download;

/**
 * 下载结果状态
 */
public enum DownloadStatus {
    COMPLETE, FAILED, PAUSE
}
