/*
 * Gson-mapped teacher paper holding paper, snapshot and emPaperId ids, each also as a string, plus
 * title, statuses, teacher, pack level, relation, sections and a time window.
 */
package com.bytedance.ep.m_homework.model

import com.bytedance.ep.basemodel.model.EPUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TeacherPaper:Serializable {
    @SerializedName("paper_id")
    var paperId: Long = 0

    @SerializedName("snapshot_id")
    var snapshotId: Long = 0

    @SerializedName("em_paper_id")
    var emPaperId: Long = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("status")
    var pagerStatus:Int = 0

    @SerializedName("user_status")
    var userStatus:Int = 0

    @SerializedName("user")
    var teacherInfo: EPUser? = null

    @SerializedName("pack_level")
    var packLevel:Int = 0

    @SerializedName("realtion")
    var relation: Relation? = null

    @SerializedName("section_list")
    var sectionList: ArrayList<Section>? = null

    /**
     * String twins of the numeric ids above, which default to empty strings.
     */
    @SerializedName("paper_id_str")
    var paperIdStr: String = ""

    @SerializedName("snapshot_id_str")
    var snapshotIdStr: String = ""

    @SerializedName("em_paper_id_str")
    var emPaperIdStr: String = ""

    /**
     * Both bounds are kept as raw Long values and stay 0 when the JSON omits them.
     */
    @SerializedName("start_time")
    var startTime:Long = 0

    @SerializedName("end_time")
    var endTime:Long = 0
}
