/*
 * Loads board doodles over the network for a live room and turns server packets into DoodleItem
 * events. fetchDoodles asks for packet info per operator and expands each operator's CDN files and
 * inline packets through the two private loaders. It then joins everything into one list.
 * fetchDoodlesForPackets requests explicit packet ids instead. Both end with applySchedulers, and
 * neither one reads imageEnabled or maxPIdMap.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.base.network.NetworkConfig2
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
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

class LiveBoardRepo @Inject constructor(private val retrofit: ServiceLocator) : BoardDataSource() {

    private val boardApi by lazy {
        return@lazy retrofit.getService(BoardApi::class.java)
    }

    /**
     * For each operator, emits the CDN packet list first and the inline packet_list second.
     * flatMap runs operators concurrently, so lists from different operators may arrive in any
     * order.
     */
    private fun loadPacketsFromInfo(operatorPacketInfos: Collection<OperatorPacketInfo>): Observable<List<Packet>> {
        return Observable.fromIterable(operatorPacketInfos)
            .flatMap { operatorPacketInfo ->
                val cdnPacketUrls = operatorPacketInfo.cdn_packet_url.filter { it.isNotEmpty() }
                loadCdnPacketsFromUrls(cdnPacketUrls)
                    .concatWith(Single.just(operatorPacketInfo.packet_list))
                    .toObservable()
            }
    }

    /**
     * Subscribes to urls[0] and, only if that fails, to the fallback; an error from the fallback
     * ends the Single. Example: with [a, b, c], a failure on a tries b and c is never used; with
     * [a], a failure tries a once more.
     */
    private fun loadCdnPacketsFromUrls(urls: List<String>): Single<List<Packet>> {
        if (urls.isEmpty()) return Single.just(emptyList())
        // on failure of the first url, retry with the second one (or the first again if only one exists)
        val urlIndex = if (urls.size == 1) 0 else 1
        return boardApi.getPacketsFromCdn(urls[0], NetworkConfig2.getDefaultConfig())
            .map { it.packet_list }
            .onErrorResumeNext(boardApi.getPacketsFromCdn(urls[urlIndex], NetworkConfig2.getDefaultConfig()).map { it.packet_list })
    }

    /**
     * The reduce starts from an empty list and appends each emitted list. An empty operator map
     * therefore gives an empty result.
     */
    override fun fetchDoodles(roomId: String, boardId: String, maxPIdMap: Map<String, Int>, imageEnabled:Boolean): Single<List<DoodleItem>> {
        return boardApi.getBoardPacket(GetBoardPacketRequest(roomId, boardId), NetworkConfig2.getDefaultConfig())
            .map { it.operator_packet_info_map }
            .flatMapObservable { loadPacketsFromInfo(it.values) }
            .reduce(emptyList<Packet>()) { acc, list -> acc + list }
            .map { packetList ->
                packetList.map { it.toDoodleEvent() }
            }
            .applySchedulers()
    }

    override fun fetchDoodlesForPackets(roomId: String, boardId: String, packetIds: Map<String, List<Int>>, imageEnabled:Boolean): Single<List<DoodleItem>> {
        // A LinkedHashMap keeps the caller's key order in the request.
        val packetIdList = LinkedHashMap<String, PacketIdList>().apply {
            packetIds.forEach { entry ->
                this[entry.key] = PacketIdList(entry.value)
            }
        }
        return boardApi.getPacket(
            GetPacketRequest.Builder()
                .board_id(boardId)
                .room_id(roomId)
                .operator_packet_id_map(packetIdList)
                .build(), NetworkConfig2.getDefaultConfig()
        )
            .map { it.operator_packet_map }
            .map { operatorPacketsMap ->
                operatorPacketsMap.values.map { it.packet_list }
            }
            .map { it.reduce { acc, list -> acc + list } }
            .map { it.map { packet -> packet.toDoodleEvent() } }
            .applySchedulers()
    }
}
