/*
 * Uploads one video file through BDVideoUploader and reports progress, success or failure to an
 * UploadCallback. The upload call checks the path and creates the uploader. It then starts a
 * main-scope coroutine that reads the file size and fetches credentials on the IO dispatcher. That
 * coroutine configures the uploader, optionally tuned by the inherited uploadRequest, and starts
 * it. The nested listener turns SDK notifications into callback calls, clears the shared uploader
 * field on each end state, and forwards queued SDK events to AppLog.
 */
package com.bytedance.ep.m_upload.uploader.video

import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.i_upload.VideoMedia
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.m_upload.base.MediaUploader
import com.bytedance.ep.m_upload.uploader.auth.AuthRepository
import com.bytedance.ep.utils.FileUtils
import com.bytedance.ep.utils.log.Logger
import com.bytedance.services.apm.api.EnsureManager
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import com.ss.bduploader.UploadEventManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Each upload call assigns a new BDVideoUploader to the uploader field, so cancel and close act on
 * the most recent one.
 */
class VideoUploader(
    private val videoMedia: VideoMedia,
) : MediaUploader<VideoMedia>() {

    /**
     * Work launched here runs on the main dispatcher, so configuring and starting the uploader
     * happens there; only the size read and auth fetch move to IO.
     */
    private val scope = MainScope()

    /**
     * This is null before any upload and again after disposeUploader, and the safe calls in close
     * and cancel then do nothing.
     */
    private var uploader: BDVideoUploader? = null

    override fun close() {
        uploader?.close()
    }

    override fun cancel() {
        // This only stops the upload and keeps the field; the uploader is released when the
        // listener reports an end state.
        uploader?.stop()
    }

    override fun upload(listener: UploadCallback) {
        // A blank path fails with code 2 before any uploader is created.
        if (videoMedia.videoPath.isBlank()) {
            listener.onUploadFail(2, "upload video file is empty!")
            return
        }
        // Catching Throwable also covers Errors from the SDK constructor, which are reported with
        // code 3 and passed to EnsureManager.
        uploader = try {
            BDVideoUploader()
        } catch (e: Throwable) {
            listener.onUploadFail(3, "init BDVideoUploader failed!")
            EnsureManager.ensureNotReachHere(e, "init BDVideoUploader failed")
            return
        }

        scope.launch {
            // file size in MB, read on the IO thread together with the auth
            var fileSize = 0L
            val uploadAuth = withContext(Dispatchers.IO) {
                runCatching {
                    // fileSize is assigned inside runCatching, so a throw from getFileSize also
                    // skips getAuth and the upload ends with the getAuth error.
                    fileSize = FileUtils.getFileSize(videoMedia.videoPath, "unit_mb")
                    AuthRepository.fetchUploadAuth(3)
                }
            }.getOrNull()
            // A null auth (failed read or failed fetch) or a null uploader ends the coroutine here
            // after reporting the failure to the listener.
            val auth = uploadAuth
            // The field is copied into a local because it is a var and may have been reassigned
            // while the coroutine was suspended; the local keeps the null check valid below.
            val up = uploader
            if (auth == null || up == null) {
                disposeUploader()
                listener.onUploadFail(1, "getAuth error!")
                return@launch
            }
            // The debug flag drives three settings: the BOE switch, HTTPS off in debug, and the
            // network type choice below.
            val isDebug = AppConfig.isDebugEnabled()
            up.setTopAccessKey(auth.accessKeyId)
            up.setTopSecretKey(auth.secretAccessKey)
            up.setTopSessionToken(auth.sessionToken)
            // Null or blank server values fall back to fixed defaults, for example a spaceName of
            // "" becomes "ep-normal".
            up.setSpaceName(auth.spaceName?.takeIf { it.isNotBlank() } ?: "ep-normal")
            up.setUploadDomain(auth.domain?.takeIf {
                it.isNotBlank()
            } ?: "upload-host.example")
            up.setOpenBoe(isDebug)
            up.setEnableHttps(if (isDebug) 0 else 1)
            up.setEnableLogCallBack(true)

            // With no request, none of the tuning setters below are called.
            val request = uploadRequest

            if (null != request) {
                // The request carries the server parameter as its path, and the large
                // file tuning in its video metadata: height is the slice size, width the
                // file retry count, rotation the socket count, isValid the special
                // network flag and duration the big-file threshold in MB.
                up.setServerParameter(request.path)
                up.setSliceSize(request.videoMetadata.height)
                up.setFileRetryCount(request.videoMetadata.width)
                up.setSocketNum(request.videoMetadata.rotation)

                // The two network types swap values: a release build with isValid true sets 403 to
                // 0 and 404 to 1, and every other case sets the reverse.
                if (!isDebug && request.videoMetadata.isValid) {
                    up.setNetworkType(403, 0)
                    up.setNetworkType(404, 1)
                } else {
                    up.setNetworkType(403, 1)
                    up.setNetworkType(404, 0)
                }

                // The comparison is strict: a 120 MB file against a threshold of 100 enables
                // big-file mode, but a file of exactly 100 MB does not.
                if (fileSize > request.videoMetadata.duration) {
                    up.setEnableBigFile(1)
                }
            }
            up.setPathName(videoMedia.videoPath)
            // The listener holds this VideoUploader so that its end states can call
            // disposeUploader and reportEvents.
            up.setListener(UploadListener(this@VideoUploader, listener))
            up.start()
        }
    }

    /**
     * The listener calls this on finish, error and cancel, so later cancel or close calls find no
     * uploader.
     */
    private fun disposeUploader() {
        uploader?.close()
        uploader?.setListener(null)
        uploader = null
    }

    private fun reportEvents() {
        // This drains every queued event from the SDK's shared manager and sends each object to
        // onEventV3, named by its "event" value, with the whole object as parameters.
        val logs = UploadEventManager.instance.popAllEvents()
        for (i in 0 until logs.length()) {
            val event = try {
                logs.optJSONObject(i)
            } catch (ignored: Exception) {
                null
            }
            // Entries that are not JSON objects come back as null and are skipped.
            event?.run {
                val eventName = getString("event")
                AppLogNewUtils.onEventV3(eventName, event)
            }
        }
    }

    private class UploadListener(
        private val uploader: VideoUploader,
        private val callback: UploadCallback,
    ) : BDVideoUploaderListener {

        override fun onLog(what: Int, code: Int, info: String?) {
            Logger.d("VideoUploader", "what=$what, code=$code, info=$info")
        }

        override fun onNotify(what: Int, parameter: Long, info: BDVideoInfo?) {
            Logger.d("VideoUploader", "what=$what, parameter=$parameter, tosKey=${info?.mTosKey}, videoId=${info?.mVideoId}")
            // Code 1 forwards the byte count unchanged, 0 means finished, 2 error and 3 cancel;
            // any other code is only logged.
            when (what) {
                1 -> {
                    callback.onBytesSent(parameter)
                }
                0 -> {
                    // upload finished
                    uploader.disposeUploader()
                    if (info != null && !info.mVideoId.isNullOrBlank()) {
                        val resultJson = JSONObject()
                        try {
                            resultJson.put("vid", info.mVideoId)
                            resultJson.put("image_cover_uri", info.mCoverUri)
                        } catch (_: Throwable) {
                        }
                        // A success is passed through onUploadComplete with a JSON string of vid
                        // and cover uri; a blank vid is reported as failure code 0 instead.
                        callback.onUploadComplete(resultJson.toString())
                    } else {
                        callback.onUploadFail(0, "vid is null")
                    }
                    uploader.reportEvents()
                }
                2 -> {
                    // upload error
                    uploader.disposeUploader()
                    // The SDK error code is narrowed to Int; a null info or null code reports 0.
                    callback.onUploadFail(info?.mErrorCode?.toInt() ?: 0, "BDImageXUploader onfail is called!")
                    uploader.reportEvents()
                }
                3 -> {
                    // upload cancel
                    uploader.disposeUploader()
                    // This branch does not call reportEvents, so queued events stay until a later
                    // success or error drains them.
                    callback.onUploadFail(0, "cancel upload!")
                }
            }
        }

        override fun getStringFromExtern(what: Int): String {
            return ""
        }

        override fun onUploadVideoStage(stage: Int, timestamp: Long) {
            Logger.d("VideoUploader", "stage=$stage, timestamp=$timestamp")
        }

        override fun videoUploadCheckNetState(id: Int, netState: Int): Int {
            val request = uploader.uploadRequest
            // This returns 1 only when a request exists and isOriginal is true; with no request it
            // returns 0.
            return if (request != null && request.isOriginal) 1 else 0
        }

    }
}
