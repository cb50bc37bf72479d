/*
 * Declares the upload of room statistics as a POST that returns an RxJava Single and carries the
 * Retry(2) annotation.
 */
package com.edu.classroom.room.statistics

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadResponse
import io.reactivex.Single

interface IUpdateRoomDataApi {

    companion object ApiHolder {

        /**
         * Each read fetches the service again from the required global config's networkService
         * rather than caching it.
         */
        val api: IUpdateRoomDataApi
            get() = ClassroomConfig.requireConfig().networkService.getService(IUpdateRoomDataApi::class.java)
    }

    @POST("/classroom/tools/room_data/v1/upload/")
    @Retry(2)
    fun uploadRoomData(
        @Body request: RoomDataUploadRequest
    ): Single<RoomDataUploadResponse>
}
