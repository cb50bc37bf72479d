/*
 * Maps the three follow states to and from their protobuf numbers 0, 1 and 2; ADAPTER calls
 * fromValue when decoding.
 */
package edu.drariza.follow;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FollowState implements WireEnum {
    FollowStateUnknown(0),

    FollowStateNotStarted(1),

    FollowStateBegun(2);

    public static final ProtoAdapter<FollowState> ADAPTER = new ProtoAdapter_FollowState();

    private final int value;

    FollowState(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 2. The EnumAdapter then throws
     * EnumConstantNotFoundException, which FollowRecord's decoder catches so it can keep the
     * number as an unknown field.
     */
    public static FollowState fromValue(int value) {
        switch (value) {
            case 0: return FollowStateUnknown;
            case 1: return FollowStateNotStarted;
            case 2: return FollowStateBegun;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_FollowState extends EnumAdapter<FollowState> {
        ProtoAdapter_FollowState() {
            super(FollowState.class);
        }

        @Override
        protected FollowState fromValue(int value) {
            return FollowState.fromValue(value);
        }
    }
}
