/*
 * Declares the HTTP calls for listing course materials and previewing one resource. Each method
 * returns a Call that the caller must still execute, wrapping its body in ApiResponse.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.response.CourseMaterialResponse
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.response.GetPreviewCourseResourceResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface ICourseMaterialApi {
    /**
     * Lists resources under parentToken for a course, filtered by object_types, label and keyword,
     * with count giving how many items to ask for. Types arrive as one string, so callers join
     * them first.
     */
    @GET("/ep/teacher/material/resource_list/")
    fun getCourseMaterial(
        @Query("course_id") courseId: Long,
        @Query("token") parentToken: String?,
        @Query("object_types") types: String?,
        @Query("label") label: String?,
        @Query("count") count: Int,
        @Query("keyword") keyword: String?
    ): Call<ApiResponse<CourseMaterialResponse>>

    /**
     * Fetches preview data for a single resource, identified by its course and its token.
     */
    @GET("/ep/student/preview_course_resource/")
    fun getPreviewCourseResource(
        @Query("course_id") courseId: Long,
        @Query("token") token: String
    ): Call<ApiResponse<GetPreviewCourseResourceResponse>>
}
