/*
 * Holds one paper record read from JSON, with Gson mapping each field by its @SerializedName key.
 * Every field has a default, so a key missing from the JSON leaves zero, false or null.
 * Serializable lets the whole record, including its nested relation, stats and questions, be
 * passed through Java serialization.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, which Gson
 * uses so the defaults apply to absent keys. Ids come both as numbers and as *_str strings, which
 * are stored separately, and nothing here keeps them in agreement. PaperViewHolder scales
 * startTime by 1000 before formatting, treating it as seconds. A null questions list is shown
 * there as zero questions. status, userStatus, judgeStatus and courseType are raw integers with no
 * meaning defined in this class.
 */
data class Paper(
        @SerializedName("paper_id")
        val paperId: Long = 0,

        @SerializedName("paper_id_str")
        val paperIdStr: String? = null,

        @SerializedName("snapshot_id")
        val snapshotId: Long = 0,

        @SerializedName("snapshot_id_str")
        val snapshotIdStr: String? = null,

        @SerializedName("em_paper_id")
        val emPaperId: Long = 0,

        @SerializedName("em_paper_id_str")
        val emPaperIdStr: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("uid")
        val uid: Long = 0,

        @SerializedName("start_time")
        val startTime: Long = 0,

        @SerializedName("end_time")
        val endTime: Long = 0,

        @SerializedName("status")
        val status: Int = 0,

        @SerializedName("user_status")
        val userStatus: Int = 0,

        @SerializedName("create_time")
        val createTime: Long = 0,

        @SerializedName("modify_time")
        val modifyTime: Long = 0,

        @SerializedName("can_puton")
        val canPuton: Boolean = false,

        @SerializedName("relation")
        val relation: Relation? = null,

        @SerializedName("paper_stats")
        val paperStats: PaperStats? = null,

        @SerializedName("questions")
        val questions: List<Question>? = null,

        /*
        * 批阅状态
        * */
        @SerializedName("judge_status")
        val judgeStatus: Int = 0,

        /*
        * 待批阅人数
        * */
        @SerializedName("wait_judge_count")
        val waitJudgeCount: Int = 0,

        @SerializedName("goods_title")
        val goodsTitle: String? = null,

        @SerializedName("course_title")
        val courseTitle: String? = null,

        // 课节名称
        @SerializedName("lesson_title")
        val lessonTitle: String? = null,

        @SerializedName("course_type")
        val courseType: Int = 0,

        @SerializedName("course_id_str")
        val courseIdStr: String? = null,
) : Serializable
