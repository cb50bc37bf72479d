/*
 * Declares the POST endpoint used by SeclinkBridge. It targets a full URL given by the caller,
 * sends a map as the body and returns the raw response as a string.
 */
package com.bytedance.ep.m_web.seclink

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url

interface SeclinkDataApi {
    @POST
    fun executePost(
        @Url url: String,
        @Body body: Map<String, Any>,
        @AddCommonParam addCommonParam: Boolean
    ): Call<String>
}
