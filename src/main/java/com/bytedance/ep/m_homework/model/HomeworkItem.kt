/*
 * Holds one question record as Gson reads it, with each property bound to its snake_case JSON key
 * through @SerializedName. The no-argument constructor runs the initializers, so a missing key
 * leaves a number at 0, a string empty, and a nested object or list null. Implementing
 * Serializable lets the record pass through Java serialization, which also needs Portrait,
 * StructQuestion, Tag and Bundler to be serializable.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeworkItem : Serializable {
    @SerializedName("item_id")
    var itemId: Long = 0

    @SerializedName("snapshot_id")
    var snapshotId: String = ""

    @SerializedName("book_id")
    var bookId: Long = 0

    @SerializedName("catalog_id")
    var catalogId: Long = 0

    @SerializedName("subject")
    var subject: Int = 0

    @SerializedName("grade")
    var grade: Int = 0

    @SerializedName("department")
    var department: Int = 0

    @SerializedName("item_type")
    var itemType: Int = 0

    @SerializedName("teach_item_type")
    var teachItemType: Int = 0

    @SerializedName("difficulty")
    var difficulty: Int = 0

    /**
     * The properties from here down to bankBusinessIds that hold objects or lists are nullable and
     * stay null when their key is absent, so callers must null-check them.
     */
    @SerializedName("portrait")
    var portrait: Portrait? = null

    @SerializedName("struct_question")
    var structQuestion: StructQuestion? = null

    @SerializedName("tags")
    var tags: ArrayList<Tag>? = null

    @SerializedName("tag_tree_id")
    var tagTreeId: Long = 0

    @SerializedName("state")
    var state: Int = 0

    @SerializedName("version")
    var version: Int = 0

    @SerializedName("score")
    var score: Int = 0

    @SerializedName("attr_tags")
    var attrTags: ArrayList<String>? = null

    @SerializedName("in_source")
    var inSource: Int = 0

    @SerializedName("no")
    var no: Long = 0

    @SerializedName("bundler")
    var bundler: Bundler? = null

    @SerializedName("bank_business_ids")
    var bankBusinessIds: ArrayList<Int>? = null

    @SerializedName("create_time")
    var createTime: Long = 0

    /**
     * Each *_des string comes from its own key, next to the numeric code of the same name, such as
     * subject and subject_des; nothing here keeps the two in step.
     */
    @SerializedName("subject_des")
    var subjectDes: String = ""

    @SerializedName("grade_des")
    var gradeDes: String = ""

    @SerializedName("department_des")
    var departmentDes: String = ""

    @SerializedName("item_type_des")
    var itemTypeDes: String = ""

    @SerializedName("teach_item_type_des")
    var teachItemTypeDes: String = ""

    @SerializedName("difficulty_des")
    var difficultyDes: String = ""
}
