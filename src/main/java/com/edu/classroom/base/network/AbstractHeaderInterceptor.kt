package com.edu.classroom.base.network

import com.bytedance.retrofit2.a0.a
import com.bytedance.retrofit2.v
import com.bytedance.retrofit2.z.b

abstract class AbstractHeaderInterceptor(private var enabled: Boolean = true) : a {
    /**
     * Returns the request unchanged when disabled or when there are no extra headers.
     */
    override fun a(chain: com.bytedance.retrofit2.a0.a.a): v<*>? {
        val request = chain.D().let { originRequest ->
            if (!enabled) {
                originRequest
            } else {
                val headers = getExtraHeaders()
                if (headers.isNullOrEmpty()) {
                    originRequest
                } else {
                    // Extra headers are appended after the originals, never replacing them, so a
                    // duplicate name ends up with two entries.
                    val newHeaderList = ArrayList(originRequest.u())
                    headers.forEach { (key, value) ->
                        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            newHeaderList.add(b(key, value))
                        }
                    }

                    originRequest.J().run {
                        b(newHeaderList)
                        a()
                    }
                }
            }
        }

        return chain.b(request)
    }

    /**
     * May return an empty map to add nothing.
     */
    abstract fun getExtraHeaders(): HashMap<String, String>
}
