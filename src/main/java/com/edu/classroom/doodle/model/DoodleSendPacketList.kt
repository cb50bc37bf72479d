/*
 * Groups outgoing packets for one board page with room and operator identifiers.
 */
package com.edu.classroom.doodle.model

data class DoodleSendPacketList(
     val roomId: String,
     val pageId: String,
     val boardId: String,
     val operator: String,
     val packetList: List<DoodleSendPacket>)
