/*
 * Wire enum of room use types, each paired with its protobuf number. fromValue maps numbers back
 * to constants, and ADAPTER uses it when decoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomUseType implements WireEnum {
    UnknownRoom(0),
    FormalRoom(1),
    TemporaryRoom(2),
    AccompanyRoom(3),
    GrindingRoom(4);

    public static final ProtoAdapter<RoomUseType> ADAPTER = new ProtoAdapter_RoomUseType();

    private final int value;

    private RoomUseType(int value) {
        this.value = value;
    }

    /**
     * The number written to the wire; it is fixed per constant, so reordering the constants does
     * not change the encoding.
     */
    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for numbers outside 0 to 4, so the enum adapter reports them as unknown
     * constants instead of guessing one.
     */
    public static RoomUseType fromValue(int value) {
        switch(value) {
            case 0:
                return UnknownRoom;
            case 1:
                return FormalRoom;
            case 2:
                return TemporaryRoom;
            case 3:
                return AccompanyRoom;
            case 4:
                return GrindingRoom;
            default:
                return null;
        }
    }

    /**
     * Encodes each constant as getValue and decodes through fromValue.
     */
    private static final class ProtoAdapter_RoomUseType extends EnumAdapter<RoomUseType> {
        ProtoAdapter_RoomUseType() {
            super(RoomUseType.class);
        }

        @Override
        protected RoomUseType fromValue(int value) {
            return RoomUseType.fromValue(value);
        }
    }
}
