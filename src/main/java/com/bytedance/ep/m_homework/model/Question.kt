/*
 * Binds one question of a section. Gson writes fields by reflection, so item and questionType are
 * filled despite their private setters, while other code can only read them.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Question : Serializable {
    @SerializedName("item")
    var item: com.bytedance.ep.m_homework.model.HomeworkItem? = null
        private set

    @SerializedName("item_id")
    var itemId: String = ""

    @SerializedName("number")
    var number: Int = 0

    @SerializedName("question_answer_type")
    var questionType: Int = 0
        private set

    @SerializedName("score")
    var score: Int = 0

    @SerializedName("snapshot_id")
    var snapshotId: String = ""
}
