/*
 * Declares the live classroom's room lifecycle calls: entering, starting, exiting, and finishing
 * and closing a room. Each one POSTs its request object as the body to its own path under
 * /classroom/room/v1/. Each returns the server's reply as an RxJava Single, and each carries the
 * Retry(2) annotation.
 */
package com.edu.classroom.room.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.EnterRoomResponse
import edu.drariza.room.ExitRoomRequest
import edu.drariza.room.ExitRoomResponse
import edu.drariza.room.FinishAndCloseRoomRequest
import edu.drariza.room.FinishAndCloseRoomResponse
import edu.drariza.room.StartRoomRequest
import edu.drariza.room.StartRoomResponse
import io.reactivex.Single

interface LiveRoomApi {
    @POST("/classroom/room/v1/enter_room/")
    @Retry(2)
    fun enterClassroom(
        @Body enterRoomRequest: EnterRoomRequest
    ): Single<EnterRoomResponse>

    @POST("/classroom/room/v1/start_room/")
    @Retry(2)
    fun startClassroom(
        @Body startRoomRequest: StartRoomRequest
    ): Single<StartRoomResponse>

    @POST("/classroom/room/v1/exit_room/")
    @Retry(2)
    fun exitClassroom(
        @Body exitRoomRequest: ExitRoomRequest
    ): Single<ExitRoomResponse>

    @POST("/classroom/room/v1/finish_and_close_room/")
    @Retry(2)
    fun finishAndCloseRoom(
        @Body finishAndCloseRoomRequest: FinishAndCloseRoomRequest
    ): Single<FinishAndCloseRoomResponse>
}
