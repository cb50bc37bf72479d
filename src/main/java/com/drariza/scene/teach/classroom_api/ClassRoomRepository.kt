/*
 * Builds room requests, sends them through ClassRoomApi and returns Singles with schedulers
 * applied. The API instance is created lazily, so ClassroomConfig is read at the first request
 * rather than at construction. SummaryMapper turns parameter replies into SummaryInfo.
 */
package com.drariza.scene.teach.classroom_api

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.applySchedulers
import edu.drariza.scene.api.MGetParamsRequest
import edu.drariza.scene.api.MGetParamsResponse
import edu.drariza.scene.api.UnregisterAutoCloseRoomRequest
import edu.drariza.scene.api.UnregisterAutoCloseRoomResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class ClassRoomRepository {
    /**
     * Resolved once on first use; later calls reuse the same service instance.
     */
    private val classRoomApiHolder by lazy {
        ClassroomConfig.requireConfig().networkService
            .getService(ClassRoomApi::class.java)
    }

    /**
     * The default fields are exactly the three keys SummaryMapper reads; requesting other names
     * leaves the unmatched SummaryInfo fields null.
     */
    fun fetchSummaryInfo(
        roomId: String,
        fields: List<String> = listOf(
            "room_close_reason",
            "student_person_time_count",
            "total_chat_count"
        )
    ): Single<SummaryInfo> {
        val request = MGetParamsRequest(roomId, fields)

        return getClassRoomApi()
            .getMgetParams(request)
            .map(SummaryMapper)
            .applySchedulers()
    }

    fun unregisterAutoClose(roomId: String, taskKey: String): Single<UnregisterAutoCloseRoomResponse> {
        val request = UnregisterAutoCloseRoomRequest(
            roomId,
            taskKey
        )

        return getClassRoomApi()
            .unregisterAutoCloseRoom(request)
            .applySchedulers()
    }

    private fun getClassRoomApi(): ClassRoomApi {
        return classRoomApiHolder
    }

    private object SummaryMapper : Function<MGetParamsResponse, SummaryInfo> {
        /**
         * A key missing from params yields null for that field instead of an error.
         */
        override fun apply(it: MGetParamsResponse): SummaryInfo {
            return SummaryInfo(
                room_close_reason = it.params["room_close_reason"],
                student_person_time_count = it.params["student_person_time_count"],
                total_chat_count = it.params["total_chat_count"]
            )
        }
    }
}
