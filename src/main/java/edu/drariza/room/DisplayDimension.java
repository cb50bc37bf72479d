/*
 * Protobuf enum of three display dimensions on wire numbers 0, 1 and 2, with an adapter that maps
 * numbers to constants.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DisplayDimension implements WireEnum {
    DisplayDimensionUnknown(0),
    DisplayDimensionRoom(1),
    DisplayDimensionGroup(2);
    
    public static final ProtoAdapter<DisplayDimension> ADAPTER;
    private final int value;

    private DisplayDimension(int value2) {
        this.value = value2;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Any number other than 0, 1 or 2, including negatives, returns null. The adapter passes that
     * null to Wire's EnumAdapter as its not-found case.
     */
    public static DisplayDimension fromValue(int value2) {
        if (value2 == 0) {
            return DisplayDimensionUnknown;
        }
        if (value2 == 1) {
            return DisplayDimensionRoom;
        }
        if (value2 != 2) {
            return null;
        }
        return DisplayDimensionGroup;
    }

    static {
        ADAPTER = new ProtoAdapter_DisplayDimension();
    }

    private static final class ProtoAdapter_DisplayDimension extends EnumAdapter<DisplayDimension> {
        ProtoAdapter_DisplayDimension() {
            super(DisplayDimension.class);
        }

        @Override
        protected DisplayDimension fromValue(int value) {
            return DisplayDimension.fromValue(value);
        }
    }
}
