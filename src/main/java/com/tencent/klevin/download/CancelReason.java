package com.tencent.klevin.download;

/**
 * 停止下载的原因
 */
public enum CancelReason {
    /** 用户暂停 */
    USER_PAUSE,
    /** 任务删除 */
    TASK_DELETE
}
