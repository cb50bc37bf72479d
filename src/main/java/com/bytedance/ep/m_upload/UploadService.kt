/*
 * Singleton service. For each source it picks an uploader through MediaUploader.create, gives it
 * the request stored by init, and remembers it as current so that stopUpload and closeUpload reach
 * it.
 */
package com.bytedance.ep.m_upload

import com.bytedance.ep.i_upload.IUploadService
import com.bytedance.ep.i_upload.MediaSource
import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.i_upload.UploadRequest2
import com.bytedance.ep.m_upload.base.MediaUploader
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory

/**
 * Uploads images and videos with the uploader that matches each source; the request given to
 * init tunes every later upload. One upload is current at a time for stop and close.
 */
object UploadService : IUploadService {

    /**
     * Null until init runs, so uploaders created before then are given a null request.
     */
    private var request: UploadRequest2? = null

    private var current: MediaUploader<*>? = null

    @JvmStatic
    @ServiceImplFactory
    fun getInst(): UploadService = this

    override fun init(request: UploadRequest2) {
        this.request = request
    }

    override fun uploadFile(source: MediaSource, callback: UploadCallback) {
        val uploader = MediaUploader.create(source)
        if (uploader == null) {
            // A source with no matching uploader fails at once with code 4 and leaves current
            // unchanged.
            callback.onUploadFail(4, "no uploader for ${source.mediaType}")
            return
        }
        uploader.uploadRequest = request
        // A later upload replaces current, so after that stopUpload and closeUpload reach only the
        // newest uploader.
        current = uploader
        uploader.upload(callback)
    }

    override fun stopUpload() {
        current?.cancel()
    }

    override fun closeUpload() {
        current?.close()
        current = null
    }
}
