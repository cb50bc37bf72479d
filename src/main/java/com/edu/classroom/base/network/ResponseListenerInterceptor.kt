package com.edu.classroom.base.network

import com.bytedance.retrofit2.a0.a
import com.bytedance.retrofit2.v

internal class ResponseListenerInterceptor : a {
    /**
     * Nothing in this class adds to this list, so the loop does nothing until listeners are
     * registered elsewhere.
     */
    private val listeners = ArrayList<RequestInterceptor>()

    /**
     * Listeners run only for successful responses with a body. An exception in one listener is
     * printed and does not stop the others or the response.
     */
    override fun a(chain: a.a?): v<*> {
        val response = chain!!.b(chain.D())
        if (response.e() && response.a() != null) {
            listeners.forEach {
                try {
                    it.applyRequest(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return response
    }
}
