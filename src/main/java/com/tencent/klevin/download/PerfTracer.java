/*
 * Times a named section on each thread separately. begin stores the name and start time in a
 * ThreadLocal, and end logs the elapsed microseconds and then clears it. A second begin before end
 * replaces the first, and end without a begin logs nothing.
 */
package com.tencent.klevin.download;

import com.tencent.klevin.download.util.Logger;

/**
 * 耗时统计：begin/end 之间的时间记入日志（按线程）
 */
public class PerfTracer {

    private static final ThreadLocal<Object[]> current = new ThreadLocal<>();

    public static void begin(String name) {
        current.set(new Object[]{name, System.nanoTime()});
    }

    public static void end() {
        Object[] started = current.get();
        if (started != null) {
            current.remove();
            Logger.log("PerfTracer",
                    started[0] + " " + (System.nanoTime() - (Long) started[1]) / 1000 + "us");
        }
    }
}
