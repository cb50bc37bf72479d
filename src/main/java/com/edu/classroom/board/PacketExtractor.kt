/*
 * Rx function that unwraps a decoded PacketList into its list of packets for the board decoding
 * chain.
 */
package com.edu.classroom.board

import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import io.reactivex.functions.Function

internal object PacketExtractor : Function<PacketList, List<Packet>> {
    override fun apply(it: PacketList): List<Packet> {
        return it.packet_list
    }
}
