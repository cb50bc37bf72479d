/*
 * Shows a camera preview behind a form where the user edits a room title and creates a live room,
 * then enters that room and closes once it is entered. When the surface exists and camera
 * permission is held, the view model is told, and its cameraFacing value opens a camera. Opening a
 * camera sets focus and preview size, scales the view, sets orientation, starts the preview and
 * schedules one autofocus. Submitting stamps startTimeMillis and calls createRoom; createRoomState
 * drives the loading dialog and result report, and createRoomResponse stores roomId and calls
 * enterRoom. The camera field is shared by every camera path and is released whenever the surface
 * is destroyed or the camera switches.
 */
package com.bytedance.ep.m_live_broadcast

import android.Manifest
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_live_broadcast.listener.NoOpLiveBroadcastListener
import com.bytedance.ep.m_live_broadcast.constant.LoadStatus
import com.bytedance.ep.m_live_broadcast.dialog.LiveBroadcastCreateLoadingDialog
import com.bytedance.ep.m_live_broadcast.util.LiveEventReporter
import com.bytedance.ep.m_live_broadcast.viewmodel.LiveBroadcastStartVM
import com.bytedance.ep.uikit.base.BaseActivity
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.utils.SoftInputUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.ep.utils.permission.StandardPermissionChecker
import com.bytedance.module.base.fix.EventBusFix
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.drariza.scene.base.extension.showDialogSafely
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.permission.PermissionHelper2
import com.ss.android.permission.callback.PermissionRequester
import edu.drariza.common.RoomInfo
import kotlin.math.max

@RouteUri("/live/start")
class LiveBroadcastStartActivity : BaseActivity() {

    private val viewModel: LiveBroadcastStartVM by viewModels()

    /**
     * The only open camera handle; null before a camera opens, after a failed open and after
     * release.
     */
    private var camera: Camera? = null

    private var roomId = ""
    /**
     * Set on submit and subtracted in reportCreateResult, so the reported duration runs from the
     * submit tap to the create result.
     */
    private var startTimeMillis = 0L

    /**
     * Lazy so one listener instance is passed to enterRoom; it finishes this activity once the
     * room is entered.
     */
    private val classroomListener by lazy {
        object : NoOpLiveBroadcastListener() {
            override fun onRoomEntered(room: RoomInfo) {
                super.onRoomEntered(room)
                finish()
            }
        }
    }

    /**
     * One dialog instance, reused for every LOADING state and dismissed on SUCCESS or FAIL.
     */
    private val loadingDialog by lazy {
        LiveBroadcastCreateLoadingDialog()
    }

    private val permissionChecker: StandardPermissionChecker by lazy(LiveBroadcastStartActivityStandardPermissionCheckerClosure2)

    /**
     * Read once, on first use. The class loader is set before any value is read so its contents
     * unparcel with the loader of the context BadParcelableCrashOptimizer returns; with no context
     * the bundle keeps its default loader.
     */
    private val logExtra by lazy {
        intent.getBundleExtra("log_extra")?.also {
            val context = BadParcelableCrashOptimizer.getContext()
            if (context != null) {
                it.classLoader = context.classLoader
            }
        }
    }

    /**
     * Read from the bundle on every access; null when the intent carries no log_extra bundle.
     */
    private val conversationId: String?
        get() = logExtra?.getString("from_conversation_id")

    private val conversationType: String?
        get() = logExtra?.getString("from_conversation_type")

    private fun reportCreateRequest() {
        LiveEventReporter.reportLiveStart(
            conversationId,
            conversationType,
            roomId
        )
    }

    private fun reportCreateResult(success: Boolean) {
        LiveEventReporter.reportCreateRoomStatus(
            conversationId,
            conversationType,
            roomId,
            System.currentTimeMillis() - startTimeMillis,
            success
        )
    }

    private fun openCamera(cameraId: Int) {
        // A failed open is only logged and leaves camera null, so parameters and preview are
        // skipped and later callers see no camera.
        camera = try {
            Camera.open(cameraId)
        } catch (e: Exception) {
            Logger.e(
                "log_tag_live_broadcast",
                "LiveBroadcastStartActivity.openCamera -> Open camera failed with exception:$e"
            )
            null
        }?.also {
            setCameraParameters(it)
            startCameraPreview(it, cameraId)
        }
    }

    private fun setCameraDisplayOrientation(camera: Camera, cameraId: Int) {
        val info: Camera.CameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Example: back camera mounted at 90 with the display at 0 gives (90 - 0 + 360) % 360 =
        // 90; front camera at 270 with display at 0 gives (360 - 270) % 360 = 90.
        val result = if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360  // compensate the mirror
        } else {
            (info.orientation - degrees + 360) % 360
        }

        camera.setDisplayOrientation(result)
    }

    @Suppress("DEPRECATION")
    private fun setCameraParameters(camera: Camera) {
        try {
            // Parameters are fetched, edited and written back in one go; if any step throws, the
            // rest is skipped and only a log entry remains, though setPreviewScale may already
            // have run.
            val parameters = camera.parameters
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            // Camera sizes are landscape while the surface is portrait, so the surface height is
            // passed as the target for the size's width.
            findBestPreviewSize(
                parameters.supportedPreviewSizes,
                previewSurface.height,
                previewSurface.width
            )?.let { size ->
                parameters.setPreviewSize(size.width, size.height)
                setPreviewScale(size)
            }
            camera.parameters = parameters
        } catch (e: Exception) {
            Logger.e(
                "log_tag_live_broadcast",
                "LiveBroadcastStartActivity.setCameraParameters -> Setup camera parameters failed with exception:$e"
            )
        }
    }

    private fun startCameraPreview(camera: Camera, cameraId: Int) {
        try {
            camera.setPreviewDisplay(previewSurface.holder)
            setCameraDisplayOrientation(camera, cameraId)
            camera.startPreview()
            // Runs once, three seconds after the preview starts, on the surface's handler;
            // autoFocusCamera reads the camera field then, so a camera released in the meantime is
            // skipped.
            previewSurface.postDelayed(::autoFocusCamera, 3000)
        } catch (e: Exception) {
            Logger.e(
                "log_tag_live_broadcast",
                "LiveBroadcastStartActivity.startPreview -> Start preview failed with exception:$e"
            )
        }
    }

    /**
     * Checks indexes 0 to count minus one and returns true at the first camera whose facing
     * matches; with no cameras it returns false.
     */
    private fun hasCameraFacing(facing: Int): Boolean {
        val cameraInfo = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()
        var index = 0
        if (numberOfCameras > 0) {
            do {
                val nextIndex = index + 1
                Camera.getCameraInfo(index, cameraInfo)
                if (cameraInfo.facing == facing) {
                    return true
                }
                if (nextIndex >= numberOfCameras) {
                    break
                }
                index = nextIndex
            } while (true)
        }
        return false
    }

    /**
     * Scales the view so the preview covers it around the centre. Example: surface 1080x1920 with
     * size 1440x1080 gives preview 1080x1440, scale = max(1.0, 1.333) = 1.333, so scaleX = 1.333
     * and scaleY = 1.0.
     */
    private fun setPreviewScale(size: Camera.Size) {
        previewSurface.run {
            val width = width.toFloat()
            val height = height.toFloat()
            val previewWidth = size.height.toFloat()
            val previewHeight = size.width.toFloat()
            val scale = max(width / previewWidth, height / previewHeight)

            pivotX = width / 2
            pivotY = height / 2
            scaleX = previewWidth * scale / width
            scaleY = previewHeight * scale / height
        }
    }

    private fun autoFocusCamera() {
        camera?.run {
            cancelAutoFocus()
            autoFocus(null)
        }
    }

    /**
     * Looks the view up on every access; nothing is cached.
     */
    private inline val previewSurface: SurfaceView
        get() = findViewById(R.id.preview_surface_view)

    /**
     * Each getter calls findViewById on every access.
     */
    private val room_id_input: EditText get() = findViewById(R.id.room_id_input)
    private val back_view: View get() = findViewById(R.id.back_view)
    private val start_view: View get() = findViewById(R.id.start_view)
    private val submit_view: View get() = findViewById(R.id.submit_view)
    private val avatar_view: SimpleDraweeView get() = findViewById(R.id.avatar_view)

    /**
     * When the camera permission is already held, onGranted runs at once; otherwise the request
     * goes through PermissionHelper2.
     */
    private fun requestCameraPermission(onGranted: () -> Unit) {
        if (permissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            onGranted()
        } else {
            PermissionHelper2.with(this).request(object : PermissionRequester {
                override fun requestPermissions(vararg permissions: String?) {
                    Logger.e(
                        "log_tag_live_broadcast",
                        "LiveBroadcastStartActivity.setupCamera -> The camera permission is denied."
                    )
                }

                override fun requestDeniedPermissions(vararg permissions: String?) {
                    onGranted.invoke()
                }
            }, Manifest.permission.CAMERA)
        }
    }

    private fun findBestPreviewSize(
        sizeList: List<Camera.Size>,
        targetHeight: Int,
        targetWidth: Int
    ): Camera.Size? {
        // Example: a 1080x1920 surface gives 1920 / 1080 = 1.777, so a 1280x720 size matches it
        // with a difference of 0.
        val targetRatio = targetHeight.toFloat() / targetWidth.toFloat()
        var bestSize: Camera.Size? = null
        var minDiff = Float.MAX_VALUE
        for (currentSize:Camera.Size in sizeList) {
            // An exact match ends the search at once; otherwise the size with the smallest ratio
            // difference wins, the earliest one on ties. An empty list returns null, which leaves
            // the preview size unchanged.
            if (currentSize.width == targetHeight && currentSize.height == targetWidth) {
                bestSize = currentSize
                break
            }
            val currentRatio = currentSize.width.toFloat() / currentSize.height.toFloat()
            val currentDiff = Math.abs(currentRatio - targetRatio)
            if (currentDiff < minDiff) {
                minDiff = currentDiff
                bestSize = currentSize
            }
        }
        return bestSize
    }

    private fun observeViewModel() {
        viewModel.createRoomState().observe(this, { loadState ->
            when (loadState.status) {
                LoadStatus.LOADING -> {
                    // The title comes from the state's message each time the dialog is shown.
                    loadingDialog.also {
                        it.setTitle(loadState.message)
                        showDialogSafely(it, supportFragmentManager, "LiveBroadcastCreateLoadingDialog")
                    }
                }
                LoadStatus.SUCCESS -> {
                    loadingDialog.dismissAllowingStateLoss()
                    reportCreateResult(true)
                }
                LoadStatus.FAIL -> {
                    loadingDialog.dismissAllowingStateLoss()
                    ToastUtils.showToast(this, R.string.create_room_failed)
                    reportCreateResult(false)
                }
                else -> {}
            }
        })

        viewModel.cameraFacing().observe(this, { facing ->
            if (hasCameraFacing(facing)) {
                // The old camera is stopped and released before the next one opens, since
                // android.hardware.Camera allows one open client per camera.
                camera?.run {
                    stopPreview()
                    release()
                }
                camera = null
                openCamera(facing)
            }
        })

        viewModel.createRoomResponse().observe(this, { response ->
            roomId = response.roomId.toString()
            Bundle().also { bundle ->
                bundle.putString("room_id", roomId)
                // Keys from logExtra are copied after room_id, so a room_id key in logExtra
                // replaces the value put above.
                logExtra?.let { bundle.putAll(it) }
                viewModel.enterRoom(
                    context = this,
                    roomId = roomId,
                    listener = classroomListener,
                    extra = bundle
                )
            }
            reportCreateRequest()
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.live_broadcast_start
    }

    private fun initListener() {
        previewSurface.setOnClickListener {
            camera?.run {
                cancelAutoFocus()
                autoFocus(null)
            }
        }
        // Enter is consumed on both key down and up, so it hides the keyboard and never reaches
        // the text field.
        room_id_input.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                SoftInputUtil.hideSoftInput(room_id_input)
                true
            } else {
                false
            }
        }
        back_view.setOnClickListener {
            finish()
        }
        start_view.setOnClickListener {
            requestCameraPermission {
                viewModel.turnCamera()
                reportStartClick()
            }
        }
        // Nothing happens when no account service or current user is available; startTimeMillis is
        // then left as it was.
        submit_view.setOnClickListener {
            ServiceManager.getService(IAccountService::class.java)?.getCurUser()?.let { accountUser ->
                startTimeMillis = System.currentTimeMillis()
                viewModel.createRoom(
                    roomTitle = room_id_input.text.toString(),
                    avatarUrl = accountUser.avatarUrl
                )
            }
        }
        previewSurface.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            // Releases the camera whenever the surface goes away, so the next surfaceCreated
            // starts from a null camera.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                camera?.run {
                    stopPreview()
                    release()
                }
                camera = null
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // The view model is only told the surface exists once the permission path calls
                // back; it then drives cameraFacing, which opens the camera.
                requestCameraPermission {
                    viewModel.onSurfaceCreated()
                }
            }
        })
    }

    private fun initUserView() {
        // With no current user the avatar stays empty and the title keeps its layout text.
        ServiceManager.getService(IAccountService::class.java)?.getCurUser()?.let { accountUser ->
            avatar_view.setImageURI(accountUser.avatarUrl)
            room_id_input.run {
                setText(getString(R.string.default_room_title, accountUser.userName))
                // Puts the cursor after the prefilled title.
                setSelection(text.length)
            }
        }
    }

    private fun reportPageShow() {
        LiveEventReporter.reportSettingsPageShow(
            conversationId,
            conversationType
        )
    }

    private fun reportStartClick() {
        LiveEventReporter.reportTurnCameraClick(conversationId, conversationType)
    }

    /**
     * Listeners and the surface callback are registered before the observers are added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusFix.attach(this)
        initUserView()
        initListener()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only the first.
        reportPageShow()
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }
}
