/*
 * Implements the APM HTTP service by passing every POST, GET and file upload straight to one
 * DefaultTTNetImpl. That instance lives as long as this object, and each call returns its result
 * unchanged.
 */
package com.bytedance.ep.shell.monitor

import com.bytedance.apm.impl.DefaultTTNetImpl
import com.bytedance.services.apm.api.IHttpService
import com.bytedance.services.apm.api.c
import java.io.File

@Suppress("unused")
class ApmTTNetImpl : IHttpService {
    private val ttnetImpl: DefaultTTNetImpl = DefaultTTNetImpl()

    override fun doPost(url: String, body: ByteArray, header: MutableMap<String, String>?): c {
        return ttnetImpl.doPost(url, body, header)
    }

    override fun doGet(url: String, header: MutableMap<String, String>?): c {
        return ttnetImpl.doGet(url, header)
    }

    override fun uploadFiles(url: String, files: MutableList<File>?, params: MutableMap<String, String>?): c {
        return ttnetImpl.uploadFiles(url, files, params)
    }
}
