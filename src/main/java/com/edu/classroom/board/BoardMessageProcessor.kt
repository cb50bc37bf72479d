/*
 * Stores every packet carried by channel messages of type board in the database for this room.
 * onMessage pushes raw payloads into a subject, and the pipeline built in init decodes them on an
 * IO thread, flattens them into single packets, turns each into a row and inserts rows in batches.
 * complete ends the stream, which writes the last partial batch.
 */
package com.edu.classroom.board

import com.edu.classroom.board.repo.db.dao.BoardDao
import com.edu.classroom.board.repo.entity.BoardEntity
import com.edu.classroom.message.ChannelMessageListener
import edu.drariza.board.Packet
import edu.drariza.channel.ChannelMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import okio.ByteString

class BoardMessageProcessor @Inject constructor(
    private val roomId: String,
    private val boardDao: BoardDao
) : ChannelMessageListener {

    private val packetSubject = PublishSubject.create<ByteString>()

    init {
        packetSubject.observeOn(Schedulers.io())
            .flatMap { payload ->
                Observable.just(payload)
                    .map(PacketListDecoder)
                    .map(PacketExtractor)
                    .flatMap(PacketObservableMapper)
                    .onErrorResumeNext(Observable.empty<Packet>())
            }
            .map {
                it.toEntity()
            }
            .buffer(20)
            .flatMapCompletable {
                // A failed insert is ignored, so later batches are still written.
                it.persist().onErrorComplete()
            }
            .subscribe()
    }

    private fun Packet.toEntity(): BoardEntity {
        val bs = Packet.ADAPTER.encode(this)
        return BoardEntity(roomId, board_id, packet_id, operator_id, bs)
    }

    private fun List<BoardEntity>.persist(): Completable {
        return Completable.fromAction {
            boardDao.insertAll(this)
        }
    }

    override fun onMessage(msg: ChannelMessage) {
        if (msg.msg_type == "board") {
            packetSubject.onNext(msg.payload)
        }
    }

    override fun complete() {
        packetSubject.onComplete()
    }
}
