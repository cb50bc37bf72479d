package com.edu.classroom.doodle.supply

import com.edu.classroom.doodle.callback.SimpleCallback
import com.edu.classroom.doodle.convert.LogRelay

/**
 * Forwards completion or cancellation to the optional callback, then logs. A null callback still
 * produces the log line.
 */
class BoardDataStateWrapper(val callback: SimpleCallback?) : SimpleCallback {

    override fun onComplete() {
        callback?.onComplete()
        LogRelay.log("doodle_DoodlePacketSupply", "supplyPacket getBoardDataById   onStateHandleError")
    }

    override fun onCancel() {
        callback?.onCancel()
        LogRelay.log("doodle_DoodlePacketSupply", "supplyPacket getBoardDataById   onStateHandleOk")
    }

}
