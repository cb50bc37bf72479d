/*
 * Maps the media kind carried in Media field 3 between wire numbers 0 to 2 and enum constants,
 * with 0 as the Unknown default.
 */
package edu.drariza.classvideo;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaType implements WireEnum {
    MediaType_Unknown(0),
    MediaType_Audio(1),
    MediaType_Video(2);
    
    public static final ProtoAdapter<MediaType> ADAPTER = new ProtoAdapter_MediaType();
    private final int value;

    private static final class ProtoAdapter_MediaType extends EnumAdapter<MediaType> {
        ProtoAdapter_MediaType() {
            super(MediaType.class);
        }

        protected MediaType fromValue(int value) {
            // A null return makes EnumAdapter throw EnumConstantNotFoundException for the number.
            return MediaType.fromValue(value);
        }
    }

    private MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static MediaType fromValue(int value) {
        if (value == 0) {
            return MediaType_Unknown;
        }
        if (value == 1) {
            return MediaType_Audio;
        }
        // For any other number, Media.decode catches the resulting exception, keeps the raw number
        // as an unknown field and leaves media_type at MediaType_Unknown.
        if (value != 2) {
            return null;
        }
        return MediaType_Video;
    }
}
