/*
 * Ordinal-indexed case table for AnswerDataType with STRING 1, DRAWABLE 2 and VIEW 3. NONE and any
 * other constant read 0, so a switch on this table sends them to its default branch.
 */
package com.edu.ev.latex.android.span;

import com.edu.ev.latex.android.data.AnswerDataType;

public final class AnswerTypeSwitchMap {
    public static final int[] $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType = new int[AnswerDataType.values().length];

    static {
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.STRING.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.DRAWABLE.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$android$data$AnswerDataType[AnswerDataType.VIEW.ordinal()] = 3;
    }
}
