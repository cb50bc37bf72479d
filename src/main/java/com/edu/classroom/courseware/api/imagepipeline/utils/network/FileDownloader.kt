/*
 * Downloads a ProducerContext's url into the directory named by its requestId and reports the
 * outcome to a FileDownloadCallback. download first rejects bad requests through checkRequest, and
 * then the NetworkFetcher delivers a stream. writeStream copies that stream into a temp file,
 * checks free space, syncs it to disk and hands off to handleFileSave, which checks the size and
 * renames the temp file to its final name. Failures along that path reach listener.onFailure; a
 * cancel is only logged, so the listener hears nothing.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import android.os.Bundle
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.imagepipeline.common.DiskSpaceUtil
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext
import com.edu.classroom.courseware.api.imagepipeline.producers.getUsefulCacheKey
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.RandomAccessFile

class FileDownloader(private val networkFetcher: NetworkFetcher) {

    fun download(context: ProducerContext, listener: FileDownloadCallback) {
        // A non-zero code means checkRequest has already told the listener, so nothing is fetched.
        if (checkRequest(context, listener) != 0) {
            return
        }
        networkFetcher.fetch(
            context,
            object : FetchCallback {
                override fun onResponse(responseIs: InputStream, responseLength: Long) {
                    writeStream(context, responseIs, responseLength, listener)
                }

                override fun onFailure(e: Throwable?) {
                    listener.onFailure(e)
                }

                override fun onCancel() {
                    CoursewareLogger.INSTANCE.info("NetworkFileDownloader onCancel ${context.producerContext.url}")

                }
            }
        )
    }

    /**
     * Returns 0 when the request may proceed; otherwise it reports a NetFetcherException and
     * returns URL_NULL or NET_ERROR. The checks run in order and the later one overwrites code, so
     * an empty url combined with a false network check reports NET_ERROR.
     */
    private fun checkRequest(context: ProducerContext, listener: FileDownloadCallback): Int {
        var code = 0
        var msg: String? = null
        if (context.producerContext.url.isEmpty() == true) {
            code = URL_NULL
            msg = "Request url is null!"
        }
        if (!NetworkUtils.k(ClassroomConfig.requireConfig().context)) {
            code = NET_ERROR
            msg = "Network is not available!"
        }
        if (code != 0) {
            val error = NetFetcherException(code, msg ?: "")
            listener.onFailure(error)
        }
        return code
    }


    /**
     * Throws STORAGE_NO_SPACE when free space is below byteNum. If the space lookup fails,
     * availableSpace stays -1, so any known length of 0 or more fails, while an unknown length of
     * -1 passes.
     */
    private fun checkAvailableSpace(path: String, byteNum: Long) {
        var availableSpace = -1L
        try {
            availableSpace = DiskSpaceUtil.INSTANCE.getAvailableSpace(path)
        } catch (e: Throwable) {
            // discard
        }

        if (availableSpace < byteNum) {
            throw NetFetcherException(STORAGE_NO_SPACE, "Space is not enough required space is $byteNum but available space is $availableSpace")
        }
    }

    /**
     * Returns savePath/fileName.temp and reuses it if it already exists. Otherwise it creates a
     * missing directory and deletes a non-directory at that path; if either step fails, it raises
     * STORAGE_CREATE_DICTIONARY_ERROR.
     */
    private fun createTempFile(savePath: String, fileName: String): File {
        val f = File(savePath, "$fileName.temp")
        if (!f.exists()) {
            val saveDir = File(savePath)
            if (!saveDir.exists()) {
                val suc = saveDir.mkdirs()
                if (!suc) {
                    throw NetFetcherException(STORAGE_CREATE_DICTIONARY_ERROR, "Save path create dictionary failed.")
                }
            }
            if (!saveDir.isDirectory) {
                val suc = saveDir.delete()
                if (!suc) {
                    throw NetFetcherException(STORAGE_CREATE_DICTIONARY_ERROR, "Save path is not a directory")
                }
            }
            f.createNewFile()
        }
        return f
    }


    /**
     * totalLength here is the byte count writeStream copied, not the header length, so the check
     * compares bytes written against the file's size on disk.
     */
    private fun handleFileSave(
        context: ProducerContext,
        savePath: String,
        fileName: String,
        file: File,
        totalLength: Long,
        listener: FileDownloadCallback
    ) {
        val fileLength = file.length()
        val checkEnable = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings()
            .isFileCheckEnabled
        val bundle = Bundle().apply {
            putLong("fileLength", fileLength)
            putLong("totalLength", totalLength)
            putBoolean("checkEnable", checkEnable)

            putString("download_url", context.producerContext.url)
            putString("save_path", context.requestId)
            putString("cache_key", context.producerContext.getUsefulCacheKey(context.urlMapper))
        }

        CoursewareLogger.INSTANCE.info("NetworkFileDownloader#handleFileSave", bundle)

        // A mismatch fails with FILE_SIZE_ERROR. The temp file is deleted only when the file-check
        // setting is on; otherwise a later attempt reuses it and truncates it.
        if (totalLength != fileLength) {
            if (checkEnable) {
                file.delete()
            }
            CoursewareLogger.INSTANCE.info("NetworkFileDownloader#handleFileSave byte check error", bundle)

            // 文件大小异常
            listener.onFailure(NetFetcherException(FILE_SIZE_ERROR, "$fileName file illegal, file length is $fileLength but net stream is $totalLength"))
        } else {
            val saveFile = File(savePath, fileName)
            // renameTo moves the temp file onto the final name; on failure the temp file is
            // removed and RENAME_FILE_ERROR is reported.
            val suc = file.renameTo(saveFile)
            if (suc) {
                listener.onSuccess(context.producerContext, saveFile)
            } else {
                file.delete()
                listener.onFailure(NetFetcherException(RENAME_FILE_ERROR, "Rename $file to $fileName failed."))
            }
        }
    }

    /**
     * Runs synchronously inside onResponse, so the copy finishes before AbstractNetworkFetcher
     * closes the stream.
     */
    private fun writeStream(context: ProducerContext, stream: InputStream, responseLength: Long, listener: FileDownloadCallback) {
        var randomAccessFile: RandomAccessFile? = null
        var outputStream: BufferedOutputStream? = null
        try {
            CoursewareLogger.INSTANCE.debug("NetworkFileDownloader handleResponse request:${context.producerContext} responseLength:$responseLength")
            val request = context.producerContext
            val fileName = request.getUsefulCacheKey(context.urlMapper) + request.extension
            val file = createTempFile(context.requestId, fileName)
            // responseLength is -1 when the fetcher has no length, and that value never exceeds a
            // successfully read free space.
            checkAvailableSpace(context.requestId, responseLength)
            var totalBytes = 0L
            val out = RandomAccessFile(file, "rw")
            randomAccessFile = out
            val fd = out.fd
            val bufferedOut = BufferedOutputStream(FileOutputStream(fd))
            outputStream = bufferedOut
            // The temp file is truncated and the write starts at offset 0, so no leftover tail
            // from an earlier attempt remains.
            out.setLength(0L)
            out.seek(0L)
            val buffer = ByteArray(8 * 1024)
            var len: Int
            while (stream.read(buffer).also { len = it } >= 0) {
                bufferedOut.write(buffer, 0, len)
                totalBytes += len.toLong()
            }
            bufferedOut.flush()
            // flush pushes the buffered bytes to the descriptor, and sync forces them to storage
            // before the length check and rename.
            fd.sync()
            handleFileSave(context, context.requestId, fileName, file, totalBytes, listener)
        } catch (e: Throwable) {
            listener.onFailure(e)
        } finally {
            try {
                randomAccessFile?.close()
            } catch (e: Exception) {
            }
            try {
                outputStream?.close()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        const val URL_NULL = 10001
        const val NET_ERROR = 10002

        const val STORAGE_NO_SPACE = 10003
        const val STORAGE_CREATE_DICTIONARY_ERROR = 10020
        const val FILE_SIZE_ERROR = 10021
        const val RENAME_FILE_ERROR = 10022
    }
}
