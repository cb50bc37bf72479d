package com.edu.classroom.base.network

import com.bytedance.frameworks.baselib.network.b.i.c
import com.bytedance.frameworks.baselib.network.b.i.d.a.a
import com.bytedance.retrofit2.r
import com.bytedance.ttnet.k.b
import com.edu.classroom.base.network.adapters.coroutines.CoroutineCallAdapterFactory
import com.edu.classroom.base.network.adapters.rxjava2.Rx2CallAdapterFactory
import com.edu.classroom.base.network.converter.ClassroomConverterFactory

internal class RetrofitServiceCreator constructor(
    private val globalInterceptor: ResponseListenerInterceptor,
    private val config: NetworkConfig
) : ServiceLocator {

    lateinit var retrofit: r

    private fun buildBaseUrl(): String {
        return "${if (config.http) "http://" else "https://"}${config.host}"
    }

    private fun createRetrofit(): r {
        return r.b().apply {
            h(buildBaseUrl())
            e(ClientFactory.instance)
            c(b())
            c(globalInterceptor)
            // ClassroomInterceptor is added after globalInterceptor. Any interceptors from config
            // are added after both.
            c(ClassroomInterceptor())
            f(c())
            a(Rx2CallAdapterFactory.create())
            a(CoroutineCallAdapterFactory.a())
            b(ClassroomConverterFactory.create())
            b(a.a())
            config.interceptors?.forEach {
                c(it)
            }
        }.d()
    }

    override fun <T> getService(clazz: Class<T>): T {
        // The Retrofit instance is built on first use and then reused. The check has no lock, so
        // two threads calling at once may each build one.
        if (!::retrofit.isInitialized) {
            retrofit = createRetrofit()
        }
        return retrofit.e(clazz)
    }

    private class ClientFactory : com.bytedance.retrofit2.z.a.a {
        override fun get(): com.bytedance.retrofit2.z.a {
            return com.bytedance.ttnet.k.c()
        }

        companion object {
            val instance = ClientFactory()
        }
    }
}
