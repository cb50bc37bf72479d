/*
 * Retrofit declaration of the update check. It sends a GET with the running update version code
 * and the channel as query parameters, and the answer is an ApiResponse wrapping UpdateCheckData.
 * UpdateInfo.isTipEnabled runs it synchronously with execute().
 */
package com.bytedance.ep.m_update.updateinfo

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface UpdateCheckApi {

    /**
     * Asks whether a newer version than the given update version code is out on this channel.
     */
    @GET("/ep/app/check_update/")
    fun checkUpdate(
        @Query("update_version_code") updateVersionCode: Int,
        @Query("channel") channel: String
    ): Call<ApiResponse<UpdateCheckData>>
}
