/*
 * Reads the host list from a JVM system property on every call, defaulting to localhost and
 * 127.0.0.1. A URL's host matches an entry exactly or as a dot-prefixed suffix. isAllowedDomain
 * adds an http or https scheme check on top.
 */
package com.bytedance.ep.m_web.auth

import android.net.Uri

/**
 * The hosts whose pages the app trusts with its cookies, common params and protected bridge
 * methods. They come from the "ep.web.safe_hosts" setting (comma-separated); a host matches itself
 * and its subdomains.
 */
object DomainUtils {

    fun getSafeHost(): List<String> =
        System.getProperty("ep.web.safe_hosts", "localhost,127.0.0.1")
            .split(",").map { it.trim() }.filter { it.isNotEmpty() }

    fun isSafeDomain(url: String?): Boolean {
        val host = try {
            Uri.parse(url ?: return false).host
        } catch (e: RuntimeException) {
            null
        } ?: return false
        // The leading dot means a.example.com matches example.com, but myexample.com does not. A
        // null URL, an unparseable URL or one without a host gives false.
        return getSafeHost().any { host == it || host.endsWith(".$it") }
    }

    /** Pages allowed to call the JS bridge's protected methods: web pages of a safe host. */
    fun isAllowedDomain(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme }
        return (scheme == "http" || scheme == "https") && isSafeDomain(url)
    }
}
