/*
 * Builds one text line of worker events. start stamps the time and writes the worker tag, and each
 * trace then appends a tag, an optional elapsed time in milliseconds, and its arguments. Entries
 * have no separator between them, and reset clears the text but keeps the worker id and start
 * time.
 */
package com.tencent.klevin.download.util;

import android.os.SystemClock;

/**
 * 一个下载 worker 的事件轨迹：每条为相对开始的毫秒数、标签和参数
 */
public class TraceLog {

    private final StringBuffer trace = new StringBuffer();
    private int workerId;
    private long startTime;

    public void reset() {
        trace.setLength(0);
    }

    public TraceLog setWorkerId(int workerId) {
        this.workerId = workerId;
        return this;
    }

    public TraceLog start() {
        startTime = SystemClock.elapsedRealtime();
        trace.append("[W").append(workerId).append("]");
        return this;
    }

    /**
     * @param withTime 是否带上相对开始的时间
     */
    public void trace(String tag, boolean withTime, Object... args) {
        // For example, trace("conn", true, 200, 3) 15 ms after start appends conn@15(200,3);
        // without a call to start, the time is measured from boot.
        trace.append(tag);
        if (withTime) {
            trace.append("@").append(SystemClock.elapsedRealtime() - startTime);
        }
        if (args != null && args.length > 0) {
            trace.append("(");
            for (int i = 0; i < args.length; i++) {
                trace.append(i > 0 ? "," : "").append(args[i]);
            }
            trace.append(")");
        }
    }

    public StringBuffer getTrace() {
        return trace;
    }
}
