/*
 * Maps the wire numbers 0 to 8 to nine client-role constants and back. ADAPTER lets Wire messages
 * store a role as its number and look it up again through fromValue, and getValue returns the
 * number each constant was declared with.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClientType implements WireEnum {
    ClientTypeUnknown(0),
    ClientTypeTeacherNormal(1),
    ClientTypeTeacherPush(2),
    ClientTypeStudentNormal(3),
    ClientTypeSupervisor(4),
    ClientTypeOperation(5),
    ClientTypeDataEcho(6),
    ClientTypeHandWriting(7),
    ClientTypeAssistTeacher(8);

    public static final ProtoAdapter<ClientType> ADAPTER = new ProtoAdapter_ClientType();
    private final int value;

    private static final class ProtoAdapter_ClientType extends EnumAdapter<ClientType> {
        ProtoAdapter_ClientType() {
            super(ClientType.class);
        }

        protected ClientType fromValue(int i) {
            return ClientType.fromValue(i);
        }
    }

    private ClientType(int i) {
        this.value = i;
    }

    /**
     * The cases must mirror the constructor arguments above; adding a constant without a matching
     * case makes its number decode as null. Any number outside 0 to 8, such as 9 or -1, returns
     * null.
     */
    public static ClientType fromValue(int i) {
        switch (i) {
            case 0:
                return ClientTypeUnknown;
            case 1:
                return ClientTypeTeacherNormal;
            case 2:
                return ClientTypeTeacherPush;
            case 3:
                return ClientTypeStudentNormal;
            case 4:
                return ClientTypeSupervisor;
            case 5:
                return ClientTypeOperation;
            case 6:
                return ClientTypeDataEcho;
            case 7:
                return ClientTypeHandWriting;
            case 8:
                return ClientTypeAssistTeacher;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }
}
