/*
 * Drives a single Camera2 still capture through numbered messages that handleMessage handles one
 * at a time: open the camera, create request builders, size the image readers, create the session,
 * start the preview, capture, then close. Camera and session state callbacks run on the main
 * handler and hand their objects back through SyncFuture fields, which later messages read with
 * get(). Each finished JPEG arrives in PhotoSaveListener. It is paired with one queued capture
 * result, and its bytes go to the callback. When the task queue is empty, the main handler
 * releases everything. Any exception while handling a message also releases everything and reports
 * onError2.
 */
package com.edu.classroom.courseware.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.thread.NamedThreadFactory
import com.edu.classroom.courseware.api.CoursewareState
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/**
 * The still-capture path uses camera2, which needs API 21. The session callbacks further down
 * carry their own API 23 annotation.
 */
@RequiresApi(21)
class TakePhotoHelper(private val context: Context) : Handler.Callback {
    /**
     * Receives every outcome. onError2 gets the message code that failed, or the last handled code
     * for image errors, and onPermissionDenied fires instead of opening the camera.
     */
    interface TakePhotoCallback {
        fun onCameraClosed(message: String)
        fun onError2(message: String, msgCode: Int?)
        fun onAllTasksFinished()
        fun onPhotoCaptured(data: ByteArray?)
        fun onPermissionDenied()
    }

    private var callback: TakePhotoCallback? = null
    private var captureMode: CoursewareState = CoursewareState.EmptyState

    /**
     * Value object for one capture request. Two tasks are equal only when the id, the facing flag,
     * the width and the height all match.
     */
    class CaptureTask {
        private var taskId: Long = 0
        private var isFront = false
        private var width: Int = 0
        private var height: Int = 0

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is CaptureTask -> false
                taskId != other.taskId -> false
                isFront != other.isFront -> false
                width != other.width -> false
                height != other.height -> false
                else -> true
            }
        }

        /**
         * Folds the four fields with the usual 31 multiplier, so equal tasks hash alike.
         */
        override fun hashCode(): Int {
            var result = taskId.hashCode()
            result = 31 * result + (if (isFront) 1 else 0)
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return "CaptureTask(taskId=$taskId, isFront=$isFront, with=$width, height=$height)"
        }
    }
    /**
     * PhotoSaveListener polls one entry for each delivered photo. An empty queue is what triggers
     * the final release.
     */
    private var taskQueue = LinkedList<CaptureTask>()

    private val cameraManager: CameraManager by lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Characteristics are read when msgOpenCamera runs. getCharacteristicsById serves them back by
     * id once the device has opened.
     */
    private var cameraCharacteristics: CameraCharacteristics? = null

    private var otherCameraCharacteristics: CameraCharacteristics? = null

    private val orientationListener : DeviceOrientationListener by lazy {
        DeviceOrientationListener(context)
    }

    private var captureRequestBuilder: CaptureRequest.Builder? = null

    private var previewRequestBuilder: CaptureRequest.Builder? = null

    /**
     * Set by SessionStateCallback on the main thread and read by later messages, so the field is
     * volatile. msgCreateSession replaces it each time.
     */
    @Volatile
    private var sessionFuture: SyncFuture<CameraCaptureSession>? = null

    @Volatile
    private var cameraCharacteristicsFuture: SyncFuture<CameraCharacteristics>? = null

    /**
     * Recreated by each msgOpenCamera and nulled by realCloseCamera. After that, messages that
     * read it see null and skip their work.
     */
    @Volatile
    private var cameraDeviceFuture: SyncFuture<CameraDevice>? = null
    private var cameraId: String? = null
    private var otherCameraId: String? = null

    /**
     * Cleared by stopBackgroundThread. The image listeners are registered on this handler, so they
     * stop once the thread quits.
     */
    private var backgroundThread : HandlerThread? = null
    private var backgroundHandler: Handler? = null

    /**
     * Holds the JPEG output with room for a single image, so each image must be closed before the
     * next one can be acquired.
     */
    private var jpegImageReader: ImageReader? = null
    private var jpegSurface: Surface? = null

    /**
     * An optional YUV stream that receives both the preview frames and the capture. It is only
     * created when the stream map supports YUV_420_888.
     */
    private var yuvImageReader: ImageReader? = null
    private var yuvSurface: Surface? = null

    /**
     * Message codes for handleMessage. msgAllTaskFinish is only handled by
     * MainThreadHandlerCallback, on the main looper.
     */
    private val msgOpenCamera = 1
    private val msgCloseCamera = 2
    private val msgCloseSession = 4
    private val msgCreateSession = 3
    private val msgStartPreview = 6
    private val msgStopPreview = 7
    private val msgTakePhoto = 8
    private val msgCaptureImage = 9
    private val msgCreateRequestBuilders = 12
    private val msgAllTaskFinish = 13

    /**
     * Receives the camera, session and capture callbacks, plus the all-tasks-finished message.
     */
    private val mainHandler: Handler = Handler(
        Looper.getMainLooper(),
        MainThreadHandlerCallback()
    )

    private val executor: Executor = Executors.newSingleThreadExecutor(
        NamedThreadFactory("TakePhotoHelper")
    )

    /**
     * CaptureImageStateCallback puts one result per capture. PhotoSaveListener takes one per JPEG,
     * which pairs each image with its result in order.
     */
    private val captureResultQueue: BlockingQueue<CaptureResult> = LinkedBlockingDeque()

    private val imageSaveListener = PhotoSaveListener()

    // what of the last handled message, reported with image errors
    private var lastMessageWhat: Int? = null

    /**
     * Rounds the device angle to a quarter turn and negates it for a front lens, then adds the
     * sensor angle modulo 360. For example, sensor 90 and angle 100 give (100+45)/90*90 = 90, so a
     * back lens gets (90+90+360)%360 = 180 and a front lens gets (90-90+360)%360 = 0.
     */
    private fun getJpegOrientation(
        cameraCharacteristics: CameraCharacteristics,
        deviceAngle: Int
    ): Int {
        // The listener reports this value while the device lies flat or before it has a reading,
        // so no rotation is applied.
        if (deviceAngle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0
        }
        // The non-null assertion throws if the key is absent. handleMessage catches that and
        // releases everything.
        val sensorOrientation = cameraCharacteristics[CameraCharacteristics.SENSOR_ORIENTATION]!!
        CoursewareLogger.INSTANCE.debug(
            "getJpegOrientation sensorOrientation=" + sensorOrientation + " , deviceOrientation=" + deviceAngle)
        // Round device orientation to a multiple of 90
        var deviceOrientation = (deviceAngle + 45) / 90 * 90
        // Reverse device orientation for front-facing cameras
        val facingFront =
            cameraCharacteristics[CameraCharacteristics.LENS_FACING] == CameraCharacteristics.LENS_FACING_FRONT
        if (facingFront) {
            deviceOrientation = -deviceOrientation
        }
        // Calculate desired JPEG orientation relative to camera orientation to make
        // the image upright relative to the device orientation
        return (sensorOrientation + deviceOrientation + 360) % 360
    }

    /**
     * Looks up the sizes the stream map offers for ImageReader output. A missing map gives null
     * here, and the caller's !! then throws inside handleMessage.
     */
    private fun chooseOutputSize(
        characteristics: CameraCharacteristics,
        imageReaderClass: Class<ImageReader>,
        width: Int,
        height: Int
    ): Size? {
        val map = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
        val parentList = map?.getOutputSizes(imageReaderClass)
        parentList?.let {
            return chooseBestSize(it, width, height)
        }
        return chooseBestSize(parentList, width, height)
    }

    /**
     * Returns the first size, in array order, that matches the requested aspect ratio exactly and
     * fits within the width and height. Failing that, it returns the first size that merely fits,
     * and failing that, the first entry. For a 1920x1080 request over [4032x3024, 1920x1080,
     * 1280x720], 4032x3024 has ratio 1.33, so 1920x1080 wins.
     */
    private fun chooseBestSize(
        parentList: Array<Size>?,
        width: Int,
        height: Int
    ): Size? {
        // Float division is used, so 1920/1080 and 1280/720 both give the same 1.777… and compare
        // equal.
        val ratio = width.toFloat() / height
        parentList?.let { sizes ->
            for (size in sizes) {
                if (size.width.toFloat() / size.height == ratio && size.height <= height && size.width <= width) {
                    return size
                }
            }
            // 所有sizes都没有匹配的话，只选分辨率
            for (size in sizes) {
                if (size.height <= height && size.width <= width) {
                    return size
                }
            }
        }
        // When nothing fits, the first offered size is returned, even if it is larger than
        // requested.
        if (parentList != null) {
            return parentList[0]
        }
        return null
    }

    /**
     * Each message does one step, and the steps depend on each other. msgCreateSession needs the
     * JPEG surface from msgTakePhoto, and msgStartPreview needs the builders from
     * msgCreateRequestBuilders. Run out of order, a !! throws, which is caught below, releases
     * everything and reports the failing code.
     */
    override fun handleMessage(msg: Message?): Boolean {
        CoursewareLogger.INSTANCE.debug("Camera Handle message: " + msg?.what)
        try {
            // Saved before dispatch, so an image error later reports which message ran last.
            lastMessageWhat = msg?.what
            when (msg?.what) {
                msgOpenCamera -> {
                    // New futures are made before openCamera, so the onOpened callback fills the
                    // futures for this open and not for an older one.
                    cameraDeviceFuture = SyncFuture()
                    cameraCharacteristicsFuture = SyncFuture()
                    // msg.obj must hold the camera id. A null or empty id reports an error and
                    // quits the background thread without opening anything.
                    val cameraId = msg.obj as String?
                    if (cameraId.isNullOrEmpty()) {
                        CoursewareLogger.INSTANCE.debug("MSG_OPEN_CAMERA: cameraId is empty")
                        callback?.onError2(
                            "MSG_OPEN_CAMERA: cameraId is empty",
                            msgOpenCamera
                        )
                        stopBackgroundThread()
                    } else {
                        this.cameraId = cameraId
                        cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                        val openCameraCallback = CameraStateCallback()
                        // Without the CAMERA permission nothing is opened. The thread is stopped
                        // and the denial is reported.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // The listener starts here so that a device angle is known by the time
                            // msgCaptureImage sets the JPEG orientation.
                            orientationListener.enable()
                            cameraManager.openCamera(
                                cameraId,
                                openCameraCallback,
                                mainHandler
                            )
                        } else {
                            callback?.onPermissionDenied()
                            stopBackgroundThread()
                            // 只有权限异常时才上报这个埋点，权限正常但报错另有错误码
                            QualityMonitor.reportTakePhotoAborted()
                        }
                    }
                }
                // Waits on the device future filled by onOpened. A null device leaves both
                // builders unset.
                msgCreateRequestBuilders -> {
                    val cameraDevice = cameraDeviceFuture?.get()
                    CoursewareLogger.INSTANCE.debug(
                        "MSG_CREATE_REQUEST_BUILDERS : " + cameraDevice?.hashCode())
                    if (cameraDevice != null) {
                        previewRequestBuilder =
                            cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                        captureRequestBuilder =
                            cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                    }
                }
                // arg1 and arg2 carry the requested width and height. The chosen size is used for
                // both the JPEG reader and the YUV reader.
                msgTakePhoto -> {
                    val characteristics = cameraCharacteristicsFuture?.get()
                    val imageRequestBuilder = captureRequestBuilder
                    if (characteristics != null && imageRequestBuilder != null) {
                        val width = msg.arg1
                        val height = msg.arg2
                        val selectedSize = chooseOutputSize(
                            characteristics, ImageReader::class.java,
                            width, height
                        )!!
                        CoursewareLogger.INSTANCE.info(
                            "takePhoto passed Width Param ：" + width
                                    + "    takePhoto passed Height Param ：" + height
                                    + "    takePhoto Width Param :" + selectedSize.width
                                    + "    takePhoto Height Param :" + selectedSize.height
                                    + "    "
                        )
                        // Only one JPEG can be held at a time. PhotoSaveListener closes each one,
                        // which frees the slot.
                        jpegImageReader =
                            ImageReader.newInstance(
                                selectedSize.width,
                                selectedSize.height,
                                ImageFormat.JPEG,
                                1
                            )
                        jpegImageReader?.setOnImageAvailableListener(
                            imageSaveListener,
                            backgroundHandler
                        )
                        jpegSurface = jpegImageReader?.surface
                        val map =
                            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        // The YUV reader holds three images, and DiscardingImageListener keeps
                        // returning them so the repeating preview never runs out of buffers.
                        if (map?.isOutputSupportedFor(ImageFormat.YUV_420_888) == true) {
                            yuvImageReader =
                                ImageReader.newInstance(
                                    selectedSize.width,
                                    selectedSize.height,
                                    ImageFormat.YUV_420_888,
                                    3
                                )
                            yuvImageReader?.setOnImageAvailableListener(
                                DiscardingImageListener(),
                                backgroundHandler
                            )
                            yuvSurface = yuvImageReader?.surface
                        }
                    }
                }
                // The JPEG surface is required. The YUV surface is added only if msgTakePhoto
                // created it, and onConfigured fills the new session future.
                msgCreateSession -> {
                    val stateCallback = SessionStateCallback()
                    sessionFuture = SyncFuture()
                    val cameraDevice = cameraDeviceFuture?.get()
                    val surfaceList = mutableListOf<Surface>()
                    surfaceList.add(jpegSurface!!)
                    yuvSurface?.let { surfaceList.add(it) }
                    cameraDevice?.createCaptureSession(
                        surfaceList,
                        stateCallback,
                        mainHandler
                    )
                }
                // Adds the YUV target to both builders, then repeats the preview request. Without
                // a YUV surface, no preview is started.
                msgStartPreview -> {
                    val cameraDevice = cameraDeviceFuture?.get()
                    val session = sessionFuture?.get()
                    val previewBuilder = previewRequestBuilder!!
                    val cameraBuilder = captureRequestBuilder!!
                    if (cameraDevice != null && session != null && yuvSurface != null) {
                        previewBuilder.addTarget(yuvSurface!!)
                        cameraBuilder.addTarget(yuvSurface!!)
                        val previewRequest = previewBuilder.build()
                        session.setRepeatingRequest(
                            previewRequest,
                            PreviewCaptureCallback(),
                            mainHandler
                        )
                        CoursewareLogger.INSTANCE.debug("MSG_START_PREVIEW: session=" + session.hashCode())
                    }
                }
                // Reads the current session and stops its repeating preview. Nothing happens when
                // there is no session.
                msgStopPreview -> {
                    val currentSession = sessionFuture?.get()
                    currentSession?.stopRepeating()
                }
                // Builds a single still capture. Its result goes to captureResultQueue, and its
                // JPEG goes to PhotoSaveListener.
                msgCaptureImage -> {
                    val characteristics = cameraCharacteristicsFuture?.get()
                    val currentSession = sessionFuture?.get()
                    val builder = captureRequestBuilder
                    val imageReaderSurface = jpegSurface
                    if (currentSession != null && builder != null &&
                        imageReaderSurface != null && characteristics != null
                    ) {
                        // The latest reading from the listener, which stays at 0 until the first
                        // orientation event.
                        val deviceOrientation = orientationListener.getOrientation()
                        val needFlash = when (captureMode) {
                            is CoursewareState.EmptyState -> {
                                false
                            }
                        }
                        val jpegOrientation =
                            getJpegOrientation(characteristics, deviceOrientation)
                        builder.set(CaptureRequest.JPEG_ORIENTATION,
                            jpegOrientation)
                        CoursewareLogger.INSTANCE.debug("MSG_CAPTURE_IMAGE orientation $jpegOrientation")
                        // Sets the JPEG quality to 100, the top of the byte range the key accepts.
                        builder.set(CaptureRequest.JPEG_QUALITY, 100.toByte())
                        builder.addTarget(imageReaderSurface)
                        if (yuvSurface != null) {
                            builder.addTarget(yuvSurface!!)
                        }
                        // The builder is reused, so targets and keys added before stay in place
                        // for later captures.
                        val captureRequests = builder.build()
                        currentSession.capture(
                            captureRequests,
                            CaptureImageStateCallback(),
                            mainHandler
                        )
                    }
                }
                // Closes the device and nulls its future. The background thread keeps running.
                msgCloseCamera -> {
                    realCloseCamera()
                }
                // Closing the session leads to SessionStateCallback.onClosed, which sets the
                // future again.
                msgCloseSession -> {
                    val session = sessionFuture?.get()
                    session?.close()
                }
            }
        } catch (e: Exception) {
            // Releases everything before reporting, so the callback sees a closed camera and a
            // stopped thread.
            releaseAll()
            callback?.onError2("Camera handleMessage error: ${e.message} , message: ${msg?.what} " ,
                msg?.what)
        }
        CoursewareLogger.INSTANCE.debug("Camera Handle message: ${msg?.what} done")

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false
    }

    /**
     * Uses the given device, or else the one the future holds, then nulls the future so later
     * messages skip their device work.
     */
    private fun realCloseCamera(device: CameraDevice? = null) {
        val camera = device ?: cameraDeviceFuture?.get()
        camera?.close()
        CoursewareLogger.INSTANCE.info("realCloseCamera :" + (camera?.hashCode() ?: 0))
        cameraDeviceFuture = null
    }

    /**
     * Closes the camera, quits the background thread, stops orientation updates, closes both
     * readers and drops all pending tasks. It is reached from a failing message, a failing image,
     * a device disconnect or error, and the final all-tasks message.
     */
    private fun releaseAll() {
        realCloseCamera()
        stopBackgroundThread()
        orientationListener.disable()
        jpegImageReader?.close()
        yuvImageReader?.close()
        taskQueue.clear()
        CoursewareLogger.INSTANCE.debug("releaseAll camera")
    }

    private fun stopBackgroundThread() {
        // HandlerThread.quit discards pending messages, so any steps still queued never run.
        backgroundThread?.quit()
        backgroundThread = null
        backgroundHandler = null
        CoursewareLogger.INSTANCE.debug("Camera thread quit")
    }

    /**
     * The message is posted to the main looper rather than handled inline.
     * MainThreadHandlerCallback therefore checks the queue again before releasing.
     */
    fun notifyAllTasksFinish() {
        mainHandler.sendEmptyMessage(msgAllTaskFinish)
    }

    /**
     * Runs on the main handler for each still capture.
     */
    private inner class CaptureImageStateCallback :
        CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
            // Queues the result, which wakes a PhotoSaveListener blocked in take().
            captureResultQueue.put(result)
            CoursewareLogger.INSTANCE.debug("CaptureImageStateCallback  onCaptureCompleted")
        }

        override fun onCaptureStarted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            timestamp: Long,
            frameNumber: Long
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
            CoursewareLogger.INSTANCE.debug("CaptureImageStateCallback  onCaptureStarted")
        }
    }

    /**
     * All device callbacks run on the main handler given to openCamera.
     */
    private inner class CameraStateCallback : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            CoursewareLogger.INSTANCE.debug("CameraStateCallback  onOpened camera : " + device.hashCode() + "  cameraDeviceFuture  : " + cameraDeviceFuture?.hashCode())
            // Sets the device future, then the characteristics future, using the id the opened
            // device reports.
            cameraDeviceFuture?.set(device)
            if (cameraCharacteristicsFuture != null) {
                cameraCharacteristicsFuture?.set(
                    getCharacteristicsById(
                        device.id
                    )
                )
            }
        }

        /**
         * The device is stored first, so the realCloseCamera call inside releaseAll gets this
         * device and closes it.
         */
        override fun onDisconnected(device: CameraDevice) {
            CoursewareLogger.INSTANCE.debug("CameraStateCallback  onDisconnected camera : " + device.hashCode().toString() + "  is main :  " + (Looper.myLooper() == Looper.getMainLooper()).toString())
            cameraDeviceFuture?.set(device)
            releaseAll()
            QualityMonitor.reportTakePhotoDenied()
        }

        /**
         * Handled the same way as a disconnect, but reported as a timeout.
         */
        override fun onError(camera: CameraDevice, error: Int) {
            CoursewareLogger.INSTANCE.debug("CameraStateCallback  onError camera : $camera    error : $error ")
            cameraDeviceFuture?.set(camera)
            releaseAll()
            QualityMonitor.reportTakePhotoTimedOut()
        }

        /**
         * Forwards the close to the callback.
         */
        override fun onClosed(device: CameraDevice) {
            CoursewareLogger.INSTANCE.debug("CameraStateCallback  onClosed camera : " + device.hashCode() + " ")
            callback?.onCameraClosed("CameraStateCallback  onClosed camera : $device ")
        }

        /**
         * Matches the given id against the two stored ids and returns that camera's
         * characteristics, or null when neither matches.
         */
        private fun getCharacteristicsById(
            cameraIdInput: String?
        ): CameraCharacteristics? {
            return if (cameraIdInput == cameraId) {
                cameraCharacteristics
            } else if (cameraIdInput == otherCameraId) {
                otherCameraCharacteristics
            } else {
                null
            }
        }

    }

    /**
     * Every outcome, including a failed configuration, sets the session future. The session is
     * passed along either way.
     */
    private inner class SessionStateCallback :
        CameraCaptureSession.StateCallback() {
        @RequiresApi(23)
        override fun onConfigured(session: CameraCaptureSession) {
            sessionFuture?.set(session)
            CoursewareLogger.INSTANCE.debug("SessionStateCallback  onConfigured session : " + session.hashCode() + "  avalible : " + (Build.VERSION.SDK_INT >= 23 && session.isReprocessable))
        }

        @RequiresApi(23)
        override fun onConfigureFailed(session: CameraCaptureSession) {
            // The session is set even on failure, so later messages get a session object rather
            // than null.
            sessionFuture?.set(session)
            CoursewareLogger.INSTANCE.debug("SessionStateCallback  onConfigureFailed session : " + session.hashCode() + " avalible : " + (Build.VERSION.SDK_INT >= 23 && session.isReprocessable))
        }

        override fun onClosed(session: CameraCaptureSession) {
            sessionFuture?.set(session)
            CoursewareLogger.INSTANCE.debug(
                "SessionStateCallback  onClosed session : " + session.hashCode() + "     fuck : " + sessionFuture?.get()?.hashCode()
            )
        }
    }

    /**
     * Acquires and closes each YUV frame at once, so the three-image reader never fills up.
     */
    private class DiscardingImageListener :
        ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(reader: ImageReader) {
            val image = reader.acquireNextImage()
            image?.use {
                // The frame is only acquired and closed
            }
        }
    }

    /**
     * Runs on the background handler. Each JPEG is turned into a byte array for the callback, and
     * one task is consumed.
     */
    private inner class PhotoSaveListener :
        ImageReader.OnImageAvailableListener {
        private val mSimpleDateFormat =
            SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())

        private val mPhotoFilePath: String =
            (Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString()
                    + "/cpl_Camera")

        override fun onImageAvailable(reader: ImageReader) {
            try {
                val mImage = reader.acquireNextImage()
                // BlockingQueue.take blocks this thread until onCaptureCompleted, on the main
                // thread, puts a result. Each image consumes exactly one result.
                val captureResult = captureResultQueue.take()
                if (mImage != null && captureResult != null) {
                    // The image is closed by use, which frees the single JPEG slot for the next
                    // capture.
                    mImage.use { image ->
                        val buffer = image.planes[0].buffer
                        val data = ByteArray(buffer.remaining())
                        buffer[data]
                        callback?.onPhotoCaptured(data)
                        // Removes one task per delivered photo. When none remain, the main handler
                        // does the final release.
                        taskQueue.poll()
                        if (taskQueue.isEmpty()) {
                            notifyAllTasksFinish()
                        }
                    }
                }

            } catch (e: Exception) {
                // A failure releases everything and reports the code saved in lastMessageWhat.
                releaseAll()
                callback?.onError2("onImageAvailable error: ${e.message} ", lastMessageWhat)
            }

        }
    }

    /**
     * Keeps the last angle reported: 0 to 359, or ORIENTATION_UNKNOWN when it can't tell. It
     * starts at 0.
     */
    private class DeviceOrientationListener(context: Context) :
        OrientationEventListener(context) {
        private var orientation = 0
        fun getOrientation(): Int {
            return orientation
        }

        override fun onOrientationChanged(i: Int) {
            orientation = i
        }
    }

    /**
     * Both overrides only call the base class, so preview frames cause no work here.
     */
    private class PreviewCaptureCallback : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureStarted(session: CameraCaptureSession,
                                      request: CaptureRequest, timestamp: Long, frameNumber: Long) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
        }

        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest, result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
        }

    }

    /**
     * Handles messages posted to the main looper. Only msgAllTaskFinish has an effect.
     */
    private inner class MainThreadHandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message?): Boolean {
            CoursewareLogger.INSTANCE.debug(
                "MainThreadHandlerCallback Handle message: " + msg?.what)
            when (msg?.what) {
                msgAllTaskFinish -> {
                    CoursewareLogger.INSTANCE.debug("MSG_ALL_TASK_FINISH taskQueue.isEmpty(): " + taskQueue.isEmpty())
                    // A task added after the message was posted keeps the camera open.
                    if (!taskQueue.isEmpty()) {
                        return false
                    }
                    // Releases first, then tells the callback that every task has finished.
                    releaseAll()
                    callback?.onAllTasksFinished()
                }
            }
            CoursewareLogger.INSTANCE.debug(
                "MainThreadHandlerCallback Handle message: ${msg?.what}  done")
            return false
        }
    }

}
