/*
 * Wire enum of room usage kinds, each paired with its protobuf number. fromValue maps numbers back
 * to constants for ADAPTER.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomUsage implements WireEnum {
    RoomUsageUnknown(0),
    RoomUsageNormal(1),
    RoomUsageNPYDemo(2);

    public static final ProtoAdapter<RoomUsage> ADAPTER = new ProtoAdapter_RoomUsage();

    private final int value;

    private RoomUsage(int value) {
        this.value = value;
    }

    /**
     * The number written to the wire for this constant.
     */
    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Numbers outside 0 to 2 give null, which tells the enum adapter that the value has no
     * constant in this build.
     */
    public static RoomUsage fromValue(int value) {
        switch(value) {
            case 0:
                return RoomUsageUnknown;
            case 1:
                return RoomUsageNormal;
            case 2:
                return RoomUsageNPYDemo;
            default:
                return null;
        }
    }

    /**
     * Encodes with getValue and decodes with the static fromValue.
     */
    private static final class ProtoAdapter_RoomUsage extends EnumAdapter<RoomUsage> {
        ProtoAdapter_RoomUsage() {
            super(RoomUsage.class);
        }

        @Override
        protected RoomUsage fromValue(int value) {
            return RoomUsage.fromValue(value);
        }
    }
}
