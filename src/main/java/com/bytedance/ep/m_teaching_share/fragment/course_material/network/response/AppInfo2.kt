/*
 * Gson-mapped holder for a single nullable app_id, with equals and hashCode based only on that
 * value, so ObjectInfo compares its app info by id alone.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.google.gson.annotations.SerializedName

class AppInfo2 {
    @SerializedName("app_id")
    var appId: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo2) return false

        if (appId != other.appId) return false

        return true
    }

    override fun hashCode(): Int {
        return appId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AppInfo(appId=$appId)"
    }
}
