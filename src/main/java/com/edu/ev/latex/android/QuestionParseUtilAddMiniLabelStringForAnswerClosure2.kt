/*
 * Builds one indented, numbered line for a question node, using the caller's content picker to
 * decide whether the node's subtree has anything to show.
 */
package com.edu.ev.latex.android

import com.edu.ev.latex.android.data.StructQuestionModel

/**
 * 带序号的答案渲染器。
 *
 * 输出格式：`[缩进][序号][内容]`；当前题目及其后代都没有内容时返回空串。
 */
internal object QuestionParseUtilAddMiniLabelStringForAnswerClosure2 :
    (Int, Int, String, StructQuestionModel, (StructQuestionModel) -> String) -> String {
    override fun invoke(
        level: Int,
        jIndex: Int,
        content: String,
        curQuestion: StructQuestionModel,
        dataPicker: (StructQuestionModel) -> String,
    ): String {
        var line = ""
        // An empty string comes back when the node and all its descendants pick empty content.
        if (QuestionParseUtil.hasContentInTree(curQuestion, dataPicker)) {
            if (level >= 0) {
                // The range 0..level is inclusive, so level 0 gets one indentPrefix and level 2
                // gets three.
                for (t in 0..level) {
                    line += QuestionParseUtil.indentPrefix
                }
            }

            val label = QuestionParseUtil.formatLabel(level, jIndex)
            // The label is left out when the content already contains it, for example "(1)"
            // already in the text.
            line = if (label.isNotEmpty() && !content.contains(label)) {
                "$line$label$content"
            } else {
                "$line$content"
            }
        }
        return line
    }
}
