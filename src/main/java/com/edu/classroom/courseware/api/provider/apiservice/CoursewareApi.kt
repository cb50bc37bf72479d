/*
 * Declares the courseware HTTP endpoints as a Retrofit-style interface. Every method POSTs a
 * request body to a fixed path and carries a Retry annotation with value 1. Preload info and room
 * courseware return Observables, page fetches and the second courseware call return coroutine
 * Deferreds, and the frontier and interactive calls return Singles. Only the methods declaring
 * ExtraInfo pass an extra object alongside the body.
 */
package com.edu.classroom.courseware.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.courseware.GetNpyFrontierRequest
import edu.drariza.courseware.GetNpyFrontierResponse
import edu.drariza.courseware.GetRoomPreloadInfoRequest
import edu.drariza.courseware.GetRoomPreloadInfoResponse
import edu.drariza.page.GetCoursewareResourceRequest
import edu.drariza.page.GetCoursewareResourceResponse
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.MGetPageResponse
import edu.drariza.page.SubmitInteractiveEventRequest
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusRequest
import edu.drariza.page.UpdateInteractiveStatusResponse

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.Deferred

interface CoursewareApi {

    @Retry(value = 1)
    @POST("/classroom/room/v1/get_room_preload_info/")
    fun getPreloadRoom(@Body req: GetRoomPreloadInfoRequest, @ExtraInfo extraInfo: Any):
            Observable<GetRoomPreloadInfoResponse>

    /**
     * Posts to the same path as getRoomCoursewareAsync; the two differ only in the return type.
     */
    @Retry(value = 1)
    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    fun getRoomCourseware(@Body req: GetRoomCoursewareRequest, @ExtraInfo extraInfo: Any):
            Observable<GetRoomCoursewareResponse>

    @Retry(value = 1)
    @POST("/classroom/courseware/page/v1/get_courseware_resource/")
    fun getRoomCoursewareResource(@Body req: GetCoursewareResourceRequest, @ExtraInfo extraInfo: Any):
            Observable<GetCoursewareResourceResponse>

    /**
     * Posts to m_get_page with an MGetPageRequest; the Deferred result must be awaited from a
     * coroutine.
     */
    @Retry(value = 1)
    @POST("/classroom/courseware/page/v1/m_get_page/")
    fun getUploadPageAsync(@Body req: MGetPageRequest, @ExtraInfo extraInfo: Any):
            Deferred<MGetPageResponse>


    /**
     * From here on, each call takes only the request body, with no ExtraInfo argument.
     */
    @Retry(value = 1)
    @POST("/classroom/room/v1/get_npy_frontier/")
    fun getNPYCocosFrontier(@Body request: GetNpyFrontierRequest):
            Single<GetNpyFrontierResponse>

    /**
     * Writes interactive status, while getInteractiveStatus reads it back through its own path.
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/update_interactive_status/")
    fun submitInteractiveStatus(@Body request: UpdateInteractiveStatusRequest): Single<UpdateInteractiveStatusResponse>

    @Retry(1)
    @POST("/classroom/courseware/page/v1/get_interactive_status/")
    fun getInteractiveStatus(@Body request: GetInteractiveStatusRequest): Single<GetInteractiveStatusResponse>

    @Retry(1)
    @POST("/classroom/courseware/page/v1/submit_interactive_event/")
    fun submitInteractiveEvent(@Body request: SubmitInteractiveEventRequest): Single<SubmitInteractiveEventResponse>

    /**
     * The Deferred counterpart of getRoomCourseware, for callers that await inside coroutines
     * instead of subscribing.
     */
    @Retry(value = 1)
    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    fun getRoomCoursewareAsync(
        @Body req: GetRoomCoursewareRequest,
        @ExtraInfo extraInfo: Any
    ): Deferred<GetRoomCoursewareResponse>
}
