/*
 * Declares the paper search endpoint. It is a GET that takes a course id, a cursor, a page size
 * and an optional keyword. It returns a Call that the caller executes to get an ApiResponse
 * wrapping PaperSearchData.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.network

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.m_teaching_share.fragment.paper.network.response.PaperSearchData
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface IPaperApi {

    @GET("/ep/teacher/paper/search/")
    fun searchPaper(
        @Query("course_id") courseId: Long,
        @Query("cursor") cursor: Long,
        @Query("count") count: Int,
        @Query("keyword") keyword: String?
    ): Call<ApiResponse<PaperSearchData>>
}
