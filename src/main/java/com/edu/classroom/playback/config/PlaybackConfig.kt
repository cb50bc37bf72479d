/*
 * Holds the playback settings that Gson reads from JSON under the SerializedName keys. @Keep keeps
 * the class from being renamed or stripped by code shrinking. Each query method treats its integer
 * flag as on only when it equals 1.
 */
package com.edu.classroom.playback.config

import androidx.annotation.Keep
import com.edu.classroom.base.config2.ConfigItem
import com.edu.classroom.base.config2.SubConfig
import com.google.gson.annotations.SerializedName

@Keep
data class PlaybackConfig(
    @SerializedName("enable") private val enable: Int,
    @SerializedName("student_playback") private val studentPlayback: SubConfig,
    @SerializedName("playback_speed") private val playbackSpeed: SubConfig,
    @SerializedName("chat_history") private val chatHistory: SubConfig
) : ConfigItem {

    fun canChangePlaySpeed(): Boolean {
        // Any other value, such as 0 or 2, reads as false.
        return playbackSpeed.flag == 1
    }

    fun enable(): Boolean {
        return enable == 1
    }

    fun showChatHistory(): Boolean {
        return chatHistory.flag == 1
    }
}
