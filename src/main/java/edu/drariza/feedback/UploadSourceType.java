/*
 * Maps the two upload source kinds to their protobuf integers and back. The nested Wire
 * EnumAdapter uses those integers to read and write the kinds as varints.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UploadSourceType implements WireEnum {
    UploadSourceTypeUnknown(0),

    UploadSourceTypeImageX(1);

    public static final ProtoAdapter<UploadSourceType> ADAPTER = new ProtoAdapter_UploadSourceType();

    private final int value;

    UploadSourceType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UploadSourceType fromValue(int value) {
        // Any number other than 0 or 1 gives null. For example, fromValue(2) returns null, and the
        // Wire EnumAdapter reports that to its caller as an unknown enum constant.
        switch (value) {
            case 0: return UploadSourceTypeUnknown;
            case 1: return UploadSourceTypeImageX;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        // This number, not the ordinal, is what is written on the wire.
        return value;
    }

    private static final class ProtoAdapter_UploadSourceType extends EnumAdapter<UploadSourceType> {
        ProtoAdapter_UploadSourceType() {
            super(UploadSourceType.class);
        }

        @Override
        protected UploadSourceType fromValue(int value) {
            return UploadSourceType.fromValue(value);
        }
    }
}
