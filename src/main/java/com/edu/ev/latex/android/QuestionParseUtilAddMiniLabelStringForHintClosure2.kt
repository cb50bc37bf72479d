/*
 * Builds a hint line for one question, and gives an empty string when the question's tree has no
 * content for the picker. Otherwise it writes indent prefixes by depth, then the formatted label,
 * then the content.
 */
package com.edu.ev.latex.android

import com.edu.ev.latex.android.data.StructQuestionModel

internal object QuestionParseUtilAddMiniLabelStringForHintClosure2 : (Int, Int, String, StructQuestionModel, (StructQuestionModel) -> String) -> String {

    override fun invoke(questionCount: Int, labelState: Int, content: String, curQuestion: StructQuestionModel, dataPicker: (StructQuestionModel) -> String): String {
        return StringBuilder().apply {
            if (QuestionParseUtil.hasContentInTree(curQuestion, dataPicker)) {
                if (questionCount >= 0) {
                    // A count of 0 writes one prefix and a count of 2 writes three. Negative
                    // counts write none.
                    repeat(questionCount + 1) {
                        append(QuestionParseUtil.indentPrefix)
                    }
                }
                val numberLabelString = QuestionParseUtil.formatLabel(questionCount, labelState)
                // The label is left out when it is empty or already appears in the content, so it
                // is never printed twice.
                if (numberLabelString.isNotEmpty() && !content.contains(numberLabelString))
                    append(numberLabelString).append(content)
                else
                    append(content)
            }
        }.toString()
    }
}
