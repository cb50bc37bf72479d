/*
 * Send-result callback that only logs. Both outcomes write the same line with the board id under
 * the doodle_DoodleSendManager tag, and the packet ids are not used. The internal constructor
 * limits creation to this module.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.callback.IdListCallback
import com.edu.classroom.doodle.convert.LogRelay

class TraceErrorListener internal constructor() : IdListCallback {
    override fun onSendFailed(boardId: String, packetIds: List<Int>) {
        LogRelay.log("doodle_DoodleSendManager", "sendLocalTrace: error doodleId $boardId")
    }

    override fun onSendSuccess(boardId: String, packetIds: List<Int>) {
        LogRelay.log("doodle_DoodleSendManager", "sendLocalTrace: error doodleId $boardId")
    }
}
