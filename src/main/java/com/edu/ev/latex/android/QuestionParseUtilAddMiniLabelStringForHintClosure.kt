/*
 * Picks a question node's hint text unchanged, for use as a content picker.
 */
package com.edu.ev.latex.android

import com.edu.ev.latex.android.data.StructQuestionModel

/**
 * 提示（hint）内容选择器。
 */
internal object QuestionParseUtilAddMiniLabelStringForHintClosure : (StructQuestionModel) -> String {
    override fun invoke(questionModel: StructQuestionModel): String {
        return questionModel.hint
    }
}
