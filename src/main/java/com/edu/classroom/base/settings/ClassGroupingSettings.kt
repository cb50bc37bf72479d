/*
 * Collects the group_name string array of a JSON config into groupNames and returns the same
 * instance.
 */
package com.edu.classroom.base.settings

import org.json.JSONObject

class ClassGroupingSettings {
    private val groupNames = mutableListOf<String>()

    /**
     * Each call appends and keeps earlier names; any exception is printed and stops the loop,
     * keeping the names already added.
     */
    fun parse(cfg: String?): ClassGroupingSettings {
        try {
            val json = JSONObject(cfg)
            val groupNameList = json.optJSONArray("group_name")
            for (i in 0 until groupNameList.length()) {
                val str = groupNameList.getString(i)
                groupNames.add(str)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }
}
