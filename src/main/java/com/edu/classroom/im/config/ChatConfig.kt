/*
 * Holds the chat settings parsed from JSON, with the raw int flags kept private and read through
 * boolean accessors.
 */
package com.edu.classroom.im.config

import androidx.annotation.Keep
import com.edu.classroom.base.config2.ConfigItem
import com.edu.classroom.base.config2.SubConfig
import com.google.gson.annotations.SerializedName

@Keep
data class ChatConfig(
    @SerializedName("enable") private val enable: Int,
    @SerializedName("teacher_only") private val enableTeacherOnly: SubConfig,
    @SerializedName("text_chat") private val enableChat: SubConfig
) : ConfigItem {

    /**
     * True only when enable is exactly 1; 0 or any other value counts as disabled.
     */
    fun enableAll() = enable == 1

    fun enableTeacherOnly() = enableTeacherOnly.flag == 1

    fun enableChat() = enableChat.flag == 1
}
