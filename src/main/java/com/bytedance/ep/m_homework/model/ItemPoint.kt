/*
 * Gson model for a named point in a tree; classType maps the JSON key class, because class is a
 * reserved word in Kotlin.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ItemPoint : Serializable {
    @SerializedName("point_id")
    var pointId: Long = 0

    @SerializedName("tree_id")
    var treeId: Long = 0

    @SerializedName("class")
    var classType: Int = 0

    @SerializedName("minor")
    var minor: Int = 0

    @SerializedName("name")
    var name: String = ""
}
