/*
 * Loads board pictures by URL as Bitmaps, trying an in-memory LRU cache first, then a file in an
 * app cache folder, then a network download. tryDecodeBitmap launches that lookup in the manager's
 * own IO scope and reports through callbacks. tryDownloadPicture wraps the callback-based
 * downloader in a suspending call, and decodeFromFile both reads the saved file and fills the
 * memory cache. File names come from an MD5 of the URL, so a download and later reads use the same
 * path. release cancels pending work and empties the memory cache.
 */
package com.edu.classroom.board

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.bytedance.common.utility.io.FileUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.utils.DigestUtils
import com.edu.classroom.base.utils.SimpleConcurrentBitmapLruCache
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PictureDownloadManager {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later lookups still start
     * until release cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val bitmapCache = SimpleConcurrentBitmapLruCache()

    /**
     * One flat folder shared by every download; its total size is checked against the 200 MB limit
     * before each new download.
     */
    private val cacheDir = "${ClassroomConfig.requireConfig().context.cacheDir}/classroom_black_board_picture"

    private fun buildFileName(url: String?): String =
        url?.let {
            val name = DigestUtils.getStringMd5(url).ifEmpty { "default_big_thumb" }
            // With no dot in the path, lastIndexOf gives -1, the index becomes 0 and no
            // extension is returned.
            val ext = extractExtension(url)
            "$name.${ext ?: ".jpeg"}"
        } ?: "default_big_thumb.jpeg"

    private fun buildFilePath(url: String) = "$cacheDir/${buildFileName(url)}"

    private fun extractExtension(url: String): String? {
        val path = Uri.parse(url).path ?: return null
        val index = path.lastIndexOf(".") + 1
        if (index in 1..path.length) {
            return kotlin.runCatching { path.substring(index) }.getOrNull()
        }
        return null
    }

    /**
     * A bitmap that was recycled elsewhere is overwritten with null in the cache and the entry is
     * read again, so a recycled bitmap is not passed to onSuccess.
     */
    private fun getCachedBitmap(url: String): Bitmap? {
        if (url.isBlank()) return null
        return bitmapCache[url]?.let {
            if (it.isRecycled) {
                bitmapCache[url] = null
            }
            bitmapCache[url]
        }
    }

    /**
     * After this, new launches on the cancelled scope do not run and suspended downloads are
     * cancelled, so the instance cannot be reused.
     */
    fun release() {
        coroutineScope.cancel()
        bitmapCache.clear()
    }

    /**
     * Returns as soon as the work is launched; the result arrives only through the callbacks,
     * which run on an IO thread rather than the main thread, and either callback may receive null.
     */
    suspend fun tryDecodeBitmap(
        url: String,
        onSuccess: ((Bitmap?) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ) {
        // The handler logs anything thrown in the block, including exceptions from the callbacks,
        // instead of passing it to the default handler; it takes the slot of any handler under the
        // same key.
        coroutineScope.launch(
            CoroutineErrorHandler(CoroutineExceptionHandler) + Dispatchers.IO
        ) {
            // 已经加载过图片
            getCachedBitmap(url)?.let {
                onSuccess?.invoke(it)
                return@launch
            }

            // 已经下载过图片
            decodeFromFile(url)?.let {
                onSuccess?.invoke(it)
                return@launch
            }

            // Reached only when neither the memory cache nor a decodable file on disk had the
            // picture.
            val result = tryDownloadPicture(url)
            when (result.type) {
                // A download can succeed and still decode to null, which reaches onSuccess as
                // null.
                DownloadResult.ResultType.SUCCESS -> onSuccess?.invoke(result.payload as? Bitmap)
                DownloadResult.ResultType.ERROR -> onError?.invoke(result.payload as? Throwable)
            }
        }
    }

    private suspend fun tryDownloadPicture(url: String): DownloadResult {
        // Bridges the downloader's callbacks into a suspension: each path must resume the
        // continuation exactly once, or the caller stays suspended.
        return suspendCancellableCoroutine { continuation ->
            if (url.isBlank()) {
                continuation.resume(DownloadResult(DownloadResult.ResultType.ERROR, Exception("url is invalid!")))
                return@suspendCancellableCoroutine
            }

            val targetFile = File(buildFilePath(url))
            // If the file exists but could not be decoded, an error result is returned.
            if (!targetFile.exists()) {
                val cacheDirFile = File(cacheDir)
                val cacheDirExits = if (cacheDirFile.exists()) cacheDirFile else null
                var totalSize = 0L
                // Only direct children of the folder are summed; a missing folder counts as 0
                // bytes.
                cacheDirExits?.listFiles()?.forEach { totalSize += it.length() }
                BoardLog.INSTANCE.d("tryDownloadPicture: totalSize => ${totalSize / 1024.0 / 1024.0}")
                // 200 * 1024 * 1024 is 209,715,200 bytes, which still fits in an Int.
                if (totalSize >= 200 * 1024 * 1024) { // 大于200M则删除所有文件
                    BoardLog.INSTANCE.d("tryDownloadPicture: delete file => ${cacheDirFile.absolutePath}")
                    FileUtils.c(cacheDir)
                }

                // Created here if it is missing, since the downloader saves into cacheDir.
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }

                val downLoader = Downloader.with(ClassroomConfig.requireConfig().context)
                downLoader.url(url)
                // This matches the name used by buildFilePath, so decodeFromFile finds the
                // downloaded file.
                downLoader.name(buildFileName(url))
                downLoader.savePath(cacheDir)
                downLoader.subThreadListener(object : AbsDownloadListener() {
                    override fun onFailed(info: DownloadInfo?, e: BaseException?) {
                        val extras = Bundle().apply {
                            putString("board_download_file_path", info?.targetFilePath ?: "")
                        }
                        BoardLog.INSTANCE.e("download_board_picture_failed", e, extras)
                        continuation.resume(DownloadResult(DownloadResult.ResultType.ERROR, e))
                    }

                    override fun onProgress(info: DownloadInfo?) {
                        BoardLog.INSTANCE.d("tryDownloadPicture progress: path => ${info?.targetFilePath}, progress: ${info?.downloadProcess}")
                    }

                    override fun onSuccessed(info: DownloadInfo?) {
                        val extras = Bundle().apply {
                            putString("board_download_file_path", info?.targetFilePath ?: "")
                        }
                        BoardLog.INSTANCE.i("download_board_picture_success", extras)
                        // decodeFromFile is a suspending function, so the decode runs in a new
                        // coroutine in the manager scope before the waiting caller is resumed.
                        coroutineScope.launch(Dispatchers.IO) {
                            val bitmap = decodeFromFile(url)
                            continuation.resume(DownloadResult(DownloadResult.ResultType.SUCCESS, bitmap))
                        }
                    }

                })
                // Asks the downloader to retry a failing download up to three times.
                downLoader.retryCount(3)
                downLoader.download()
            } else {
                continuation.resume(DownloadResult(DownloadResult.ResultType.ERROR, Exception("decode picture failed!")))
            }
        }
    }

    /**
     * Decodes the whole file at full size with no sampling; a missing or unreadable file yields
     * null, and each successful decode replaces the memory-cache entry for the URL.
     */
    private suspend fun decodeFromFile(url: String): Bitmap? {
        if (url.isBlank()) return null

        val bitmap = BitmapFactory.decodeFile(buildFilePath(url))
        bitmap?.let {
            bitmapCache[url] = it
        }
        return bitmap
    }

    /**
     * payload holds a Bitmap for SUCCESS and a Throwable for ERROR, and may be null in either
     * case, so callers read it with as? casts.
     */
    class DownloadResult(val type: ResultType, val payload: Any?) {
        enum class ResultType {
            SUCCESS,
            ERROR
        }
    }
}
