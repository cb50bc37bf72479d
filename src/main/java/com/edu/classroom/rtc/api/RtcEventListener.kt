/*
 * Callback contract for RTC room and engine events. Five callbacks have empty default bodies, so
 * implementers override only the ones they need. onRoomLeft, onEngineStopped, onEngineReleased and
 * onStreamSwitched have no default and must be implemented.
 */
package com.edu.classroom.rtc.api

import com.edu.classroom.compat.IClassroomOnerEngineHandler

interface RtcEventListener {

    /**
     * 用户加入
     */
    fun onUserJoined(
        roomId: String?,
        uid: String,
        mediaType: Int,
        role: Int
    ) {
    }

    /**
     * 流更新
     */
    fun onStreamUpdated(
        roomId: String,
        uid: String?,
        mediaType: Int,
        strategy: Int,
        extra: Int
    ) {
    }

    /**
     * 离开房间
     */
    fun onRoomLeft(roomId: String, uid: String?)

    /**
     * 进入房间
     */
    fun onRoomEntered(
        roomId: String,
        uid: String?
    ) {
    }

    /**
     * 网络回调
     */
    fun onRoomQualityChanged(
        roomId: String,
        quality: Int,
        gravity: Int
    ){
    }

    /**
     * 引擎状态回调
     * */
    fun onEngineHandlerSet(
        roomId: String,
        stats: IClassroomOnerEngineHandler.RtcStats?
    ){}

    /**
     * 引擎停止事件
     */
    fun onEngineStopped()

    /**
     * 引擎释放事件
     */
    fun onEngineReleased()

    /**
     * 视频切流
     */
    fun onStreamSwitched(
        uid: String,
        streamID: String?
    )
}
