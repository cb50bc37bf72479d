/*
 * Uploads a batch of local image files through the TTImageXUploader SDK and keeps the current
 * uploader in one shared field. Each call to upload stops and closes any previous uploader. It
 * then builds a new one from the token and paths and attaches a listener that collects per-file
 * results and a failure flag. When the listener gets type 0, it passes the results to the caller's
 * callback and shuts that uploader down.
 */
package com.edu.classroom.base.imagex

import com.edu.classroom.base.config.ClassroomConfig
import com.google.gson.Gson
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import com.ss.ttuploader.UploadEventManager

object ImageXUploader2 {
    private var uploader: TTImageXUploader? = null

    fun upload(
        token: String,
        paths: Array<String>,
        uploadFinish: (List<ImageInfo>, Boolean, String) -> Unit
    ) {
        //存储成功结果
        val uriArray: MutableList<ImageInfo> = mutableListOf()
        // The listener captures hasFail and failInfo, and they live only for this call; failInfo
        // stays "no" unless a type 4 notification arrived.
        var hasFail = false
        var failInfo = "no"

        // stop a exist uploader first
        uploader?.stop()
        uploader?.close()
        uploader = null

        uploader = TTImageXUploader()
        uploader?.apply {
            setImageUploadDomain(
                if (ClassroomConfig.requireConfig().networkConfig.boe) {
                    "test-upload.example"
                } else {
                    "imagex.bytedanceapi.com"
                }
            )
            setFilePath(paths.size, paths)
            setUploadToken(token)
            setEnableHttps(if (ClassroomConfig.requireConfig().networkConfig.boe) 0 else 1)
            // The allowed failure count grows with the batch size, so 3 paths give 30.
            setMaxFailTime(paths.size * 10)
            setSliceTimeout(10)
            setSliceReTryCount(2)
            setListener(object : TTImageXUploaderListener {

                override fun onNotify(type: Int, param: Long, info: TTImageXInfo) {
                    when (type) {
                        3 -> {
                            val storeUri: String = info.mStoreUri
                            val fileIndex: Int = info.mFileIndex
                            // Gson returns null for null input, so metaInfo may be null when the
                            // SDK reports no media info.
                            val metaInfo: ImageMetaInfo? = Gson().fromJson(
                                info.mMediaInfo,
                                ImageMetaInfo::class.java
                            )
                            uriArray.add(
                                ImageInfo(
                                    uri = storeUri,
                                    fileIndex = fileIndex,
                                    metaInfo = metaInfo
                                )
                            )
                        }
                        4 -> {
                            hasFail = true
                        }
                        0 -> {
                            if (hasFail) {
                                failInfo = UploadEventManager.instance.popAllImageEvents().toString()
                            }

                            uploadFinish(uriArray, hasFail, failInfo)
                            // Closes the instance this listener was attached to rather than the
                            // field, so an uploader started by a later call is left running.
                            this@apply.stop()
                            this@apply.close()
                        }
                    }
                }
            })

            uploader = this
        }

        uploader?.start()
    }
}
