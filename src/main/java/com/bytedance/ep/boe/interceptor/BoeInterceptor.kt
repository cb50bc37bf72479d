package com.bytedance.ep.boe.interceptor

import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.log.Logger
import com.bytedance.retrofit2.a0.a
import com.bytedance.retrofit2.v
import com.bytedance.retrofit2.z.b

class BoeInterceptor : a {
    @Throws(Exception::class)
    override fun a(chain: a.a): v<*> {
        val om = chain.D()
        val tempHeaders = ArrayList<b>()
        tempHeaders.addAll(om.u())

        Logger.d("BoeInterceptor", "intercept , boe = ${AppConfig.isBoe} ")
        try {
            // The header is added only when no X-TT-ENV header carries a different value, so an
            // explicit environment set by the caller is never overridden.
            if (AppConfig.isBoe && AppConfig.boeName.isNotEmpty() && (tempHeaders.find { it.a() == "X-TT-ENV" && it.b() != AppConfig.boeName } == null)) {
                tempHeaders.add(b("X-TT-ENV", AppConfig.boeName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val nm = om.J()
        // The rebuilt request gets the copied list, so the original request's headers are left as
        // they were.
        nm.b(tempHeaders)

        val call = chain.b(nm.a())
        return call
    }

}
