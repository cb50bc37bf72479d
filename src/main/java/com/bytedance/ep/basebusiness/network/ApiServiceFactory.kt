/*
 * Builds Retrofit service implementations, either against the student API host over HTTPS or
 * against any given base URL.
 */
package com.bytedance.ep.basebusiness.network

import com.bytedance.ep.config.UrlConfig
import com.bytedance.retrofit2.Retrofit
import com.bytedance.ttnet.utils.RetrofitUtils

/**
 * 请求服务的工厂类。
 */
object ApiServiceFactory {
    private fun createRetrofit(baseUrl: String): Retrofit {
        return RetrofitUtils.getSsRetrofit(baseUrl)
    }

    fun <T> createService(clazz: Class<T>): T {
        return createServiceForUrl(clazz, UrlConfig.STUDENT_API_HOST_WITH_HTTPS)
    }

    fun <T> createServiceForUrl(clazz: Class<T>, baseUrl: String): T {
        // No Retrofit instance is kept here; each call asks RetrofitUtils for one.
        return createRetrofit(baseUrl).create(clazz)
    }
}
