/*
 * Holds string keys for clipboard, screen recording, audio recording and two location categories
 * as companion constants; the whole class is marked deprecated.
 */
package com.bytedance.bpea.entry.common

@Deprecated("Useless")
class DataType {
    companion object {
        // 剪贴板
        const val CLIPBOARD = "clipboard"
        // 录屏
        const val VIDEO = "video"
        // 录音
        const val AUDIO = "audio"

        // 定位
        const val LAT_AND_LON = "latitudeAndLongitude"
        // 针对给 SDK 的定位限制
        const val LOCATION_SDK = "locationSDK"
    }
}
