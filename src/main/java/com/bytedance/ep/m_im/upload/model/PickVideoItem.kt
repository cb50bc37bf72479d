/*
 * Holds a video's path, size, thumb and duration, which MessageFactory copies into a video
 * message's attachment.
 */
package com.bytedance.ep.m_im.upload.model

/**
 * A picked video to send: its local path, size, cover image and duration.
 */
class PickVideoItem {
    var path: String = ""
    var width: Int = 0
    var height: Int = 0
    var thumb: String = ""
    var duration: Int = 0
}
