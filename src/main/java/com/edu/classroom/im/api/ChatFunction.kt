/*
 * Names the chat functions whose clicks ChatMonitor and ChatLogger report by name.
 */
package com.edu.classroom.im.api

import androidx.annotation.Keep

@Keep
enum class ChatFunction {
    INPUT,
    ASR,
    EMOJI,
    TOOLSBAR,
}
