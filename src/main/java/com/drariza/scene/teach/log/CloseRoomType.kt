/*
 * Close reasons with numeric ids; TeachLog sends reasonId as the reason of end-of-class events.
 */
package com.drariza.scene.teach.log

enum class CloseRoomType(var reasonId: Int, var reason: String) {
    INITIATIVE_CLOSE(1, "老师主动结束"),
    WEE_CLOSE(2, "老师侧12点断播"),
    IUNEXPECTED_CLOSE(3, "意外中断未恢复"),
    ILLEGAL_CLOSE(4, "违规直播"),
    TIME_OUT_CLOSE(5, "超过8小时无学员进入")
}
