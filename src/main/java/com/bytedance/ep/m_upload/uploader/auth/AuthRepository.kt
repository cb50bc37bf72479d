/*
 * Fetches upload credentials for an action and caches each result in a key-value store under keys
 * suffixed with that action, so later calls reuse it until its stored expiry time passes. The
 * cache reads and the blocking network call run on the calling thread.
 */
package com.bytedance.ep.m_upload.uploader.auth

import androidx.annotation.WorkerThread
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.utils.gson.GsonCache
import com.bytedance.keva.Keva
import com.bytedance.ttnet.utils.RetrofitUtils

object AuthRepository {

    private val keva by lazy {
        Keva.getRepo("upload_auth", 0)
    }

    private val authApi by lazy {
        RetrofitUtils.createSsService(UrlConfig.getApiUrl(), TokenApi::class.java)
    }

    @WorkerThread
    @Throws(Exception::class)
    fun fetchUploadAuth(action: Int): UploadAuth? {
        // Try the cached auth for this action while it has not expired, then fall back to the
        // API.
        val expiredTime = keva.getLong("expired_time_$action", 0L)
        // Zero means no expiry is stored for this action, so both zero and a time already past go
        // to the network.
        if (expiredTime != 0L && expiredTime > System.currentTimeMillis()) {
            val authData = keva.getString("auth_data_$action", "")
            if (!authData.isNullOrBlank()) {
                runCatching {
                    GsonCache.inst().gson.fromJson(authData, UploadAuth::class.java)
                }.getOrNull()?.let { return it }
            }
        }
        val authResponse = authApi.getImageUploadToken(action).execute()?.body()
        val auth = authResponse?.data?.token
        if (auth != null) {
            runCatching {
                // If expiredTime is not numeric, toLong throws inside runCatching before anything
                // is stored, so the next call fetches again.
                keva.storeLong("expired_time_$action", auth.expiredTime.toLong())
                keva.storeString("auth_data_$action", GsonCache.inst().gson.toJson(auth))
            }
        }
        return auth
    }

}
