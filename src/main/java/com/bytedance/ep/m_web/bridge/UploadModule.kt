/*
 * Lets web pages upload images or a video through IUploadService and receive the server response.
 * Both bridge methods validate their input, then call uploadFiles with a listener; uploadFiles
 * builds an UploadCallback that turns upload outcomes into (success, parsed JSON) pairs, and the
 * listener converts those into a bridge reply.
 */
package com.bytedance.ep.m_web.bridge

import com.bytedance.ep.i_upload.IUploadService
import com.bytedance.ep.i_upload.ImageMedia
import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.i_upload.VideoMedia
import com.bytedance.ep.m_web.json.toList
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext
import org.json.JSONArray
import org.json.JSONObject

class UploadModule {

    private fun uploadFiles(
        imagePaths: List<String>?,
        videoPath: String?,
        uploadListener: ((Boolean, JSONObject?) -> Unit)?
    ) {
        // Looked up on every upload; a missing service is reported as failure immediately.
        val uploadService = ServiceManager.getService(IUploadService::class.java)
        if (uploadService == null) {
            uploadListener?.invoke(false, null)
            return
        }
        val callback = object : UploadCallback {
            // Progress is ignored; only completion and failure reach the listener.
            override fun onBytesSent(bytesSent: Long) {
            }

            // Success is reported from onUploadComplete with the response parsed as JSON. A
            // malformed response makes JSONObject throw inside the callback.
            override fun onUploadComplete(response: String) {
                uploadListener?.invoke(true, JSONObject(response))
            }

            // Code, message and exception are dropped, so the page only sees a generic error.
            override fun onUploadFail(code: Int, message: String?, exception: Exception?) {
                uploadListener?.invoke(false, null)
            }
        }

        // A non-empty video path wins over images; with neither, no upload starts and the listener
        // is never called.
        if (!videoPath.isNullOrEmpty()) {
            uploadService.uploadFile(VideoMedia(videoPath), callback)
        } else if (!imagePaths.isNullOrEmpty()) {
            uploadService.uploadFile(ImageMedia(imagePaths), callback)
        }
    }

    @BridgeMethod("upload.uploadImages")
    fun uploadImages(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("image_paths") imagePathArray: JSONArray?
    ) {
        // A null or empty array gets an error reply without any upload.
        val imagePaths = imagePathArray?.toList()
        if (imagePaths.isNullOrEmpty()) {
            context.respond(BridgeResult.createErrorResult())
            return
        }
        uploadFiles(imagePaths as? List<String>, null) { isSuccess, result ->
            if (isSuccess) {
                // The response's uris string is split on commas and replaced in place by a JSON
                // array, e.g. "a,b" becomes ["a","b"]; a missing field gives optString's empty
                // string and thus [""].
                val imageUris = result?.optString("uris")?.split(",")
                context.respond(BridgeResult.createSuccessResult(result?.put("uris", JSONArray(imageUris))))
            } else {
                context.respond(BridgeResult.createErrorResult())
            }
        }
    }

    @BridgeMethod("upload.uploadVideo")
    fun uploadVideo(@BridgeContext context: IBridgeContext, @BridgeParam("video_path") videoPath: String?) {
        // On success the video response is passed through unchanged.
        if (videoPath.isNullOrEmpty()) {
            context.respond(BridgeResult.createErrorResult())
            return
        }
        uploadFiles(null, videoPath) { isSuccess, result ->
            if (isSuccess) {
                context.respond(BridgeResult.createSuccessResult(result))
            } else {
                context.respond(BridgeResult.createErrorResult())
            }
        }
    }
}
