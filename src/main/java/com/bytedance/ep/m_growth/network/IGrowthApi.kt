/*
 * Declares the two growth-score endpoints. Callers pass parameters as string maps, and both return
 * a call that wraps an ApiResponse of AddUserGrowScoreResponse.
 */
package com.bytedance.ep.m_growth.network

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.i_growth.network.AddUserGrowScoreResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap

interface IGrowthApi {
    /**
     * Each map entry is sent as one form-encoded field in the POST body.
     */
    @FormUrlEncoded
    @POST("/ep/user/grow_score/add/")
    fun addUserGrowScore(
            @FieldMap params: Map<String, String>
    ): Call<ApiResponse<AddUserGrowScoreResponse>>

    /**
     * Here the same kind of map is sent as URL query parameters instead.
     */
    @GET("/ep/user/grow_score/get/")
    fun getGrowScoreInfo(@QueryMap params: Map<String, String>):
            Call<ApiResponse<AddUserGrowScoreResponse>>
}
