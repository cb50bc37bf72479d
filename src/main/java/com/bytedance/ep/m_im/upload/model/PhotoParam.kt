/*
 * Holds an image's path, size and mime type. MessageFactory writes `with` as the width.
 */
package com.bytedance.ep.m_im.upload.model

/**
 * A picked image to send: its local path, size and mime type.
 */
class PhotoParam {
    var path: String = ""
    var with: Int = 0
    var height: Int = 0
    var mime: String = ""
}
