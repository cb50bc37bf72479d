/*
 * Prepares a DoodleSendPacket for sending. forceMarkEnd rewrites a trailing stroke action so that
 * its last point carries the end position. toPacket encodes each Action to bytes and wraps them in
 * a Packet.
 */
package com.edu.classroom.doodle.model

import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Packet
import edu.drariza.board.Point
import java.io.ByteArrayInputStream
import okio.ByteString
import okio.ByteString.Companion.readByteString

fun DoodleSendPacket.forceMarkEnd() {
    this.actionList.lastOrNull()?.let {
        if (it.action == ActionType.ActionType_Stroke.value) {
            // If the last action has no stroke or no points, nothing changes; otherwise the points
            // are copied into a new list, so the original stroke is left as it was.
            val pointList = mutableListOf<Point?>()
            pointList.addAll(it.stroke?.points.orEmpty())
            pointList.lastOrNull()?.let { point ->
                // position 2 marks the last point of a stroke
                val endPoint = point.newBuilder()
                    .position(2)
                    .build()
                pointList.remove(point)
                pointList.add(endPoint)
                val newStroke = it.stroke.newBuilder()
                    .points(pointList)
                    .build()
                // The old action is taken out and its rebuilt copy is appended, so the end-marked
                // stroke remains the last action.
                actionList.remove(it)
                val endAction = it.newBuilder()
                    .stroke(newStroke)
                    .build()
                actionList.add(endAction)
            }
        }
    }
}

private fun encodeAction(action: Action): ByteString? {
    // Any encoding failure yields null, and toPacket then drops that action through mapNotNull
    // instead of failing the whole packet.
    return kotlin.runCatching {
        val bytes = action.encode()
        ByteArrayInputStream(bytes).readByteString(bytes.size)
    }.getOrNull()
}

fun DoodleSendPacket.toPacket(): Packet {
    return Packet.Builder()
        .packet_id(packetId)
        .board_id(boardId)
        .operator_id(operatorId)
        .operator_name(operatorName)
        .actions(actionList.mapNotNull { encodeAction(it) })
        .version(2)
        .build()
}
