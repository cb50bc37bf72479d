/*
 * Holds one outgoing batch of board actions from an operator before conversion to Packet.
 */
package com.edu.classroom.doodle.model

import edu.drariza.board.Action

data class DoodleSendPacket(
    val boardId: String,
    val packetId: Int,
    val operatorId: String,
    val operatorName: String,
    val actionList: MutableList<Action>,
    val version: Int
)
