/*
 * Gson-mapped response carrying a path of strings, a list of ObjectInfo entries, a has_more flag,
 * a next_label string and a keyword, with value equality over all five fields. The lists compare
 * element by element in order, so equality of objects rests on ObjectInfo.equals.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.google.gson.annotations.SerializedName

class CourseMaterialResponse {
    @SerializedName("path")
    var path: List<String>? = null
    @SerializedName("objects")
    var objects: List<ObjectInfo>? = null
    /**
     * Stays false when the JSON omits has_more.
     */
    @SerializedName("has_more")
    var hasMore: Boolean = false
    @SerializedName("next_label")
    var nextLabel: String? = null
    @SerializedName("keyword")
    var keyword: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CourseMaterialResponse) return false

        if (path != other.path) return false
        if (objects != other.objects) return false
        if (hasMore != other.hasMore) return false
        if (nextLabel != other.nextLabel) return false
        if (keyword != other.keyword) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path?.hashCode() ?: 0
        result = 31 * result + (objects?.hashCode() ?: 0)
        // hasMore adds 1 or 0 here, so a freshly built instance, with every field null or false,
        // hashes to 0.
        result = 31 * result + (if (hasMore) 1 else 0)
        result = 31 * result + (nextLabel?.hashCode() ?: 0)
        result = 31 * result + (keyword?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetCourseMaterialResponse(path=$path, objects=$objects, hasMore=$hasMore, nextCursor=$nextLabel," +
                " keyword=$keyword)"
    }
}
