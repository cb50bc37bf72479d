/*
 * Shows the teacher's local camera preview for live streaming, with a loading overlay and a flip
 * animation when the camera switches. observeStates creates the view model, matches the camera to
 * the "open_front_camera" intent extra and checks camera and microphone permissions, passing the
 * results to the view model as publishing flags. It then places each TextureView emitted by the
 * view model into the container. A camera-switch event calls the view model and plays three
 * animations in a timed sequence. When the network becomes unavailable the loading overlay is
 * shown, and any other network type hides it.
 */
package com.drariza.scene.rtc.push

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import classroom.scene.ids.LayoutIds
import classroom.scene.ids.RtcLogger
import classroom.scene.ids.WidgetIds
import com.drariza.scene.base.extension.removeFromParent
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.network_monitor.NetworkType
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.AnimatorFactory
import com.drariza.scene.base.widget.ButtonLoadingView
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.permission.PermissionCallback
import com.edu.classroom.base.permission.PermissionManager

/**
 * A null layoutId falls back to LayoutIds.layoutId.
 */
class RTCTeacherPushFragment constructor(@LayoutRes layoutId: Int? = null) : SceneComponentFragment(layoutId ?: LayoutIds.layoutId) {
    private lateinit var viewModel: RTCTeacherPushViewModel
    private var textureView: TextureView? = null
    /**
     * Tracks whether the overlay is showing, so the spinner is started or stopped only when the
     * state actually changes.
     */
    private var isLoading: Boolean = false
    /**
     * Base rotationY for the texture container; the flip angles are offsets from it, and
     * switchDefaultCamera resets the container to it.
     */
    internal var defaultTextureViewY: Float = 0f

    private var animFirst: AnimatorBuilder.AnimHandle? = null
    internal var animRotate: AnimatorBuilder.AnimHandle? = null
    internal var animSecond: AnimatorBuilder.AnimHandle? = null
    /**
     * Read from the intent extra in switchDefaultCamera, defaulting to true.
     */
    private var openFrontCamera: Boolean = true
    private val permissionAction = PermissionAction()

    override fun lateInitView() {
        super.lateInitView()
        showLoading()
        initAnims()
    }

    private fun initAnims() {
        animFirst = AnimatorFactory.create {
            together {
                duration(400)
                animate {
                    // The cover is made visible at start because its alpha animates up from 0 to
                    // 0.7.
                    onStartAction = { view!!.findViewById<View>(WidgetIds.view_rtc_cover_anim).visibility = View.VISIBLE }
                    views = listOf(view!!.findViewById<View>(WidgetIds.view_rtc_cover_anim))
                    duration = 200
                    animateAlpha(floatArrayOf(0f, 0.7f))
                    interpolator = LinearInterpolator()
                }
                animate {
                    views = listOf(view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container))
                    // Squeezes the container to half width mid-flip and back, so the turn looks
                    // like a card flipping.
                    animateScaleX(floatArrayOf(1f, 0.5f, 1.0f))
                    startDelay = 100
                    duration = 300
                    interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
                }
                animate {
                    views = listOf(view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container))
                    duration = 150
                    startDelay = 100
                    // With a base of 0 this turns 0 to 90, edge-on, ending 100 + 150 = 250 ms into
                    // the set.
                    animateRotationY(floatArrayOf(defaultTextureViewY, defaultTextureViewY + 90.0f))
                    interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
                    // The jump to base + 270 is invisible while edge-on, and it lets animRotate
                    // continue from 270 to 360, which looks the same as the base angle.
                    onEndAction = {
                        view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container).rotationY = defaultTextureViewY + 270.0f
                    }
                }
            }
        }
        animRotate = AnimatorFactory.create {
            animate {
                views = listOf(view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container))
                duration = 150
                animateRotationY(floatArrayOf(defaultTextureViewY + 270.0f, defaultTextureViewY + 360.0f))
                interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
            }
        }
        // The third stage is built by a separate closure that receives this fragment.
        animSecond = AnimatorFactory.create(RTCTeacherPushFragmentInitAnimsClosure3(this))

    }

    override fun observeStates() {
        super.observeStates()
        viewModel = createViewModel(RTCTeacherPushViewModel::class.java)
        // Must run after viewModel is assigned, because switchDefaultCamera reads
        // viewModel.isCameraEnabled.
        switchDefaultCamera()
        needRequestTeacherAVPermissions()
        // If the live data is null, no texture is ever attached and the loading overlay stays up
        // unless the network observer hides it.
        viewModel.getTextureLiveData()?.observe(viewLifecycleOwner, Observer<TextureView> {
            RtcLogger.INSTANCE.i("$TAG - observePushTextureView - _textureView - $it")
            addTextureView(it)
        })

        // The animation is started right after the switch request, without waiting for the view
        // model's callback.
        subscribeEvent("event_switch_camera") {
            RtcLogger.INSTANCE.i("$TAG - subscribeEvent - switchCamera")
            switchCamera()
            animChangeCamera()
        }

        NetworkMonitor.networkType.observe(viewLifecycleOwner, Observer {
            when (it) {
                NetworkType.UNAVAILABLE -> showLoading()
                else -> hideLoading()
            }
        })
    }

    private fun switchDefaultCamera() {
        openFrontCamera = activity?.intent?.getBooleanExtra("open_front_camera", true) ?: true
        RtcLogger.INSTANCE.i("$TAG - switchDefaultCamera - openFrontCamera=$openFrontCamera , viewModel.isCameraEnabled=\$${viewModel.isCameraEnabled}")
        // Example: if the extra is false and isCameraEnabled is true, the camera switches with
        // needCallback false and the container rotation is reset, so no flip angle is left over.
        if (openFrontCamera != viewModel.isCameraEnabled) {
            switchCamera(false)
            view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container).rotationY = defaultTextureViewY
        }
    }

    /**
     * Timeline: animFirst starts at 0 and finishes its turn to 90 at 250 ms, animRotate starts at
     * 250 ms and runs until 400 ms, and animSecond starts at 300 ms.
     */
    private fun animChangeCamera() {
        animFirst?.reset()
        animFirst?.start()

        // Each handle is reset before start, so a repeated switch replays from the first frame.
        view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container)?.postDelayed({
            animRotate?.reset()
            animRotate?.start()
        }, 250L)
        view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container)?.postDelayed({
            animSecond?.reset()
            animSecond?.start()
        }, 300L)
    }

    /**
     * Returns true only when a permission request was launched.
     */
    private fun needRequestTeacherAVPermissions(): Boolean {
        val cameraPermission = hasPermission(Manifest.permission.CAMERA)
        val audioPermission = hasPermission(Manifest.permission.RECORD_AUDIO)
        RtcLogger.INSTANCE.i("$TAG - checkTeacherAVPermission - audioPermission - $audioPermission - cameraPermission - $cameraPermission")

        // The publishing flags are set from the current grant state before any request, so
        // permissions already granted take effect at once.
        viewModel.setCameraPublishing(cameraPermission)
        viewModel.setMicrophonePublishing(audioPermission)

        val requestPermissions = when {
            // This branch is reached only when both permissions are missing, so both are requested
            // together.
            !(cameraPermission || audioPermission) -> arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            !cameraPermission -> arrayOf(Manifest.permission.CAMERA)
            !audioPermission -> arrayOf(Manifest.permission.RECORD_AUDIO)
            else -> null
        }
        // When both permissions are granted, the null from the else branch makes this true and no
        // request is made.
        if (requestPermissions.isNullOrEmpty()) {
            return false
        }
        requestPermissions(requestPermissions)
        return true
    }

    private fun requestPermissions(permissions: Array<String>) {
        PermissionManager.getInstance().requestPermissions(this, permissions, permissionAction)
    }

    /**
     * Both permissions are re-read whatever the requestCode, so the flags always match the real
     * grant state after any result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        viewModel.setCameraPublishing(hasPermission(Manifest.permission.CAMERA))
        viewModel.setMicrophonePublishing(hasPermission(Manifest.permission.RECORD_AUDIO))
    }

    /**
     * Checks against the context from ClassroomConfig rather than the fragment's own context.
     */
    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(ClassroomConfig.requireConfig().context, permission) == PackageManager.PERMISSION_GRANTED

    private fun addTextureView(textureView: TextureView?) {
        view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container).visibility = View.VISIBLE
        hideLoading()

        // The container is cleared before adding, so it holds at most the latest texture; a null
        // texture leaves it empty but visible.
        view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container).removeAllViews()
        textureView?.run {
            // Detached first because an Android view can have only one parent, and addView throws
            // if the child is still attached elsewhere.
            this.removeFromParent()
            view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container).addView(textureView)
        }
        this@RTCTeacherPushFragment.textureView = textureView
    }

    private fun hideLoading() {
        if (isLoading) {
            view!!.findViewById<FrameLayout>(WidgetIds.fl_rtc_loading).visibility = View.INVISIBLE
            view!!.findViewById<ButtonLoadingView>(WidgetIds.loading).stop()
            isLoading = false
        }
    }

    private fun showLoading() {
        if (!isLoading) {
            view!!.findViewById<FrameLayout>(WidgetIds.fl_rtc_loading).visibility = View.VISIBLE
            view!!.findViewById<ButtonLoadingView>(WidgetIds.loading).start()
            isLoading = true
        }
    }

    /**
     * The callback publishes which camera is now active as "isOpenFrontCamera"; callers pass
     * needCallback false only for the initial alignment.
     */
    private fun switchCamera(needCallback: Boolean? = null) {
        viewModel.switchCamera(needCallback) {
            publishEvent("event_on_switch_camera_call_back", Bundle().apply {
                putBoolean("isOpenFrontCamera", it)
            })
        }
    }

    /**
     * Both callbacks are empty; publishing flags are refreshed in onRequestPermissionsResult
     * instead.
     */
    class PermissionAction : PermissionCallback() {
        override fun onPermissionGranted() {
        }

        override fun onPermissionDenied(permission: String?) {
        }
    }

    companion object {
        private const val TAG = "RTCTeacherPushFragment"
    }
}
