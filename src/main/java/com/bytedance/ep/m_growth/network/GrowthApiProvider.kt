/*
 * Lazily creates the growth API service against the slash API base URL on first call, then returns
 * that cached instance on later calls.
 */
package com.bytedance.ep.m_growth.network

import com.bytedance.ep.config.UrlConfig
import com.bytedance.ttnet.utils.RetrofitUtils

object GrowthApiProvider {
    @Volatile
    private var api: IGrowthApi? = null

    fun getApi(): IGrowthApi? {
        if (api == null) {
            api = RetrofitUtils.createSsService(UrlConfig.slashApiUrl,
                    IGrowthApi::class.java)
        }
        return api
    }
}
