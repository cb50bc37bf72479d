/*
 * Maps the wire numbers 0, 1 and 2 to the three camera constants and back; ADAPTER lets Wire
 * messages store a constant as its number and resolve it again through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CameraType implements WireEnum {
    CameraTypeUnknown(0),
    CameraTypeDefault(1),
    CameraTypeHighCamera(2);

    public static final ProtoAdapter<CameraType> ADAPTER = new ProtoAdapter_CameraType();
    private final int value;

    private static final class ProtoAdapter_CameraType extends EnumAdapter<CameraType> {
        ProtoAdapter_CameraType() {
            super(CameraType.class);
        }

        protected CameraType fromValue(int i) {
            return CameraType.fromValue(i);
        }
    }

    private CameraType(int i) {
        this.value = i;
    }

    /**
     * Numbers outside 0 to 2 give null rather than CameraTypeUnknown, so fromValue(7) returns null
     * and callers must check for it.
     */
    public static CameraType fromValue(int i) {
        if (i == 0) {
            return CameraTypeUnknown;
        }
        if (i == 1) {
            return CameraTypeDefault;
        }
        if (i != 2) {
            return null;
        }
        return CameraTypeHighCamera;
    }

    public int getValue() {
        return this.value;
    }
}
