/*
 * A Wire enum of user audit statuses, each tied to the int it carries on the wire; ADAPTER
 * converts between those ints and the constants for message fields such as
 * UserAuditState.user_audit_status.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserAuditStatus implements WireEnum {
    UserAuditUnknown(0),
    UserAuditWarn(1),
    UserAuditInterrupt(2),
    UserAuditInterruptRecover(3),
    UserAuditRecover(4);

    public static final ProtoAdapter<UserAuditStatus> ADAPTER = new ProtoAdapter_UserAuditStatus();
    private final int value;

    UserAuditStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number other than 0 to 4; during decoding EnumAdapter turns that null
     * into EnumConstantNotFoundException.
     */
    public static UserAuditStatus fromValue(int value) {
        switch (value) {
            case 0:
                return UserAuditUnknown;
            case 1:
                return UserAuditWarn;
            case 2:
                return UserAuditInterrupt;
            case 3:
                return UserAuditInterruptRecover;
            case 4:
                return UserAuditRecover;
            default:
                return null;
        }
    }

    /**
     * This is the number written on the wire; for example, UserAuditRecover is encoded as 4.
     */
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_UserAuditStatus extends EnumAdapter<UserAuditStatus> {
        ProtoAdapter_UserAuditStatus() {
            super(UserAuditStatus.class);
        }

        protected UserAuditStatus fromValue(int value) {
            return UserAuditStatus.fromValue(value);
        }
    }
}
