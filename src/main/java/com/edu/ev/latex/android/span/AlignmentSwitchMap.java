/*
 * Holds three ordinal-indexed case tables: two identical ones for Alignment (TOP 1, BOTTOM 2) and
 * one for AnswerDataType (VIEW 1, DRAWABLE 2, STRING 3, NONE 4). The static initializer fills all
 * three once, when the class is first used.
 */
package com.edu.ev.latex.android.span;

import com.edu.ev.latex.android.data.AnswerDataType;

public final class AlignmentSwitchMap {
    public static final int[] $SwitchMap$com$edu$ev$latex$android$span$Alignment = new int[Alignment.values().length];
    /**
     * This final field has no initializer, so the static block must assign it exactly once, which
     * it does further down.
     */
    public static final int[] $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType;
    public static final int[] $SwitchMap$com$edu$ev$latex$android$span$Alignment$;

    static {
        // The TOP and BOTTOM constants are kept in locals and reused for the second Alignment
        // table, so both tables give TOP 1 and BOTTOM 2.
        Alignment alignment = Alignment.TOP;
        $SwitchMap$com$edu$ev$latex$android$span$Alignment[alignment.ordinal()] = 1;
        Alignment alignment1 = Alignment.BOTTOM;
        $SwitchMap$com$edu$ev$latex$android$span$Alignment[alignment1.ordinal()] = 2;
        // This numbering differs from AnswerTypeSwitchMap, where STRING is 1 and VIEW is 3. A case
        // number only means something against the table it came from.
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType = new int[AnswerDataType.values().length];
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.VIEW.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.DRAWABLE.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.STRING.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.NONE.ordinal()] = 4;
        // Any Alignment constant other than TOP and BOTTOM reads 0 in both Alignment tables.
        $SwitchMap$com$edu$ev$latex$android$span$Alignment$ = new int[Alignment.values().length];
        $SwitchMap$com$edu$ev$latex$android$span$Alignment$[alignment.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$android$span$Alignment$[alignment1.ordinal()] = 2;
    }
}
