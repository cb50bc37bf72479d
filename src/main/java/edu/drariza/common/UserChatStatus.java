/*
 * Maps the wire numbers 0, 1 and 2 to the three chat status constants and back; ADAPTER reads and
 * writes this enum in messages by delegating to fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserChatStatus implements WireEnum {
    UserChatStatusUnknown(0),
    UserChatStatusNormal(1),
    UserChatStatusBanned(2);

    public static final ProtoAdapter<UserChatStatus> ADAPTER = new ProtoAdapter_UserChatStatus();

    /**
     * The number written on the wire for this constant, returned by getValue.
     */
    private final int value;

    UserChatStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 2; for example, fromValue(3) gives null, and
     * callers must handle that.
     */
    public static UserChatStatus fromValue(int value) {
        switch (value) {
            case 0: return UserChatStatusUnknown;
            case 1: return UserChatStatusNormal;
            case 2: return UserChatStatusBanned;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_UserChatStatus extends EnumAdapter<UserChatStatus> {
        ProtoAdapter_UserChatStatus() {
            super(UserChatStatus.class);
        }

        /**
         * A null return tells EnumAdapter that no constant exists for that number.
         */
        @Override
        protected UserChatStatus fromValue(int value) {
            return UserChatStatus.fromValue(value);
        }
    }
}
