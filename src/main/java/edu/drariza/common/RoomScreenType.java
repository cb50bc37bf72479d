/*
 * Wire enum of room screen layouts, each paired with its protobuf number. fromValue maps numbers
 * back to constants, and ADAPTER uses it when decoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomScreenType implements WireEnum {
    RoomScreenTypeUnknown(0),
    RoomScreenTypeTriSplit(1),
    RoomScreenTypeHalf(2),
    RoomScreenTypeAccompany(3);

    public static final ProtoAdapter<RoomScreenType> ADAPTER = new ProtoAdapter_RoomScreenType();

    private final int value;

    private RoomScreenType(int value) {
        this.value = value;
    }

    /**
     * The number written to the wire; decode maps it back through fromValue.
     */
    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for numbers outside 0 to 3; the enum adapter treats null as an unknown
     * constant, which a message decoder can then keep as an unknown field.
     */
    public static RoomScreenType fromValue(int value) {
        switch(value) {
            case 0:
                return RoomScreenTypeUnknown;
            case 1:
                return RoomScreenTypeTriSplit;
            case 2:
                return RoomScreenTypeHalf;
            case 3:
                return RoomScreenTypeAccompany;
            default:
                return null;
        }
    }

    /**
     * Writes getValue on encode and delegates decoding to the static fromValue.
     */
    private static final class ProtoAdapter_RoomScreenType extends EnumAdapter<RoomScreenType> {
        ProtoAdapter_RoomScreenType() {
            super(RoomScreenType.class);
        }

        @Override
        protected RoomScreenType fromValue(int value) {
            return RoomScreenType.fromValue(value);
        }
    }
}
