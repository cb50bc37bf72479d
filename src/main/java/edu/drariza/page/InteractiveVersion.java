/*
 * Defines the InteractiveVersion protobuf enum, whose three constants use wire numbers 0, 1 and 2,
 * together with the Wire adapter that converts between numbers and constants.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveVersion implements WireEnum {
    InteractiveVersionUnknown(0),
    InteractiveVersionDefault(1),
    InteractiveVersionLego(2);

    public static final ProtoAdapter<InteractiveVersion> ADAPTER;

    private final int value;

    static {
        ADAPTER = new ProtoAdapter_InteractiveVersion();
    }

    private InteractiveVersion(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number other than 0, 1 or 2, such as 3. The enum adapter turns that
     * null into EnumConstantNotFoundException, which the message decoders catch.
     */
    public static InteractiveVersion fromValue(int value) {
        switch (value) {
            case 0: {
                return InteractiveVersionUnknown;
            }
            case 1: {
                return InteractiveVersionDefault;
            }
            case 2: {
                return InteractiveVersionLego;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * The number written on the wire for this constant.
     */
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_InteractiveVersion extends EnumAdapter<InteractiveVersion> {
        ProtoAdapter_InteractiveVersion() {
            super(InteractiveVersion.class);
        }

        @Override
        protected InteractiveVersion fromValue(int value) {
            return InteractiveVersion.fromValue(value);
        }
    }
}
