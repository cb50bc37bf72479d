package com.edu.ev.latex.android.data

import java.io.Serializable

/**
 * 单条题目数据，包装一个结构化题目
 */
data class QuestionModel(
    val struct_question: StructQuestionModel,
) : Serializable
