/*
 * Maps a wire-level int32 to an answer-state constant (0 to 4) for use in Wire messages. ADAPTER
 * decodes through fromValue, and a number outside 0 to 4 gives null there.
 */
package edu.drariza.vote;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoteAnswerState implements WireEnum {
    VoteAnswerStateUnknown(0),
    VoteAnswerStateRight(1),
    VoteAnswerStatePartRight(2),
    VoteAnswerStateEmpty(3),
    VoteAnswerStateWrong(4);
    
    public static final ProtoAdapter<VoteAnswerState> ADAPTER;
    /**
     * This is the number written on the wire, not the ordinal, even though the two match here.
     */
    private final int value;

    private static final class ProtoAdapter_VoteAnswerState extends EnumAdapter<VoteAnswerState> {
        ProtoAdapter_VoteAnswerState() {
            super(VoteAnswerState.class);
        }

        /**
         * When this returns null, EnumAdapter raises EnumConstantNotFoundException rather than
         * handing back a null constant.
         */
        protected VoteAnswerState fromValue(int value) {
            return VoteAnswerState.fromValue(value);
        }
    }

    static {
        ADAPTER = new ProtoAdapter_VoteAnswerState();
    }

    private VoteAnswerState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * A value outside 0 to 4 returns null, so callers must check for null.
     */
    public static VoteAnswerState fromValue(int value) {
        switch (value) {
            case 0:
                return VoteAnswerStateUnknown;
            case 1:
                return VoteAnswerStateRight;
            case 2:
                return VoteAnswerStatePartRight;
            case 3:
                return VoteAnswerStateEmpty;
            case 4:
                return VoteAnswerStateWrong;
            default:
                return null;
        }
    }
}
