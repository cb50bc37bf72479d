package com.bytedance.ep.m_teaching_share.fragment.course_material.network

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface IVideoApi {
    /**
     * Declares no return type, so the response body is not handed back to the caller.
     */
    @GET("/ep/teacher/openapi/video_play_auth_token/")
    fun getVideoToken(@Query("video_id") videoID: String)
}
