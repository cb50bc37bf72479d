/*
 * Gson-mapped response with a status code and a list of GrowScoreInfo entries read from info_list.
 */
package com.bytedance.ep.i_growth.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 获取用户成长值得请求结果
 */
class AddUserGrowScoreResponse : Serializable {
    @SerializedName("status")
    var status: Int? = null

    @SerializedName("info_list")
    var infoList: List<GrowScoreInfo>? = null
}
