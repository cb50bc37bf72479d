/*
 * Rx function that turns a packet list into an Observable emitting each packet in list order, so
 * flatMap can split one batch into single packets; an empty list completes with no items.
 */
package com.edu.classroom.board

import edu.drariza.board.Packet
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object PacketObservableMapper : Function<List<Packet>, ObservableSource<out Packet>> {
    override fun apply(it: List<Packet>): ObservableSource<out Packet> {
        return Observable.fromIterable(it)
    }
}
