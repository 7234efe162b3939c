/*
 * The immutable outcome of a worker. Each public constructor sets at most one of error and cancel
 * reason and leaves the other null, and all of them go through the private constructor.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.CancelReason;
import com.tencent.klevin.download.DownloadError;
import com.tencent.klevin.download.DownloadStatus;

/**
 * worker 的结果：完成、失败（带错误）或暂停（带原因）
 */
public class DownloadResult {

    private final DownloadStatus status;
    private final DownloadError error;
    private final CancelReason cancelReason;

    public DownloadResult(DownloadStatus status) {
        this(status, null, null);
    }

    public DownloadResult(DownloadStatus status, DownloadError error) {
        this(status, error, null);
    }

    public DownloadResult(DownloadStatus status, CancelReason cancelReason) {
        this(status, null, cancelReason);
    }

    private DownloadResult(DownloadStatus status, DownloadError error, CancelReason cancelReason) {
        this.status = status;
        this.error = error;
        this.cancelReason = cancelReason;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public DownloadError getError() {
        return error;
    }

    public CancelReason getCancelReason() {
        return cancelReason;
    }

    @Override
    public String toString() {
        // Null parts are skipped, so a failure prints as DownloadResult{FAILED,
        // DownloadError{code=404, msg=Not Found}} and a plain completion prints as
        // DownloadResult{COMPLETE}.
        return "DownloadResult{" + status + (error != null ? ", " + error : "") + (cancelReason != null ? ", " + cancelReason : "") + "}";
    }
}
