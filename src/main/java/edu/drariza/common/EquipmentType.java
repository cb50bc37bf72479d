/*
 * Lists equipment kinds with fixed wire numbers 0 to 3 and converts between those numbers and
 * constants. The nested EnumAdapter looks up decoded numbers through fromValue, and getValue gives
 * the number written when encoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/** 设备类型 */
public enum EquipmentType implements WireEnum {
    /** 未知类型 */
    EquipmentTypeUnknown(0),

    /** 视频 */
    EquipmentTypeVideo(1),

    /** 音频 */
    EquipmentTypeAudio(2),

    /** 美颜 */
    EquipmentTypeBeauty(3);

    public static final ProtoAdapter<EquipmentType> ADAPTER = new ProtoAdapter_EquipmentType();

    private final int value;

    /**
     * Each constant stores the number used for it on the wire; these numbers, not the constant
     * order, define the encoding.
     */
    EquipmentType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EquipmentType fromValue(int value) {
        // Numbers outside 0 to 3 give null, which the adapter reports as an unrecognised enum
        // value rather than as a constant.
        switch (value) {
            case 0: return EquipmentTypeUnknown;
            case 1: return EquipmentTypeVideo;
            case 2: return EquipmentTypeAudio;
            case 3: return EquipmentTypeBeauty;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_EquipmentType extends EnumAdapter<EquipmentType> {
        ProtoAdapter_EquipmentType() {
            super(EquipmentType.class);
        }

        /**
         * Delegates to the public lookup so the wire mapping stays in one switch.
         */
        @Override
        protected EquipmentType fromValue(int value) {
            return EquipmentType.fromValue(value);
        }
    }
}
