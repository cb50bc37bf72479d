/*
 * Declares a service, retrievable as an IService, that is initialised with a page argument,
 * uploads images by one or several paths with an optional key, and can be cancelled.
 */
package com.bytedance.ep.upload

import android.ss.com.vboost.a_2
import com.bytedance.news.common.service.manager.IService

interface IBusinessUploadService : IService {
    fun init(page: a_2)

    // 上传图片
    fun startUploadImage(path: String, page: a_2)
    fun startUploadImage(path: String, key: String, page: a_2)
    fun startUploadImage(paths: Array<String>, key: String, page: a_2)
    fun startUploadImage(paths: Array<String>, page: a_2)
    fun cancel()
}
