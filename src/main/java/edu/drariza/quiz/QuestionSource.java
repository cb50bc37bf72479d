/*
 * Names the two sources a question can have and their wire numbers. QuestionMeta decodes its tag 8
 * field through this enum's ADAPTER and starts from EMQuestion by default.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionSource implements WireEnum {
    EMQuestion(0),
    ImportQuestion(1);
    
    public static final ProtoAdapter<QuestionSource> ADAPTER;
    private final int value;

    static {
        ADAPTER = new ProtoAdapter_QuestionSource();
    }

    private static final class ProtoAdapter_QuestionSource extends EnumAdapter<QuestionSource> {
        ProtoAdapter_QuestionSource() {
            super(QuestionSource.class);
        }

        @Override
        protected QuestionSource fromValue(int i) {
            return QuestionSource.fromValue(i);
        }
    }

    private QuestionSource(int i) {
        this.value = i;
    }

    /**
     * Only 0 and 1 map to constants; any other number yields null, which QuestionMeta's decoder
     * keeps as an unknown field under tag 8.
     */
    public static QuestionSource fromValue(int i) {
        if (i == 0) {
            return EMQuestion;
        }
        if (i != 1) {
            return null;
        }
        return ImportQuestion;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
