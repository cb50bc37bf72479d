/*
 * Maps the bind type carried in Media field 7 between its protobuf number and an enum constant,
 * with 0 as the Unknown default.
 */
package edu.drariza.classvideo;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaBindType implements WireEnum {
    MediaBindType_Unknown(0),
    MediaBindType_Courseware(1),
    MediaBindType_Room(2);
    
    public static final ProtoAdapter<MediaBindType> ADAPTER = new ProtoAdapter_MediaBindType();
    private final int value;

    private static final class ProtoAdapter_MediaBindType extends EnumAdapter<MediaBindType> {
        ProtoAdapter_MediaBindType() {
            super(MediaBindType.class);
        }

        protected MediaBindType fromValue(int value) {
            // A null return makes EnumAdapter reject the number with
            // EnumConstantNotFoundException, which Media.decode catches.
            return MediaBindType.fromValue(value);
        }
    }

    private MediaBindType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static MediaBindType fromValue(int value) {
        if (value == 0) {
            return MediaBindType_Unknown;
        }
        if (value == 1) {
            return MediaBindType_Courseware;
        }
        // Any number other than 0, 1 or 2 yields null rather than an exception, so direct callers
        // must check for null.
        if (value != 2) {
            return null;
        }
        return MediaBindType_Room;
    }
}
