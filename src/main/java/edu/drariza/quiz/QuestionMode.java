/*
 * Lists the quiz question modes with the fixed numbers that stand for them on the wire. A Wire
 * adapter maps numbers back to constants through fromValue, and getValue gives the number for a
 * constant.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionMode implements WireEnum {
    Unknown(0),
    Static(1),
    Interactive(2),
    Cocos(3);
    
    public static final ProtoAdapter<QuestionMode> ADAPTER;
    /**
     * The wire number passed to each constant's constructor, returned by getValue.
     */
    private final int value;

    static {
        ADAPTER = new ProtoAdapter_QuestionMode();
    }

    private static final class ProtoAdapter_QuestionMode extends EnumAdapter<QuestionMode> {
        ProtoAdapter_QuestionMode() {
            super(QuestionMode.class);
        }

        @Override
        protected QuestionMode fromValue(int i) {
            return QuestionMode.fromValue(i);
        }
    }

    private QuestionMode(int i) {
        this.value = i;
    }

    /**
     * Returns null for any number outside 0 to 3, such as 4. The Wire EnumAdapter reports that
     * null as an EnumConstantNotFoundException.
     */
    public static QuestionMode fromValue(int i) {
        if (i == 0) {
            return Unknown;
        }
        if (i == 1) {
            return Static;
        }
        if (i == 2) {
            return Interactive;
        }
        if (i != 3) {
            return null;
        }
        return Cocos;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
