/*
 * Whether the server allows resuming; DownloadTask assumes support by default.
 */
package com.tencent.klevin.download;

/**
 * 服务端是否支持断点续传
 */
public enum ResumeSupport {
    SUPPORT_RESUME, NON_SUPPORT_RESUME
}
