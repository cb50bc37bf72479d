package com.edu.classroom.doodle.supply

import com.edu.classroom.doodle.callback.SimpleCallback
import com.edu.classroom.doodle.convert.LogRelay

/**
 * Forwards handled or handle error to the optional callback, then logs. A null callback still
 * produces the log line.
 */
class PacketDataStateWrapper(val callback: SimpleCallback?) : SimpleCallback {

    override fun onHandleError() {
        callback?.onHandleError()
        LogRelay.log("doodle_DoodlePacketSupply", "supplyPacket getPacketData  onStateHandleError")
    }

    override fun onHandled() {
        callback?.onHandled()
        LogRelay.log("doodle_DoodlePacketSupply", "supplyPacket getPacketData  onStateHandleOk")
    }
}
