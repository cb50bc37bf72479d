/*
 * Connects the Flutter method channel "ep_publish_method_channel" to native media picking, camera
 * capture, cropping, paging through local media and file upload. register keeps a weak reference
 * to the activity and routes each incoming call by method name to one handler. Each handler
 * answers its MethodChannel.Result, either right away or later from one of the nested callback
 * classes (permission, crop, media load, upload). State shared between calls is held in this
 * object's fields and in ChooserConfig: selectImageAndVideo fills ChooserConfig, and
 * onSelectFinished reads it afterwards. Chosen or listed media reach Dart as plain maps built by
 * toMediaMaps.
 */
package com.bytedance.ep.m_chooser

import android.Manifest
import android.app.Activity
import android.media.ExifInterface
import android.net.Uri
import com.bytedance.bd.permission.wapper.PermissionCallback
import com.bytedance.bd.permission.wapper.PermissionRequester
import com.bytedance.ep.MediaModel
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.m_chooser.ChooserConfig
import com.bytedance.ep.i_chooser.ChooserCallback
import com.bytedance.ep.i_chooser.ChooserParams
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.i_chooser.IChooserService
import com.bytedance.ep.i_imagecropper.IImageCropService
import com.bytedance.ep.i_upload.IUploadService
import com.bytedance.ep.i_upload.ImageMedia
import com.bytedance.ep.i_upload.VideoMedia
import com.bytedance.ep.m_chooser.media.MediaChooserHelper
import com.bytedance.ep.m_chooser.impl.image.ChooserModelImpl
import com.bytedance.ep.utils.log.Logger
import com.bytedance.flutter.vessel.utils.GsonUtils
import com.bytedance.news.common.service.manager.ServiceManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.max
import org.json.JSONObject

/**
 * A singleton, so the activity reference, the channel and the load flag are shared by every
 * channel call.
 */
object MediaChooserPlugin {
    private const val TAG = "ChooserService"

    private var channel: MethodChannel? = null
    /**
     * Held weakly so the plugin does not keep the activity alive; handlers that need it read null
     * once it is gone.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Set once SelectionManager reports its first load and never cleared here, so later queries
     * read the current media list directly.
     */
    private var mediaLoaded: Boolean = false

    /**
     * The shared replied flag makes sure success and failure together answer the channel at most
     * once; both of them close the chooser afterwards.
     */
    private class ImageCropCallback constructor(
        private val replied: Ref.BooleanRef, private val result: MethodChannel.Result,
        private val service: IChooserService, private val impl: ChooserModelImpl,
        private val file: File, private val list: MutableList<IChooserModel>
    ) : com.bytedance.ep.i_imagecropper.ImageCropCallback {
        override fun onCropSuccess(uri: Uri?) {
            Logger.d(
                TAG,
                "Image crop success : $uri , handled = ${replied.element}"
            )
            // Points the first model at the cropped file, so toMediaMaps reports the cropped path
            // and reads width and height from that file.
            impl.model.filePath = file.absolutePath

            if (!replied.element) {
                result.success(list.toMediaMaps())
                replied.element = true
            }
            service.closeMediaChooser()
        }

        override fun onCropFail(errorLog: String?) {
            Logger.d(
                TAG,
                "Image crop fail : $errorLog , handled = ${replied.element}"
            )
            if (!replied.element) {
                result.error("crop fail", "crop image fail , msg : $errorLog", null)
                replied.element = true
            }
            service.closeMediaChooser()
        }

        override fun onCancel() {
            Logger.d(
                TAG,
                "Image crop cancel"
            )
            // Cancelling only clears the selection and leaves the chooser open; the pending result
            // is not answered in this method.
            service.clearSelectState()
        }
    }

    /**
     * A one-shot listener: it marks media as loaded and unregisters itself before answering, so
     * later loads cannot answer the same result again.
     */
    private class MediaLoadCallback(private val call: MethodCall, private val result: MethodChannel.Result) : SelectionManager.MediaLoadedListener {
        override fun onMediaLoaded(hasMore: Boolean, mediaModels: List<MediaModel>?) {
            mediaLoaded = true
            SelectionManager.getInstance().removeMediaLoadedListener(this)
            queryLocalMedia(call, result)
        }
    }

    private class UploadCallback constructor(
        private val uploadingVideo: Ref.BooleanRef,
        private val resultMap: HashMap<String, Any?>,
        private val imageMedia: ImageMedia?,
        private val service: IUploadService, private val result: MethodChannel.Result
    ) : com.bytedance.ep.i_upload.UploadCallback {
        override fun onUploadFail(errorCode: Int, errorLog: String?, e: java.lang.Exception?) {
            Logger.d(
                TAG,
                "errorCode : $errorCode , errorLog : $errorLog , exception : $e"
            )
            // errorLog.toString() sends the text "null" when no log is given.
            result.error(errorCode.toString(), errorLog.toString(), null)
        }

        override fun onUploadComplete(response: String) {
            Logger.d(
                TAG,
                "response : $response"
            )

            // uploadingVideo starts true only when a video upload began; the first onUploadComplete
            // then records the video id and, if images exist, reuses this same callback for the
            // image upload, so the second call lands in the else branch.
            if (uploadingVideo.element) {
                // optString does not throw when a key is missing, so a response without "vid"
                // still goes on to the image upload or the reply.
                resultMap["video_id"] = parseJsonString(response, "vid")
                if (imageMedia != null) {
                    service.uploadFile(imageMedia, this)
                } else {
                    // With no images to send, "uris" is read from the video response itself.
                    resultMap["img_uris"] = parseJsonString(response, "uris")
                    result.success(resultMap)
                }
            } else {
                resultMap["img_uris"] = parseJsonString(response, "uris")
                result.success(resultMap)
            }

            // Cleared after every call so the image upload's response is treated as the final one
            // and answers the channel.
            uploadingVideo.element = false
        }

        /**
         * Progress is only logged and never forwarded to Dart.
         */
        override fun onBytesSent(bytes: Long) {
            Logger.d(
                TAG,
                "progress : $bytes"
            )
        }
    }

    /**
     * Once the camera permission is granted, opens the camera for a single picture and answers the
     * result with the captured media as maps.
     */
    private class CameraPermissionCallback constructor(
        private val service: IChooserService,
        private val activity: Activity, private val result: MethodChannel.Result
    ) : PermissionCallback {
        override fun onDenied(vararg permissions: String?) {
            // A denial answers the channel with an error, so the Dart side is not left waiting.
            result.error("open camera fail", "user deny the permission request", null)
        }

        override fun onGranted(vararg permissions: String?) {
            val selectCallback = ChooserCallback { list ->
                onPhotoTaken(
                    result,
                    list
                )
            }
            val chooserOptions = ChooserParams.Builder().apply {
                setCameraType(true)
                setMaxNum(1)
                setCallback(selectCallback)
            }.build()

            service.takePicture(activity, chooserOptions)
        }

        private fun onPhotoTaken(result: MethodChannel.Result, modelList: MutableList<IChooserModel>) {
            Logger.d(
                TAG,
                "take picture success"
            )
            result.success(modelList.toMediaMaps())
        }
    }

    /**
     * A null registry returns before anything is set up. Calling this again replaces both the
     * stored activity and the channel.
     */
    fun register(registry: PluginRegistry?, service: IChooserService) {
        registry ?: return

        val registrar = registry.registrarFor(MediaChooserPlugin::class.java.name)

        activityRef = WeakReference(registrar.activity())
        channel = MethodChannel(registrar.messenger(), "ep_publish_method_channel").apply {
            setMethodCallHandler { methodCall, result ->
                onChannelCall(service, methodCall, result)
            }
        }
    }

    /**
     * Dispatch goes by exact method name; any other name is answered with notImplemented.
     */
    private fun onChannelCall(service: IChooserService, call: MethodCall, result: MethodChannel.Result) {
        Logger.d(TAG, "MethodChannel call , method : ${call.method} , argument : ${call.arguments}")

        when {
            call.method == "selectImageAndVideo" -> selectImageAndVideo(call.arguments, result, service)
            call.method == "getLocalImageAndVideo" -> queryMedia(call, result, service)
            call.method == "uploadImageOrVideo" -> uploadImageOrVideo(call.arguments, result)
            call.method == "takePhoto" -> takePhoto(call.arguments, result, service)
            else -> result.notImplemented()
        }
    }

    private fun takePhoto(arguments: Any?, result: MethodChannel.Result, service: IChooserService) {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.CAMERA)
        val activity: Activity? = activityRef?.get()

        activity?.let {
            // The permission request is tied to the current activity, and the callback carries the
            // result so it can answer later.
            PermissionRequester.with(activity).request(CameraPermissionCallback(service, activity, result), *permissions.toTypedArray())
        }
    }

    private fun selectImageAndVideo(arguments: Any?, result: MethodChannel.Result, service: IChooserService) {
        // Any argument that is not a Map, null included, falls into the error branch below.
        val map = arguments as? Map<String, Any?>

        if (map == null) {
            result.error("error", "need map argument", null)
        } else {
            // Must run before reading ChooserConfig below, because assetsType, pageSource and
            // availableCount come from this map.
            ChooserConfig.applyLimits(map)
            val selectCallback = ChooserCallback { list ->
                    onSelectFinished(
                        result,
                        service,
                        list
                    )
            }

            // assetsType 0 maps to media type 8 and 1 maps to 1; any other value maps to 0 (for
            // example, assetsType 2 gives 0).
            val type: Int =
                if (ChooserConfig.assetsType == 0) 8 else if (ChooserConfig.assetsType == 1) 1 else 0
            // page source 3 selects an image that is cropped afterwards
            val show: Boolean = ChooserConfig.pageSource != 3
            val needCrop = ChooserConfig.pageSource == 3
            // Passed on even when null; the chooser service gets whatever the weak reference still
            // holds.
            val activity = activityRef?.get()
            val chooserOptions = ChooserParams.Builder().apply {
                setMediaType(type)
                setShowStyle(if (show) 1 else 0)
                setNeedCrop(needCrop)
                setPageSource(ChooserConfig.pageSource)
                setMaxNum(ChooserConfig.availableCount)
                setCallback(selectCallback)
            }.build()
            service.selectPublishChooser(activity, chooserOptions)
        }
    }

    /**
     * Reads ChooserConfig when the chooser finishes, so the values set by the most recent
     * selectImageAndVideo call decide whether to crop.
     */
    private fun onSelectFinished(result: MethodChannel.Result, service: IChooserService, modelList: MutableList<IChooserModel>) {
        Logger.d(
            TAG,
            "Select finish , select file size : ${modelList.size}"
        )

        // Cropping happens only for assetsType 1 combined with pageSource 3; every other
        // combination answers with the picked list unchanged.
        if (ChooserConfig.assetsType == 1 && ChooserConfig.pageSource == 3) {
            cropFirstImage(modelList, result, service)
        } else {
            result.success(modelList.toMediaMaps())
        }
    }

    /**
     * Before the first load, the result is answered by MediaLoadCallback once SelectionManager
     * reports that media has loaded.
     */
    private fun queryMedia(call: MethodCall, result: MethodChannel.Result, service: IChooserService) {
        if (mediaLoaded) {
            queryLocalMedia(call, result)
        } else {
            service.refreshMedias()
            SelectionManager.getInstance().addMediaLoadedListener(MediaLoadCallback(call, result))
            service.refreshMedias()
        }
    }

    private fun queryLocalMedia(call: MethodCall, result: MethodChannel.Result) {
        val modelList = SelectionManager.getInstance().getMediaList()

        if (modelList.isEmpty()) {
            // An empty library is answered with a Gson JSON string that has no images and next_id
            // -1, not with a map.
            result.success(GsonUtils.gson.toJson(mapOf("has_more" to false, "images" to mapOf<String, Any?>(), "next_id" to -1)))
        } else {
            // A missing start_id becomes -1 and a missing count becomes 5.
            val startId = call.argument<Int>("start_id")?.toLong() ?: -1L
            val count = call.argument<Int>("count") ?: 5

            // A start_id that matches no model gives -1, which max turns into index 0, so paging
            // restarts at the top.
            val indexOf = modelList.indexOfFirst { it.id == startId }
            val startIndex = max(0, indexOf)
            // Example with 12 models: start_id at index 4 and count 5 give the sublist 4..8,
            // has_more true (9 < 12) and next_id set to the id at index 9. A start at index 10
            // gives 10..11, has_more false and next_id -1.
            val endIndex = startIndex + count

            val list = ChooserModelImpl.wrapper(modelList.subList(startIndex, minOf(modelList.size, endIndex)))
            // getOrNull gives null past the end, which becomes next_id -1 below.
            val nextIndex = modelList.getOrNull(endIndex)
            val map = mapOf(
                "has_more" to (endIndex < modelList.size),
                "images" to list.toMediaMaps(),
                "next_id" to (nextIndex?.id ?: -1L))

            result.success(map)
        }
    }

    /**
     * Only the first picked model is cropped. The crop callback answers the result, and it
     * replaces that model's path with the cropped file's path.
     */
    private fun cropFirstImage(list: MutableList<IChooserModel>, result: MethodChannel.Result, service: IChooserService) {
        val activity: Activity? = activityRef?.get()

        if (activity == null) {
            result.error("crop fail", "crop image fail because activity is not exist", null)
        } else {
            if (list.isNotEmpty()) {
                val impl = list[0] as? ChooserModelImpl

                impl?.let {
                    val replied = Ref.BooleanRef()
                    val sourceUri: Uri = Uri.fromFile(File(it.filePath))
                    // Each crop writes to a new file in the image cache directory, named by the
                    // current time in milliseconds.
                    val croppedFile = File(MediaChooserHelper.getImageCacheDir(activity)!!, "${System.currentTimeMillis()}.jpg")
                    val cropService = ServiceManager.getService(IImageCropService::class.java)
                    val callback = ImageCropCallback(
                        replied,
                        result,
                        service,
                        impl,
                        croppedFile,
                        list
                    )

                    // The output Uri is the same croppedFile that ImageCropCallback later assigns
                    // to the model.
                    cropService.cropImage(activity, sourceUri, callback, Uri.fromFile(croppedFile))
                }
            } else {
                result.error("crop fail", "crop image fail you must select image first", null)
            }
        }
    }

    private fun uploadImageOrVideo(arguments: Any?, result: MethodChannel.Result) {
        val map = arguments as? Map<String, Any?>

        if (map == null) {
            result.error("upload fail", "unknown arguments", null)
        } else {
            // Casts of this kind do not check element types; a value of any other type becomes
            // null and counts as empty.
            val imagePaths = map["image_paths"] as? List<String>
            val videoPaths = map["video_paths"] as? List<String>
            val coverPaths = map["cover_paths"] as? List<String>

            // At least one image path or one video path is required.
            if (imagePaths.isNullOrEmpty() && videoPaths.isNullOrEmpty()) {
                result.error("upload fail", "didn't find image or video in arguments", null)
            } else {
                val service = ServiceManager.getService(IUploadService::class.java)

                // All image paths go into one ImageMedia, but only the first video path is
                // uploaded.
                val imageMedia = if (imagePaths.isNullOrEmpty()) null else ImageMedia(imagePaths)
                val videoMedia = if (videoPaths.isNullOrEmpty()) null else VideoMedia(videoPaths[0])

                // The flag and resultMap are shared by both upload phases, so the final success
                // carries video_id and img_uris together.
                val uploadingVideo = Ref.BooleanRef()
                val resultMap = HashMap<String, Any?>()
                val callback = UploadCallback(uploadingVideo, resultMap, imageMedia, service, result)

                // Video uploads first, with uploadingVideo set so the callback chains the image
                // upload after it.
                if (videoMedia != null) {
                    uploadingVideo.element = true
                    service.uploadFile(videoMedia, callback)
                } else if (imageMedia != null) {
                    service.uploadFile(imageMedia, callback)
                }
            }
        }
    }

    /**
     * The JSONObject constructor throws JSONException on text that is not a JSON object.
     */
    private fun parseJsonString(json: String, name: String): String {
        val jsonObject = JSONObject(json)
        return jsonObject.optString(name)
    }

    /**
     * Model type 1 is treated as video and any other value as an image. In the output map, the
     * "type" key is 0 for video and 1 for image.
     */
    private fun IChooserModel.toMediaMap(): MutableMap<String, Any?> {
        return when (type) {
            1 -> videoToMap(this)
            else -> imageToMap(this)
        }
    }

    /**
     * Videos (type 0) are checked against raw rotation degrees; images are checked against
     * ExifInterface orientation constants.
     */
    private fun isRotated(type: Int, degree: Int): Boolean {
        return if (type == 0) {
            degree == 90 || degree == 270
        } else {
            degree == ExifInterface.ORIENTATION_ROTATE_90 || degree == ExifInterface.ORIENTATION_ROTATE_270
        }
    }

    private fun imageToMap(model: IChooserModel): MutableMap<String, Any?> {
        val mime = model.mimeType ?: MediaChooserHelper.getMimeType(model.filePath)
        val properties = mutableMapOf<String, Any?>(
            "id" to model.id,
            "type" to 1,
            "local_path" to model.filePath,
            "mime" to mime,
            "size" to model.fileSize
        )
        // The returned triple holds width, height and rotation in that order; for a rotated
        // result, width and height are swapped below.
        val info = MediaChooserHelper.getMediaSizeAndRotation(model.filePath, 1, model.width, model.height)

        if (isRotated(1, info.third)) {
            properties["width"] = info.second
            properties["height"] = info.first
        } else {
            properties["width"] = info.first
            properties["height"] = info.second
        }

        return properties
    }

    private fun videoToMap(model: IChooserModel): MutableMap<String, Any?> {
        val mime = model.mimeType ?: MediaChooserHelper.getMimeType(model.filePath)
        val properties = mutableMapOf<String, Any?>(
            "id" to model.id,
            "type" to 0,
            "local_path" to model.filePath,
            "mime" to mime,
            "size" to model.fileSize,
            "duration" to model.duration
        )
        val info = MediaChooserHelper.getMediaSizeAndRotation(model.filePath, 0, model.width, model.height)

        // Example: a video reported as 1920 by 1080 with rotation 90 is sent as width 1080 and
        // height 1920.
        if (isRotated(0, info.third)) {
            properties["width"] = info.second
            properties["height"] = info.first
        } else {
            properties["width"] = info.first
            properties["height"] = info.second
        }

        // The thumbnail is made at the unrotated size from info; when the helper returns null, the
        // model's own thumbnail is used instead.
        val cover = MediaChooserHelper.createVideoThumbnail(activityRef?.get(), model.filePath, info.first, info.second)

        properties["cover"] = cover ?: model.thumbnail

        return properties
    }

    /**
     * Keeps the input order, so index i of the result describes model i.
     */
    private fun MutableList<IChooserModel>.toMediaMaps(): MutableList<MutableMap<String, Any?>> {
        val list = mutableListOf<MutableMap<String, Any?>>()

        forEach {
            list.add(it.toMediaMap())
        }

        return list
    }
}
