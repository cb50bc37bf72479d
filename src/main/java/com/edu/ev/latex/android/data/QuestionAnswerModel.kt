package com.edu.ev.latex.android.data

import java.io.Serializable

// "answers": [
//          {
//            "answer_id": 1,
//            "answer_res": [
//              "0.01s",
//              "0.02s",
//              "0.03s",
//              "0.04s",
//              "0.05s"
//            ],
//            "answer_type": 1,
//            "option_id": 2,
//            "uid": "1"
//          }
//        ],
//选择题
data class QuestionAnswerModel(
    val answer_id: Int,
    val answer_res: List<String>? = null,
    val answer_type: Int,
    val option_id: Int,
    val uid: Long,
) : Serializable {
    // 其他答案类型没有
//      "answers": [
//          {
//            "answer_id": 1,
//            "answer_res": [
//              "0.01s",
//              "0.02s",
//              "0.03s",
//              "0.04s",
//              "0.05s"
//            ],
//            "answer_type": 2,
//            "option_id": 2,
//            "uid": "1"
//          }
//        ],
}
