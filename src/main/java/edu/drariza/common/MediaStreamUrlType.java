/*
 * Protobuf enum of stream URL kinds, each bound to a wire number. getValue reports that number,
 * fromValue maps it back, and a nested EnumAdapter uses fromValue to convert between the two when
 * encoding and decoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 流地址类型
 */
public enum MediaStreamUrlType implements WireEnum {
    /**
     * 未知
     */
    MediaStreamUrlTypeUnknown(0),

    /**
     * FLV流
     */
    MediaStreamUrlTypeFlv(1),

    /**
     * HLS流
     */
    MediaStreamUrlTypeHls(2),

    /**
     * RTMP
     */
    MediaStreamUrlTypeRtmp(3);

    public static final ProtoAdapter<MediaStreamUrlType> ADAPTER = new ProtoAdapter_MediaStreamUrlType();

    private final int value;

    MediaStreamUrlType(int value) {
        this.value = value;
    }

    /**
     * Any number outside 0 to 3 gives null rather than an exception.
     */
    public static MediaStreamUrlType fromValue(int value) {
        switch (value) {
            case 0: return MediaStreamUrlTypeUnknown;
            case 1: return MediaStreamUrlTypeFlv;
            case 2: return MediaStreamUrlTypeHls;
            case 3: return MediaStreamUrlTypeRtmp;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_MediaStreamUrlType extends EnumAdapter<MediaStreamUrlType> {
        ProtoAdapter_MediaStreamUrlType() {
            super(MediaStreamUrlType.class);
        }

        @Override
        protected MediaStreamUrlType fromValue(int value) {
            // EnumAdapter relies on this lookup, and a null result here is what it reports as an
            // unknown constant while decoding.
            return MediaStreamUrlType.fromValue(value);
        }
    }
}
