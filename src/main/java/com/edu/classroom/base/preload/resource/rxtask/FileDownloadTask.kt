/*
 * Downloads one URL to savePath/fileName with the Downloader library and emits the saved File. An
 * existing target file short-circuits to success without downloading. Otherwise the directory is
 * created, a listener is attached, and the returned id is kept for pause and resume. Library
 * callbacks arrive on a worker thread and settle the emitter: failures and missing results become
 * DownloadTaskException.
 */
package com.edu.classroom.base.preload.resource.rxtask

import android.content.Context
import android.text.TextUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.preload.callback.PreloadLogger
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import io.reactivex.SingleEmitter
import java.io.File

class FileDownloadTask(
    private val url: String,
    private val fileName: String,
    private val savePath: String,
    listener: TaskCallback<File>?
) : ResourceTask<File>(listener) {

    /**
     * Read from the global ClassroomConfig on each access.
     */
    private val context: Context
        get() = ClassroomConfig.requireConfig().context

    /**
     * Stays -1 until download() returns an id. A second execute on the same instance then fails
     * instead of starting another download.
     */
    var downloadId = -1
        private set

    private fun buildFilePath(): String {
        return "$savePath/$fileName"
    }

    override fun execute(emitter: SingleEmitter<File>) {
        if (downloadId >= 0) {
            PreloadLogger.d("Download task $downloadId is already exists")
            emitter.onError(Exception("Download task $downloadId is already exists"))
            return
        }
        val file = File(buildFilePath())
        if (file.exists()) {
            PreloadLogger.d("File ${file.absolutePath} is already exists")
            emitter.onSuccess(file)
            return
        }
        // Start to download
        val saveFileDir = File(savePath)
        // Passes if the directory already exists or mkdirs creates it; otherwise the task errors
        // before contacting the downloader.
        if ((saveFileDir.exists() || saveFileDir.mkdirs()).not()) {
            PreloadLogger.e("The dir ${saveFileDir.absolutePath} not exists")
            emitter.onError(Exception("The dir ${saveFileDir.absolutePath} not exists"))
            return
        }
        val downloadBuilder = Downloader.with(context)
        downloadBuilder.name(fileName)
        downloadBuilder.url(url)
        downloadBuilder.savePath(savePath)
        downloadBuilder.subThreadListener(object : AbsDownloadListener() {
            private var progress = 0

            override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                PreloadLogger.e("File ${buildFilePath()} download fialed")
                // The SDK error code is used when present, else ERROR_CODE_UNKNOWN, in both the
                // code field and the message.
                emitter.onError(
                    DownloadTaskException(
                        baseException?.errorCode ?: DownloadTaskException.ERROR_CODE_UNKNOWN,
                        "errorCode = ${baseException?.errorCode ?: DownloadTaskException.ERROR_CODE_UNKNOWN} File ${buildFilePath()} download failed with sdk Exception ${baseException?.message}"
                    )
                )
                baseException?.printStackTrace()
            }

            override fun onProgress(downloadInfo: DownloadInfo?) {
                // Progress counts callbacks, not percent: the third onProgress reports 3. It is
                // sent to the listener directly on the download thread, not through the
                // main-thread handler.
                progress++
                listener?.onProgress(progress)
            }

            override fun onStart(downloadInfo: DownloadInfo?) {
                PreloadLogger.d("File ${buildFilePath()} start download")
            }

            override fun onSuccessed(downloadInfo: DownloadInfo?) {
                PreloadLogger.d("File ${buildFilePath()} download success")
                // The result path comes from the SDK's DownloadInfo rather than buildFilePath. An
                // empty savePath gives ERROR_CODE_EMPTY_PATH, and a missing file gives
                // ERROR_CODE_EMPTY_DIR.
                if (!TextUtils.isEmpty(downloadInfo?.savePath)) {
                    val finalFile = File(downloadInfo!!.savePath + "/${downloadInfo.name}")
                    if (finalFile.exists()) {
                        emitter.onSuccess(finalFile)
                    } else {
                        emitter.onError(
                            DownloadTaskException(
                                DownloadTaskException.ERROR_CODE_EMPTY_DIR,
                                "Exception, file is empty after download"
                            )
                        )
                    }
                } else {
                    emitter.onError(
                        DownloadTaskException(
                            DownloadTaskException.ERROR_CODE_EMPTY_PATH,
                            "Exception, entity.savePath is empty"
                        )
                    )
                }
            }

        })
        // download() starts the transfer; its id is what doPause and doResume pass to the
        // Downloader instance.
        downloadId = downloadBuilder.download()
    }

    override fun doPause() {
        Downloader.getInstance(context).pause(downloadId)
    }

    override fun doResume() {
        Downloader.getInstance(context).resume(downloadId)
    }

}
