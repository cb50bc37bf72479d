package com.edu.ev.latex.android.data

import java.io.Serializable

// "struct_question": {
open class StructQuestionModel : Serializable {
    // 题目内容
    // "content": "size_10393^((∵#knowledge10393# sECtheta=2))∴tan^2theta+(sec^2theta-|||blank||| #section10393#)=sec^2theta-1=tan^2theta",
    var content: String = ""

    // 题目提示
    // "hint": "^size_10393^((∵#knowledge10393# sECtheta=2))∴tan^2theta+(sec^2theta-|||blank||| #section10393#)=sec^2theta-1=tan^2theta",
    var hint: String = ""

    // 备注
    // "remark": "size_10393^备注",
    var remark: String = ""

    // 答案
    // "answers": [
    var answers: List<QuestionAnswerModel>? = null

    // 选项
    // "options": [
    var options: List<Option>? = null

    // 嵌套的问题 全部是StructQuestionModel
    // "questions": [
    var questions: List<StructQuestionModel>? = null

    // 层级
    internal var level = 1

    // 这是自定义字段，不用管
    internal var answerString: String? = ""

    /**
     * This is a shallow copy: answers, options and questions are the same list objects as in the
     * source. level and answerString are not copied. The new model starts with level 1 and an
     * empty answerString, so callers must set them again if they need them.
     */
    fun copy(): StructQuestionModel {
        val model = StructQuestionModel()
        model.answers = answers
        model.content = content
        model.hint = hint
        model.remark = remark
        model.options = options
        model.questions = questions
        return model
    }
}
