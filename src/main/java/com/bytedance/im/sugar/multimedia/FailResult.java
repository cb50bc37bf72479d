/*
 * Records one failed item in a batch of size media items: its uuid, media type, failure reason and
 * zero-based position. The package-private constructor sets these once, and they are only read
 * afterwards.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.proto.MediaType;

public class FailResult {
    private String uuid;
    private MediaType mediaType;
    private String reason;
    private int position;
    private int size;

    FailResult(String uuid, MediaType mediaType, int position, String reason, int size) {
        this.uuid = uuid;
        this.mediaType = mediaType;
        this.reason = reason;
        this.position = position;
        this.size = size;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * True once position is the last index or beyond. For example, position 2 with size 3 gives 3
     * >= 3.
     */
    public boolean isAllDone() {
        return position + 1 >= size;
    }
}
