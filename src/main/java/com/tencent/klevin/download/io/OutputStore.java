/*
 * Keeps one ChunkWriter per worker id, so each worker reuses its buffer across acquire calls; the
 * methods are synchronized so concurrent workers can share the map.
 */
package com.tencent.klevin.download.io;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 worker 分配读缓冲
 */
public class OutputStore {

    private final int chunkSize;
    private final Map<Integer, ChunkWriter> writers = new HashMap<>();

    public OutputStore(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public synchronized ChunkWriter acquire(int workerId) {
        ChunkWriter writer = writers.get(workerId);
        if (writer == null) {
            writer = new ChunkWriter(chunkSize);
            writers.put(workerId, writer);
        }
        // Emptied on every acquire, so leftover bytes from an earlier use are never handed out
        // again.
        writer.reset();
        return writer;
    }

    public synchronized void release(int workerId) {
        // The next acquire for this id allocates a fresh writer whose read time starts at zero.
        writers.remove(workerId);
    }
}
