package com.edu.ev.latex.android.data

import java.io.Serializable

/**
 * 最外层数据
 */
data class QuestionResponse(
    var items: ArrayList<QuestionModel>? = null,
) : Serializable
