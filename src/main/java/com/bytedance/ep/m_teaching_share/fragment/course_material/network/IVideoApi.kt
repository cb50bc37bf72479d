package com.bytedance.ep.m_teaching_share.fragment.course_material.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface IVideoApi {
    /**
     * Hands the response body back to the caller as its text.
     */
    @GET("/ep/teacher/openapi/video_play_auth_token/")
    fun getVideoToken(@Query("video_id") videoID: String): Call<String>
}
