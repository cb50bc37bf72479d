/*
 * Wire enum of live versus recorded teaching, each paired with its protobuf number. fromValue maps
 * numbers back to constants for ADAPTER.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomTeachType implements WireEnum {
    RoomTeachTypeUnknown(0),
    RoomTeachTypeLive(1),
    RoomTeachTypeRecord(2);

    public static final ProtoAdapter<RoomTeachType> ADAPTER = new ProtoAdapter_RoomTeachType();

    private final int value;

    private RoomTeachType(int value) {
        this.value = value;
    }

    /**
     * The number written to the wire and matched again in fromValue.
     */
    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Any number other than 0, 1 or 2 returns null, which the enum adapter reports as an unknown
     * constant instead of a value.
     */
    public static RoomTeachType fromValue(int value) {
        switch(value) {
            case 0:
                return RoomTeachTypeUnknown;
            case 1:
                return RoomTeachTypeLive;
            case 2:
                return RoomTeachTypeRecord;
            default:
                return null;
        }
    }

    /**
     * Encodes each constant through getValue and decodes numbers through fromValue.
     */
    private static final class ProtoAdapter_RoomTeachType extends EnumAdapter<RoomTeachType> {
        ProtoAdapter_RoomTeachType() {
            super(RoomTeachType.class);
        }

        @Override
        protected RoomTeachType fromValue(int value) {
            return RoomTeachType.fromValue(value);
        }
    }
}
