/*
 * Fills one fixed-size byte array from a stream across several read calls and hands it out as a
 * ByteBuffer. reset empties the array for the next round, while the read time keeps adding up.
 */
package com.tencent.klevin.download.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 一块读缓冲：每次从输入流读一段，getBuffer 交出读到的字节，reset 后再读
 */
public class ChunkWriter {

    private final byte[] bytes;
    private int length;
    private long readTime;

    public ChunkWriter(int size) {
        this.bytes = new byte[size];
    }

    /**
     * 读一段，至多 limit 字节（limit 为 -1 时不限）；返回读到的字节数，流结束为 -1
     */
    public int read(InputStream in, long limit) throws IOException {
        // This is the room left after the bytes already held, capped by limit when one is given;
        // size 16384, length 10000 and limit 1000 gives 1000. A full buffer or a zero limit
        // returns -1, the same value as end of stream.
        int max = bytes.length - length;
        if (limit >= 0) {
            max = (int) Math.min(max, limit);
        }
        if (max <= 0) {
            return -1;
        }
        long st = System.nanoTime();
        int n = in.read(bytes, length, max);
        // Each call adds whole milliseconds, so a read shorter than 1 ms adds nothing.
        readTime += (System.nanoTime() - st) / 1_000_000;
        if (n > 0) {
            length += n;
        }
        return n;
    }

    /** 读到的字节（position 0，limit 为长度） */
    public ByteBuffer getBuffer() {
        // ByteBuffer.wrap shares the array, so the buffer's contents change after reset and the
        // next read.
        return ByteBuffer.wrap(bytes, 0, length);
    }

    public void reset() {
        length = 0;
    }

    /** 累计读流耗时（毫秒） */
    public long getReadTime() {
        return readTime;
    }
}
