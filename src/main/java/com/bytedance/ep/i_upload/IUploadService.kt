/*
 * Service contract for media uploads: init takes an UploadRequest2, uploadFile reports through an
 * UploadCallback, and two methods stop uploading.
 */
package com.bytedance.ep.i_upload

import com.bytedance.news.common.service.manager.IService

interface IUploadService : IService {
    /**
     * 初始化上传模块
     */
    fun init(request: UploadRequest2)

    /**
     * 上传
     */
    fun uploadFile(source: MediaSource, callback: UploadCallback)

    /**
     * 停止上传
     */
    fun stopUpload()

    /**
     * 停止上传并释放资源
     */
    fun closeUpload()
}
