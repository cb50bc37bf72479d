/*
 * Lists four text alignments with wire numbers 0 to 3. fromValue maps a number back to its
 * constant and returns null for any other number; the adapter decodes through it, so unrecognized
 * numbers fail there, and callers such as Text keep them as unknown fields.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TextAlign implements WireEnum {
    TextAlign_Unknown(0),

    TextAlign_Left(1),

    TextAlign_Center(2),

    TextAlign_Right(3);

    public static final ProtoAdapter<TextAlign> ADAPTER = new ProtoAdapter_TextAlign();

    private final int value;

    TextAlign(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static TextAlign fromValue(int value) {
        switch (value) {
            case 0: return TextAlign_Unknown;
            case 1: return TextAlign_Left;
            case 2: return TextAlign_Center;
            case 3: return TextAlign_Right;
            default: return null;
        }
    }

    private static final class ProtoAdapter_TextAlign extends EnumAdapter<TextAlign> {
        ProtoAdapter_TextAlign() {
            super(TextAlign.class);
        }

        @Override
        protected TextAlign fromValue(int value) {
            return TextAlign.fromValue(value);
        }
    }
}
