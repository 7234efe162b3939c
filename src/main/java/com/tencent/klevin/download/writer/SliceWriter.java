/*
 * Positional file writer shared by workers; every method is synchronized on the writer, so one
 * worker's seek and write cannot interleave with another's.
 */
package com.tencent.klevin.download.writer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * 把字节写到文件的指定偏移（多个 worker 可各写各的区间）
 */
public class SliceWriter {

    private final RandomAccessFile file;

    public SliceWriter(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
    }

    /** 写入 buffer 中剩余的字节到 offset 处，返回写入的字节数 */
    public synchronized int write(ByteBuffer buffer, long offset) throws IOException {
        int length = buffer.remaining();
        file.seek(offset);
        // Reads the backing array directly, so the buffer must be array-backed, and the buffer's
        // position is not advanced by this call.
        file.write(buffer.array(), buffer.arrayOffset() + buffer.position(), length);
        return length;
    }

    public synchronized void flush() throws IOException {
        file.getFD().sync();
    }

    public synchronized void close() throws IOException {
        file.close();
    }
}
