/*
 * Mutable holder for four long byte counters of a download. Each counter has a plain getter and
 * setter with no checks, and all start at zero.
 */
package com.ss.ugc.effectplatform.download;

import org.jetbrains.annotations.Nullable;

public final class DownloadProgress {
    /**
     * Offset and size of the current chunk, kept apart from the overall totals below.
     */
    private long chunkOffset;
    private long chunkSize;
    private long totalBytes;
    private long downloadedBytes;

    public final long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public final long getTotalBytes() {
        return this.totalBytes;
    }

    public final long getChunkSize() {
        return this.chunkSize;
    }

    public final long getChunkOffset() {
        return this.chunkOffset;
    }

    /**
     * Stores the value as given. Negative values, or downloadedBytes above totalBytes, are not
     * rejected, so callers keep these counters consistent.
     */
    public final void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public final void setChunkOffset(long chunkOffset) {
        this.chunkOffset = chunkOffset;
    }

    public final void onTick(long it) {

    }

    public final void onError(@Nullable Exception e) {

    }
}
