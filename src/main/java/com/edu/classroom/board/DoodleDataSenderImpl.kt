/*
 * Sends doodle packet lists to the board service through BoardApi and reports the packet ids back
 * through an IdListCallback. submitPackets builds a SubmitPacketRequest, and when the server
 * answers with USER_NOT_GRANTED_AUTH it hands the list to dispatchPackets. That method splits the
 * list into one-packet lists and resends each one with the force flag through submitPacketList,
 * which retries on the main thread. forceSubmitMap, keyed by seq_id, keeps state across calls, and
 * every subscription is added to one CompositeDisposable. submitPassPackets is a separate path
 * that makes a single attempt with PassPacketRequest.
 */
package com.edu.classroom.board

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.NetworkConfig2
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.board.repo.BoardApi
import com.edu.classroom.doodle.callback.IdListCallback
import com.edu.classroom.doodle.callback.ShapeDrawer
import com.edu.classroom.doodle.model.DoodleSendPacketList
import com.edu.classroom.doodle.model.forceMarkEnd
import com.edu.classroom.doodle.model.toPacket
import edu.drariza.board.Packet
import edu.drariza.board.PassPacketRequest
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.common.ErrNo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class DoodleDataSenderImpl @Inject constructor(

    private val retrofit: ServiceLocator) : ShapeDrawer {

    /**
     * Resolved from the ServiceLocator on first use, so no service lookup happens at construction.
     */
    private val boardApi:BoardApi by lazy {
        retrofit.getService(BoardApi::class.java)
    }
    private val disposables = CompositeDisposable()
    /**
     * Maps a seq_id to the packetId stored on its first forced submit. Entries are never removed
     * in this class, so it keeps one entry for each distinct seq_id seen.
     */
    private val forceSubmitMap:HashMap<String, Int> by lazy { HashMap<String, Int>() }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reached only from the USER_NOT_GRANTED_AUTH branch of submitPackets. Each packet becomes its
     * own list, so results are reported per packet rather than for the whole input.
     */
    private fun dispatchPackets(packetList: DoodleSendPacketList, sendDataResult: IdListCallback) {
        for (packet in packetList.packetList) {
            // A packet whose actions carry no seq_id cannot be force-submitted and is skipped;
            // dispatch goes on with the later packets in the list.
            val seqId = packet.actionList.firstOrNull { !it.seq_id.isNullOrEmpty() }?.seq_id ?: continue
            // The packet is marked as ended before it is wrapped alone in a list that copies the
            // room, page, board and operator of the original.
            packet.forceMarkEnd()
            val newPacketList = DoodleSendPacketList(
                packetList.roomId, packetList.pageId, packetList.boardId, packetList.operator,
                listOf(packet)
            )
            // The first packet seen for a seq_id is always sent and stored. A later packet is sent
            // only if the stored id is greater than its own, and the stored value is not updated.
            // For example, with 7 stored, packet 5 is sent and packet 9 is skipped.
            val packetItem = forceSubmitMap[seqId]
            if (packetItem != null) {
                if (packetItem > packet.packetId) {
                    submitPacketList(newPacketList, sendDataResult)
                }
            } else {
                forceSubmitMap[seqId] = packet.packetId
                submitPacketList(newPacketList, sendDataResult)
            }
        }
    }

    /**
     * Always submits with forceSubmit set to true and wraps the caller's callback so that failures
     * start the delayed retry.
     */
    private fun submitPacketList(packetList: DoodleSendPacketList, sendDataResult: IdListCallback) {
        submitPackets(packetList, true, object: IdListCallback {
            override fun onSendFailed(boardId: String, packetIds: List<Int>) {
                // retry the forced submit after a short delay
                mainHandler.postDelayed({
                    // On failure the same single-packet list is posted again after 2000 ms on the
                    // main thread. This repeats until a submit succeeds, and every failure also
                    // reports the ids as failed.
                    submitPacketList(packetList, sendDataResult)
                }, 2000)
                // The caller hears about each failed attempt, even though a retry is already
                // scheduled.
                sendDataResult.onSendFailed(boardId, packetIds)
            }

            override fun onSendSuccess(boardId: String, packetIds: List<Int>) {
                sendDataResult.onSendSuccess(boardId, packetIds)
            }
        })
    }

    override fun submitPackets(packetList: DoodleSendPacketList, forceSubmit: Boolean, sendDataResult: IdListCallback) {
        BoardLog.INSTANCE.i("submit_packets", Bundle().apply { putString("board_id", packetList.boardId); putBoolean("submit", forceSubmit) })
        val start = System.currentTimeMillis()
        // The ids are collected before the request, so both callbacks report every packet in the
        // input list.
        val packetIds = ArrayList<Int>(10)
        packetList.packetList.forEach {
            packetIds.add(it.packetId)
        }
        // A seed value, so the toPacket conversion runs inside the chain and any exception it
        // throws reaches the error handler.
        val startSingle = Single.just(0)

        startSingle.map {
            val arrayList = ArrayList<Packet>(10)
            packetList.packetList.forEach {
                arrayList.add(it.toPacket())
            }
            arrayList
        }.flatMap { packets ->
            val request = SubmitPacketRequest.Builder()
                .room_id(packetList.roomId)
                .board_id(packetList.boardId)
                .operator_id(packetList.operator)
                .packet_list(packets)
                .page_id(packetList.pageId)
                .force_submit(forceSubmit)
                .build()
            boardApi.submitPacket(request, NetworkConfig2.getDefaultConfig())
        }.applySchedulers().subscribeBy(disposables, {
            // On success the ids are reported as sent, meaning they are no longer pending. On
            // failure they are reported as failed.
            sendDataResult.onSendSuccess(packetList.boardId, packetIds)
            // Measured from method entry, so the value includes packet conversion as well as the
            // network call.
            val latency = System.currentTimeMillis() - start
            BoardLog.INSTANCE.i("submit_packets_success", Bundle().apply { putString("board_id", packetList.boardId); putBoolean("submit", forceSubmit); putLong("duration", latency) })
        }, {
            if (it is ApiServerException) {
                if (it.errNo == ErrNo.USER_NOT_GRANTED_AUTH.value) {
                    // No failure is reported here. If a forced one-packet list hits this error
                    // again, its seq_id is already stored with its own id, so it is not sent
                    // again.
                    dispatchPackets(packetList, sendDataResult)
                } else {
                    sendDataResult.onSendFailed(packetList.boardId, packetIds)
                }
            } else {
                sendDataResult.onSendFailed(packetList.boardId, packetIds)
            }
            // Logged on every error path, including the one handed to dispatchPackets.
            BoardLog.INSTANCE.e("submit_packets_failed", it, Bundle().apply { putString("board_id", packetList.boardId); putBoolean("submit", forceSubmit) })
        })
    }

    /**
     * Uses the same conversion chain as submitPackets but sends to the pass endpoint and has no
     * error-code branching.
     */
    override fun submitPassPackets(packetList: DoodleSendPacketList, sendDataResult: IdListCallback) {
        val packetIds = ArrayList<Int>(10)
        packetList.packetList.forEach {
            packetIds.add(it.packetId)
        }

        val startSingle = Single.just(0)
        startSingle.map {
            val arrayList = ArrayList<Packet>(10)
            packetList.packetList.forEach {
                arrayList.add(it.toPacket())
            }
            arrayList
        }.flatMap { packets ->
            val request = PassPacketRequest.Builder()
                .board_id(packetList.boardId)
                .operator_id(packetList.operator)
                .room_id(packetList.roomId)
                .packet_list(packets)
                .page_id(packetList.pageId)
                .build()
            // Pass packets carry no force flag and failures are not retried. The ids are only
            // reported back as failed.
            boardApi.submitPassPacket(request, NetworkConfig2.getDefaultConfig())
        }.applySchedulers().subscribeBy(disposables, {
            sendDataResult.onSendSuccess(packetList.boardId, packetIds)
        }, {
            sendDataResult.onSendFailed(packetList.boardId, packetIds)
        })
    }
}
