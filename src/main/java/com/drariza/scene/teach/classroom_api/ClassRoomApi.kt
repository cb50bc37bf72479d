/*
 * Declares two POST endpoints for room data, each sending its request object as the body and
 * returning the reply as an RxJava Single.
 */
package com.drariza.scene.teach.classroom_api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.scene.api.MGetParamsRequest
import edu.drariza.scene.api.MGetParamsResponse
import edu.drariza.scene.api.UnregisterAutoCloseRoomRequest
import edu.drariza.scene.api.UnregisterAutoCloseRoomResponse
import io.reactivex.Single

interface ClassRoomApi {

    /**
     * Returns a params map keyed by the requested names, which SummaryMapper reads.
     */
    @POST("/classroom/room/v1/mget_params/")
    @Retry(2)
    fun getMgetParams(@Body request: MGetParamsRequest): Single<MGetParamsResponse>

    /**
     * 关闭自动下课
     */
    @POST("/classroom/room/v1/unregister_auto_close_room/")
    @Retry(2)
    fun unregisterAutoCloseRoom(@Body request: UnregisterAutoCloseRoomRequest): Single<UnregisterAutoCloseRoomResponse>
}
