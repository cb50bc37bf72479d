/*
 * upload fetches the upload auth on the IO dispatcher, configures one BDImageUploader with the
 * auth and all image paths, and starts it, all from a main-thread coroutine. The listener fills a
 * URI array by image index and records failures. On a finishing status it hands the array to
 * finish, which closes the uploader and reports the result. cancel and close reach the uploader
 * only while one exists.
 */
package com.bytedance.ep.m_upload.uploader.image

import com.bytedance.ep.i_upload.ImageMedia
import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.m_upload.base.MediaUploader
import com.bytedance.ep.m_upload.uploader.auth.AuthRepository
import com.ss.bduploader.BDImageInfo
import com.ss.bduploader.BDImageUploader
import com.ss.bduploader.BDImageUploaderListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Uploads every image of the media with the image upload auth; success reaches the callback's
 * onUploadComplete as {"uris": "uri1,uri2"} in the media's order, any failed image fails the
 * whole upload.
 */
class ImageXUploader(
    private val imageMedia: ImageMedia,
) : MediaUploader<ImageMedia>() {

    private val scope = MainScope()

    /**
     * Set only after the auth succeeds and cleared again in finish. A cancel or close before that
     * point or after the end does nothing.
     */
    private var uploader: BDImageUploader? = null

    override fun close() {
        uploader?.close()
    }

    override fun cancel() {
        uploader?.stop()
    }

    override fun upload(callback: UploadCallback) {
        if (imageMedia.imageList.isEmpty()) {
            callback.onUploadFail(2, "upload image list is empty!")
            return
        }
        scope.launch {
            val auth = withContext(Dispatchers.IO) {
                // Any exception from the auth fetch becomes null here, which leads to the code 1
                // failure below.
                runCatching { AuthRepository.fetchUploadAuth(1) }.getOrNull()
            }
            if (auth == null) {
                callback.onUploadFail(1, "getAuth error!")
                return@launch
            }
            // One slot per image, in list order. A slot still null or empty when the upload ends
            // makes the whole upload fail.
            val uris = arrayOfNulls<String>(imageMedia.imageList.size)
            var failed = false
            var errorCode = 0L
            val up = BDImageUploader()
            uploader = up
            up.setTopAccessKey(auth.accessKeyId)
            up.setTopSecretKey(auth.secretAccessKey)
            up.setTopSessionToken(auth.sessionToken)
            up.setSpaceName(auth.spaceName?.takeIf { it.isNotBlank() } ?: "ep-normal")
            up.setUploadDomain(auth.domain)
            uploadRequest?.dimensions?.takeIf { it.isValid }?.let {
                up.setFileRetryCount(it.width)
                up.setSocketNum(it.height)
            }
            up.setFilePath(uris.size, imageMedia.imageList.toTypedArray())
            up.setListener(object : BDImageUploaderListener {
                override fun onNotify(status: Int, parameter: Long, info: BDImageInfo?) {
                    when (status) {
                        1 -> callback.onProgress(info?.mProgress?.toInt() ?: 0)
                        // parameter carries the index of the finished image. Because of that, URIs
                        // land in the media's order whatever order the images finish in.
                        6 -> uris[parameter.toInt()] = info?.mImageTosKey
                        // A failure is only noted here and the upload continues. The flag makes
                        // finish report failure, with the error code of the last failed image.
                        7 -> {
                            failed = true
                            errorCode = info?.mErrorCode ?: 0L
                        }
                        // Statuses 0 and 2 both end the upload, and 2 always counts as a failure.
                        // finish runs in a new coroutine on the main scope rather than inside this
                        // callback.
                        0, 2 -> scope.launch { finish(callback, uris, failed || status == 2, errorCode) }
                    }
                }

                override fun onLog(level: Int, code: Int, msg: String?) {}

                override fun imageUploadCheckNetState(errorCode: Int, tryCount: Int): Int = 1
            })
            up.start()
        }
    }

    private fun finish(callback: UploadCallback, uris: Array<String?>, failed: Boolean, errorCode: Long) {
        close()
        uploader = null
        // For example, three images where slot 1 was never filled give a failure. Its code stays 0
        // if no status-7 notification came.
        if (failed || uris.any { it.isNullOrEmpty() }) {
            callback.onUploadFail(errorCode.toInt(), "image upload failed")
        } else {
            callback.onUploadComplete(JSONObject().put("uris", uris.joinToString(",")).toString())
        }
    }
}
