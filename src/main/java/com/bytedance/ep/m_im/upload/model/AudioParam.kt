/*
 * Holds a voice clip's local path and duration, which MessageFactory copies into an audio message.
 */
package com.bytedance.ep.m_im.upload.model

/**
 * A recorded voice clip to send: its local path and duration.
 */
class AudioParam {
    var path: String = ""
    var duration: Int = 0
}
