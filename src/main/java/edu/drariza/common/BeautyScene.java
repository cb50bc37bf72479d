/*
 * Maps the wire numbers 0, 1 and 2 to the three constants and back, and exposes ADAPTER so Wire
 * messages write a constant as its number and read a number back through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BeautyScene implements WireEnum {
    BeautySceneUnknown(0),
    BeautySceneDefault(1),
    BeautySceneHalf(2);

    public static final ProtoAdapter<BeautyScene> ADAPTER = new ProtoAdapter_BeautyScene();
    private final int value;

    private static final class ProtoAdapter_BeautyScene extends EnumAdapter<BeautyScene> {
        ProtoAdapter_BeautyScene() {
            super(BeautyScene.class);
        }

        protected BeautyScene fromValue(int i) {
            return BeautyScene.fromValue(i);
        }
    }

    private BeautyScene(int i) {
        this.value = i;
    }

    /**
     * Any number other than 0, 1 or 2 yields null, for example fromValue(5), so every caller must
     * handle a null result.
     */
    public static BeautyScene fromValue(int i) {
        if (i == 0) {
            return BeautySceneUnknown;
        }
        if (i == 1) {
            return BeautySceneDefault;
        }
        if (i != 2) {
            return null;
        }
        return BeautySceneHalf;
    }

    public int getValue() {
        return this.value;
    }
}
