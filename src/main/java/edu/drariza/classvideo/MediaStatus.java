/*
 * Maps playback status numbers 0 to 5 to enum constants for use with Wire, with 0 as the Unknown
 * default.
 */
package edu.drariza.classvideo;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaStatus implements WireEnum {
    Status_Unknown(0),
    Status_Start(1),
    Status_Stop(2),
    Status_Playing(3),
    Status_Pausing(4),
    Status_Loading(5);
    
    public static final ProtoAdapter<MediaStatus> ADAPTER = new ProtoAdapter_MediaStatus();
    private final int value;

    private static final class ProtoAdapter_MediaStatus extends EnumAdapter<MediaStatus> {
        ProtoAdapter_MediaStatus() {
            super(MediaStatus.class);
        }

        protected MediaStatus fromValue(int value) {
            // A null return makes EnumAdapter reject the number with
            // EnumConstantNotFoundException.
            return MediaStatus.fromValue(value);
        }
    }

    private MediaStatus(int value) {
        this.value = value;
    }

    /**
     * The adapter writes this number, not the ordinal, so reordering the constants would not
     * change the encoding.
     */
    public int getValue() {
        return this.value;
    }

    public static MediaStatus fromValue(int value) {
        if (value == 0) {
            return Status_Unknown;
        }
        if (value == 1) {
            return Status_Start;
        }
        if (value == 2) {
            return Status_Stop;
        }
        if (value == 3) {
            return Status_Playing;
        }
        if (value == 4) {
            return Status_Pausing;
        }
        // Numbers outside 0 to 5, including negatives, give null instead of a constant.
        if (value != 5) {
            return null;
        }
        return Status_Loading;
    }
}
