/*
 * Reads the string arrays block_list and classgame_preload_list from a JSON config into two
 * private lists, returning the same instance so parse can be chained onto construction.
 */
package com.edu.classroom.base.settings

import org.json.JSONObject

class ClassGameSettings {
    private val blockList = mutableListOf<String>()
    private val preloadList = mutableListOf<String>()

    /**
     * Entries are appended, so a second call repeats them. Any exception is printed and ends
     * parsing early: a missing classgame_preload_list, for example, still leaves blockList filled.
     */
    fun parse(cfg: String?): ClassGameSettings {
        try {
            val json = JSONObject(cfg)
            val blockArray = json.optJSONArray("block_list")
            for (i in 0 until blockArray.length()) {
                val str = blockArray.getString(i)
                blockList.add(str)
            }
            val preloadArray = json.optJSONArray("classgame_preload_list")
            for (i in 0 until preloadArray.length()) {
                val str = preloadArray.getString(i)
                preloadList.add(str)
            }
            val forceWeb = json.getBoolean("force_web")
            val enableGame = json.getBoolean("enable_game")
            val loadOverTime = json.getInt("load_overtime")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

}
