/*
 * Declares the HTTP endpoints that load a classroom's student list as RxJava Observables. Both
 * methods use the same path and return GetStudentListResponse, and differ only in how the request
 * is sent.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.student.list.GetStudentListRequest
import edu.drariza.student.list.GetStudentListResponse
import io.reactivex.Observable

interface IStudentListApi {

    @POST("/classroom/tools/student_list/v1/get_student_list/")
    @Retry(2)
    fun queryStudentListInfo(
        @Body request: GetStudentListRequest
    ): Observable<GetStudentListResponse>

    /**
     * The GET variant sends only the room id, as the room_id query parameter, in place of a full
     * request body.
     */
    @GET("/classroom/tools/student_list/v1/get_student_list/")
    @Retry(2)
    fun getStudentListInfo(
        @Query("room_id") roomId: String
    ): Observable<GetStudentListResponse>

}
