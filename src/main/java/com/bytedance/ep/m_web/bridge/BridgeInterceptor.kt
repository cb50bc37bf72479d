/*
 * Decides each JS bridge call from exactly two checks: whether the method's privilege string is
 * "public", and whether DomainUtils.isAllowedDomain accepts the page URL.
 */
package com.bytedance.ep.m_web.bridge

import com.bytedance.ep.m_web.auth.DomainUtils
import com.bytedance.sdk.bridge.SubscriberMethod
import com.bytedance.sdk.bridge.interceptor.AbsBridgeInterceptor

/**
 * Lets a page call a bridge method when the method is public or the page is on a safe host; any
 * other call goes on down the chain, which refuses it when no one lets it through.
 */
object BridgeInterceptor : AbsBridgeInterceptor<String>() {
    override fun doIntercept(url: String?, method: SubscriberMethod): Boolean =
        method.privilege == "public" || DomainUtils.isAllowedDomain(url)
}
