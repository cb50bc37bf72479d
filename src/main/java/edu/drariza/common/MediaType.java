/*
 * Protobuf enum for the kind of media, namely unknown, video or audio, mapping each constant to a
 * wire number and back through fromValue and an EnumAdapter.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 媒体类型
 */
public enum MediaType implements WireEnum {
    /**
     * 未知
     */
    MediaTypeUnknown(0),

    /**
     * 视频
     */
    MediaTypeVideo(1),

    /**
     * 音频
     */
    MediaTypeAudio(2);

    public static final ProtoAdapter<MediaType> ADAPTER = new ProtoAdapter_MediaType();

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    /**
     * Any number other than 0, 1 or 2 yields null.
     */
    public static MediaType fromValue(int value) {
        switch (value) {
            case 0: return MediaTypeUnknown;
            case 1: return MediaTypeVideo;
            case 2: return MediaTypeAudio;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_MediaType extends EnumAdapter<MediaType> {
        ProtoAdapter_MediaType() {
            super(MediaType.class);
        }

        @Override
        protected MediaType fromValue(int value) {
            // Delegates to the static lookup, so a number with no constant comes back null and the
            // adapter reports it as not found when decoding.
            return MediaType.fromValue(value);
        }
    }
}
