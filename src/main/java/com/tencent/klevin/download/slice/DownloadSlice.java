/*
 * Tracks progress through an inclusive byte range. Remaining is the range length minus the bytes
 * written, so a range of 0 to 99 with 40 written leaves 60. The slice counts as complete once
 * nothing remains.
 */
package com.tencent.klevin.download.slice;

/**
 * 一段字节区间 [start, end]（含两端）及已写入的字节数
 */
public class DownloadSlice {

    private final long start;
    private final long end;
    private long written;

    public DownloadSlice(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getRemaining() {
        return end - start + 1 - written;
    }

    public void addWritten(int bytes) {
        written += bytes;
    }

    public boolean isComplete() {
        return getRemaining() <= 0;
    }

    @Override
    public String toString() {
        return "DownloadSlice{" + start + "-" + end + ", written=" + written + "}";
    }
}
