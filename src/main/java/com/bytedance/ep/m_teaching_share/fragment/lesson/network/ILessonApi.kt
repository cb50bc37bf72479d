/*
 * Declares the endpoint that fetches one page of a course's outline lessons. The cursor, count and
 * direction values control paging, and the keyword may be null.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.network

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.m_teaching_share.fragment.lesson.network.response.LessonListResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface ILessonApi {
    @GET("/ep/teacher/outline/lessons/")
    fun searchLesson(
        @Query("course_id") courseId: Long,
        @Query("cursor") cursor: Long,
        @Query("count") pageSize: Int,
        @Query("direction") direction: Int,
        @Query("keyword") searchKeyWord: String?
    ): Call<ApiResponse<LessonListResponse>>
}
