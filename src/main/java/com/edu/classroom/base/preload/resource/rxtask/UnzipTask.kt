/*
 * Extracts a zip file into a parent directory and emits parent/zip-name-without-extension, e.g.
 * c/b for b.zip unzipped into c; that File is not checked for existence. Any throwable is logged.
 * The parent directory's path is then passed to a library call inside its own try, so a second
 * failure is only logged, and the original error goes to the emitter.
 */
package com.edu.classroom.base.preload.resource.rxtask

import com.bytedance.common.utility.io.FileUtils
import com.bytedance.geckox.utils.UnzipUtils
import com.edu.classroom.base.preload.callback.PreloadLogger
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileInputStream

class UnzipTask(private val zipFile: File, private val unzipToParentDir: File, listener: TaskCallback<File>?) : ResourceTask<File>(listener) {

    override fun execute(emitter: SingleEmitter<File>) {
        try {
            val unzipFile = File(unzipToParentDir, zipFile.nameWithoutExtension)
            FileInputStream(zipFile).use {
                UnzipUtils.unzip(it, unzipToParentDir.absolutePath)
                emitter.onSuccess(unzipFile)
            }
        } catch (e: Throwable) {
            PreloadLogger.e("UnZipRxTask try to unzip ${zipFile.absolutePath} to ${unzipToParentDir.absolutePath} is failed.", e)
            try {
                if (unzipToParentDir.exists()) {
                    FileUtils.j(unzipToParentDir.absolutePath)
                }
            } catch (e: Exception) {
                PreloadLogger.e("UnZipRxTask remove dir failed.", e)
            }

            emitter.onError(e)
        }
    }
}
