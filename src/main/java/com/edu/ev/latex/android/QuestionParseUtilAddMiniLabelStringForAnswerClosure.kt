/*
 * Wraps buildAnswerText as a function value, so a node's answer text can serve as a content
 * picker.
 */
package com.edu.ev.latex.android

import com.edu.ev.latex.android.data.StructQuestionModel

/**
 * 答案内容选择器：返回题目的答案纯文本。
 */
internal object QuestionParseUtilAddMiniLabelStringForAnswerClosure : (StructQuestionModel) -> String {
    override fun invoke(questionModel: StructQuestionModel): String {
        return QuestionParseUtil.buildAnswerText(questionModel)
    }
}
