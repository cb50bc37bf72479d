/*
 * Creates API service proxies from a single Retrofit instance, which is built the first time
 * getService is called. The base URL scheme follows config.http. Interceptors are added in a fixed
 * order: SsInterceptor, the shared response listener, ClassroomInterceptor, then any from the
 * config.
 */
package com.edu.classroom.base.network

import com.bytedance.frameworks.baselib.network.http.retrofit.SsHttpExecutor
import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.client.Client
import com.bytedance.ttnet.retrofit.SsInterceptor
import com.bytedance.ttnet.retrofit.SsRetrofitClient
import com.edu.classroom.base.network.adapters.coroutines.CoroutineCallAdapterFactory
import com.edu.classroom.base.network.adapters.rxjava2.Rx2CallAdapterFactory
import com.edu.classroom.base.network.converter.ClassroomConverterFactory

internal class RetrofitServiceCreator constructor(
    private val globalInterceptor: ResponseListenerInterceptor,
    private val config: NetworkConfig
) : ServiceLocator {

    lateinit var retrofit: Retrofit

    private fun buildBaseUrl(): String {
        return "${if (config.http) "http://" else "https://"}${config.host}"
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl(buildBaseUrl())
            client(ClientFactory.instance)
            addInterceptor(SsInterceptor())
            addInterceptor(globalInterceptor)
            addInterceptor(ClassroomInterceptor())
            httpExecutor(SsHttpExecutor())
            addCallAdapterFactory(Rx2CallAdapterFactory.create())
            addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            // Converter factories are consulted in the order they were added, so
            // ClassroomConverterFactory is tried before Gson.
            addConverterFactory(ClassroomConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            config.interceptors?.forEach {
                addInterceptor(it)
            }
        }.build()
    }

    override fun <T> getService(clazz: Class<T>): T {
        // Later calls reuse the same Retrofit instance, so config changes made after the first
        // service is created have no effect on it.
        if (!::retrofit.isInitialized) {
            retrofit = createRetrofit()
        }
        return retrofit.create(clazz)
    }

    private class ClientFactory : Client.Provider {
        override fun get(): Client {
            return SsRetrofitClient()
        }

        companion object {
            /**
             * One shared provider is kept, but each get() call returns a new SsRetrofitClient.
             */
            val instance = ClientFactory()
        }
    }
}
