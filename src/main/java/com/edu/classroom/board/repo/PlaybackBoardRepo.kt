/*
 * Loads whiteboard doodles for playback, reading stored packet bytes from the local database first
 * and going to the network when the local data looks incomplete. Both fetch methods build a Single
 * that queries BoardDao, decodes each byte array into a DoodleItem tagged with the board id, and
 * then counts the decoded items per name against the expected amount for each user. If any user
 * comes up short, the local result is dropped and replaced by a server request. That request is
 * either a board-wide fetch that pulls each operator's CDN packets plus inline packet lists, or a
 * request by explicit packet ids.
 */
package com.edu.classroom.board.repo

import android.database.sqlite.SQLiteException
import com.edu.classroom.base.network.NetworkConfig2
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.board.repo.db.dao.BoardDao
import com.edu.classroom.doodle.convert.toDoodleEvent
import com.edu.classroom.doodle.model.DoodleItem
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.OperatorPacketInfo
import edu.drariza.board.Packet
import edu.drariza.board.PacketIdList
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

internal class PlaybackBoardRepo @Inject constructor(
    private val boardDao: BoardDao,
    private val retrofit: ServiceLocator
) : BoardDataSource() {

    /**
     * Resolved through the ServiceLocator only when a network request is first made.
     */
    private val boardApi by lazy { retrofit.getService(BoardApi::class.java) }

    override fun fetchDoodles(
        roomId: String,
        boardId: String,
        maxPIdMap: Map<String, Int>,
        isFullData: Boolean
    ): Single<List<DoodleItem>> {
        val doodleSingle = Single.create<List<DoodleItem>> {
            val packets = mutableListOf<ByteArray>()
            // maxId is both the upper bound of the query and the expected count in
            // matchPacketCounts, e.g. maxId 5 means at least 5 items with that user's name must be
            // decoded.
            maxPIdMap.forEach { (userId, maxId) ->
                packets += boardDao.queryPacketsUpTo(roomId, boardId, userId, maxId)
            }
            val doodles = decodePacketBytes(packets, boardId)
            it.onSuccess(doodles)
        }.flatMap { doodles ->
            if(!matchPacketCounts(doodles, maxPIdMap)) {
                // A single short user discards all local results, and the whole board is requested
                // from the server instead.
                requestBoardPackets(
                    roomId, boardId, maxPIdMap
                )
            } else {
                Single.just(doodles)
            }
        }
        return doodleSingle.applySchedulers()
    }

    override fun fetchDoodlesForPackets(
        roomId: String,
        boardId: String,
        packetIds: Map<String, List<Int>>,
        isFullData: Boolean
    ): Single<List<DoodleItem>> {
        val doodleSingle = Single.create<List<DoodleItem>> {
            val packets = mutableListOf<ByteArray>()
            packetIds.forEach { (userId, ids) ->
                if(ids.isEmpty()) return@forEach
                // If the id query throws SQLiteException, everything up to the last id in the list
                // is loaded instead, which can include packets that are not in the list.
                val packetBytes = try {
                    boardDao.queryPacketsByIds(
                        roomId, boardId, userId, ids
                    )
                } catch (e: SQLiteException) {
                    boardDao.queryPacketsUpTo(
                        roomId, boardId, userId, ids[ids.size - 1]
                    )
                }
                packets.addAll(packetBytes)
            }
            val doodles = decodePacketBytes(packets, boardId)
            it.onSuccess(doodles)
        }.flatMap { doodles ->
            if(!matchPacketIdCounts(doodles, packetIds)) {
                // The expected count is the length of each id list, e.g. ids [3, 7, 9] need at
                // least 3 decoded items; users with empty lists were skipped above and never cause
                // a shortfall.
                requestPacketsById(roomId, boardId, packetIds)
            } else {
                Single.just(doodles)
            }
        }
        return doodleSingle.applySchedulers()
    }

    override fun isPlaybackSupported(): Boolean = true

    /**
     * Tallies decoded items by name and returns false as soon as any expected user has fewer items
     * than expected, e.g. expected {a: 3} with 2 items named a gives false. Users absent from the
     * results count as 0, and extra items or unlisted names never cause a failure.
     */
    private fun matchPacketCounts(
        resultPackets: List<DoodleItem>,
        expectPacketSizeMap: Map<String, Int>
    ): Boolean {
        val resultPacketSizeMap = HashMap<String, Int>()
        resultPackets.forEach {
            val size = resultPacketSizeMap[it.name] ?: 0
            resultPacketSizeMap[it.name] = size + 1
        }
        expectPacketSizeMap.forEach { (userId, packetSize) ->
            val resultSize = resultPacketSizeMap[userId] ?: 0
            if(packetSize > resultSize) {
                return false
            }
        }
        return true
    }

    /**
     * Works the same as matchPacketCounts, except the expected count is the size of each user's id
     * list.
     */
    private fun matchPacketIdCounts(
        resultPackets: List<DoodleItem>,
        expectPacketSizeMap: Map<String, List<Int>>
    ): Boolean {
        val resultPacketSizeMap = HashMap<String, Int>()
        resultPackets.forEach {
            val size = resultPacketSizeMap[it.name] ?: 0
            resultPacketSizeMap[it.name] = size + 1
        }
        expectPacketSizeMap.forEach { (userId, packetSize) ->
            val resultSize = resultPacketSizeMap[userId] ?: 0
            if(packetSize.size > resultSize) {
                return false
            }
        }
        return true
    }

    private fun loadOperatorPackets(
        infoMap: Collection<OperatorPacketInfo>
    ): Observable<List<Packet>> {
        // Because of flatMap, operators' CDN requests may overlap, and their lists arrive in
        // completion order. For each operator, the CDN list is emitted before its inline
        // packet_list. Empty URLs are removed first.
        return Observable.fromIterable(infoMap)
            .flatMap { info ->
                val cdnUrl = info.cdn_packet_url.filter { it.isNotEmpty() }
                val packet = requestCdnPackets(cdnUrl)
                packet.concatWith(Single.just(info.packet_list)).toObservable()
            }
    }

    private fun requestBoardPackets(
        classroomId: String,
        boardId: String,
        expectPacketSizeMap: Map<String, Int>
    ): Single<List<DoodleItem>> {
        // Merges every emitted list into one and keeps only doodles whose order is at most the
        // user's expected max, e.g. with {a: 5}, an item of a with order 6 is dropped. Names
        // missing from the map get -1, so their items with order 0 or above are dropped.
        return boardApi.getBoardPacket(
            GetBoardPacketRequest(
                classroomId,
                boardId
            ),
            NetworkConfig2.getDefaultConfig()
        )
            .map { it.operator_packet_info_map }
            .flatMapObservable { operatorInfoMap ->
                loadOperatorPackets(operatorInfoMap.values)
            }
            .reduce<List<Packet>>(mutableListOf()) { list1, list2 ->
                list1 + list2
            }
            .map { it.map(Packet::toDoodleEvent) }
            .map { it.filter { doodle ->
                val packetSizeMapSize = expectPacketSizeMap[doodle.name] ?: -1
                doodle.order <= packetSizeMapSize
            } }
    }

    private fun requestPacketsById(
        classroomId: String,
        boardId: String,
        packetIds: Map<String, List<Int>>
    ): Single<List<DoodleItem>> {
        val idMap = mutableMapOf<String, PacketIdList>()
        packetIds.forEach { (userId, ids) ->
            idMap[userId] = PacketIdList(ids)
        }
        val request = GetPacketRequest.Builder()
            .board_id(boardId)
            .room_id(classroomId)
            .operator_packet_id_map(idMap)
            .build()

        return boardApi.getPacket(request, NetworkConfig2.getDefaultConfig())
            .map { it.operator_packet_map }
            .map { it.map { entry -> entry.value.packet_list } }
            .map { it.reduce { a, b -> a + b } }
            .map { it.map(Packet::toDoodleEvent) }
    }

    private fun requestCdnPackets(cdnUrl: List<String>): Single<List<Packet>> {
        // With no URLs, an empty packet list is returned without a network call.
        if(cdnUrl.isEmpty()) {
            return Single.just(emptyList())
        }
        // 第一个地址失败时改用第二个（只有一个时重试同一个）
        val bakIdx = if(cdnUrl.size == 1) 0 else 1
        // The backup request is only subscribed to if the first request errors.
        return boardApi.getPacketsFromCdn(cdnUrl[0], NetworkConfig2.getDefaultConfig())
            .map { it.packet_list }
            .onErrorResumeNext(
                boardApi.getPacketsFromCdn(cdnUrl[bakIdx], NetworkConfig2.getDefaultConfig())
                    .map { it.packet_list }
            )
    }

    /**
     * Decodes in input order and sets each doodle's tag to boardId; an entry that fails to decode
     * throws inside Single.create and so fails the Single.
     */
    private fun decodePacketBytes(
        packetBytes: List<ByteArray>,
        boardId: String
    ): List<DoodleItem> {
        val doodles = mutableListOf<DoodleItem>()
        packetBytes.forEach {
            val packet = Packet.ADAPTER.decode(it)
            val doodle = packet.toDoodleEvent()
            doodle.tag = boardId
            doodles += doodle
        }
        return doodles
    }
}
