/*
 * Follows the unzip task for one downloaded archive and turns its lifecycle into reports and
 * preload callback events. Start, success, failure and progress each report under stage 1. On
 * success the source archive is deleted, while on failure it is kept.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import com.edu.classroom.base.preload.callback.PreloadCallback
import com.edu.classroom.base.preload.resource.rxtask.EmptyTaskCallback
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.io.File

class ResourceManagerImplUnzipCallback internal constructor(
    private val url: String,
    private val callback: PreloadCallback?,
    private val file: File,
    private val fileName: String
) :
    EmptyTaskCallback<File>() {
    override fun onStart() {
        CocosResourceReporter.reportUnzipBegin(url)
    }

    override fun onSuccess(result: File) {
        CoursewareLogger.INSTANCE.info(
            "ResourceManagerImpl#unZip success!!!\nFrom:\n${file.absolutePath} to ${result.absolutePath}"
        )
        // A state of 1 is sent before any reporting happens.
        callback?.onStateChanged(1)
        CocosResourceReporter.reportUnzipResult(url, 0)
        // 删除解压前的源文件
        file.deleteRecursively()
        CocosResourceReporter.reportPreloadResult(0, fileName)
    }

    override fun onError(throwable: Throwable) {
        callback?.onError(
            1,
            "ResourceManagerImpl#unZip failed!!!\nFrom:\n${file.absolutePath},"
                    + " error=${throwable.message}"
        )
        CocosResourceReporter.reportUnzipResult(url, 1)
        // A preload result of 7 marks an unzip failure, where the success path reports 0.
        CocosResourceReporter.reportPreloadResult(7, fileName)
    }

    override fun onProgress(progress: Int) {
        // Progress is passed through unchanged under stage 1.
        callback?.onProgress(1, progress)
    }
}
