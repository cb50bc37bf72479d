/*
 * Rx function that parses a raw ByteString into a PacketList with the generated ADAPTER, for the
 * board decoding chain.
 */
package com.edu.classroom.board

import edu.drariza.board.PacketList
import io.reactivex.functions.Function
import okio.ByteString

internal object PacketListDecoder: Function<ByteString, PacketList> {
    override fun apply(it: ByteString): PacketList {
        return PacketList.ADAPTER.decode(it)
    }
}
