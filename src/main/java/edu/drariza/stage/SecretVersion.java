/*
 * Maps two wire integer values, 0 and 1, to enum constants and back, and the nested adapter calls
 * fromValue so decoding follows the same mapping.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SecretVersion implements WireEnum {
    SecretVersionV4(0),
    SecretVersionV5(1);

    public static final ProtoAdapter<SecretVersion> ADAPTER = new ProtoAdapter_SecretVersion();
    private final int value;

    private SecretVersion(int value) {
        this.value = value;
    }

    /**
     * Returns null for any value other than 0 or 1, so callers must handle an unrecognized number.
     */
    public static SecretVersion fromValue(int value) {
        switch(value) {
            case 0:
                return SecretVersionV4;
            case 1:
                return SecretVersionV5;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_SecretVersion extends EnumAdapter<SecretVersion> {
        ProtoAdapter_SecretVersion() {
            super(SecretVersion.class);
        }

        @Override
        protected SecretVersion fromValue(int value) {
            return SecretVersion.fromValue(value);
        }
    }
}
