/*
 * Hosts the classroom screen. The companion chooses the portrait or landscape activity from the
 * template config, writes EnterRoomData as JSON into the launch intent, and stores the event
 * listener in RoomConfig. On creation the JSON is read back from the saved state or the intent
 * extras and installed as the global RoomConfig; a parse failure goes straight to the error
 * dialog. After that, onLoading, onReady and onError drive the screen: onReady builds the template
 * fragment, and that fragment's onFragmentReady hides the loading overlay. Every error ends in one
 * non-cancelable dialog whose OK button reports the failure and finishes the activity.
 */
package com.drariza.scene.teach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import classroom.scene.log.RoomEnterLogger
import com.bytedance.common.utility.NetworkUtils
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.log.AppLog
import com.drariza.scene.base.permission.PermissionHelper
import com.drariza.scene.base.widget.ButtonLoadingView
import com.drariza.scene.teach.activity.BaseTransitionActivity
import com.drariza.scene.teach.componentconfig.CustomTemplateHolder
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.config.RoomConfig
import com.drariza.scene.teach.config.TemplateRegistry
import com.drariza.scene.teach.fragment.FragmentTouchListener
import com.drariza.scene.teach.fragment.SceneFragmentListener
import com.drariza.scene.teach.log.TeachLog
import com.drariza.scene.teach.template.ext.TemplateFragmentBuilder
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.utils.GsonUtil2
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import java.lang.ref.WeakReference

/**
 * 课堂页面用Activity
 */
open class ClassroomActivity : BaseTransitionActivity(), SceneFragmentListener {
    /**
     * Static entry points whose state outlives any single activity instance: the weak activity
     * reference here, and the listener held in RoomConfig.
     */
    companion object Launcher {

        /**
         * Weak, so the companion never keeps a finished activity alive; it is assigned in onCreate
         * and cleared by clearEnterState.
         */
        private var activityRef: WeakReference<ClassroomActivity>? = null
        val currentActivityRef: WeakReference<ClassroomActivity>?
            get() = activityRef

        /**
         * Must be called to open the room, because the listener and the ClassroomConfig client
         * type are set here and not in onCreate.
         */
        fun startClassroom(context: Context, enterRoomData: EnterRoomData, listener: RoomEventListener?) {
            enterRoomData.customTemplateId?.let { customTemplateId ->
                CustomTemplateHolder.setCurrentTemplateId(customTemplateId.toInt())
            }
            // 当前是不是竖版课堂，未指定模板时按竖版处理
            val currentIsPortrait = enterRoomData.customTemplateId?.toInt()?.let { customTemplateId ->
                TemplateRegistry.getInstance()
                        .findTemplate(customTemplateId)
                        ?.defaultConfig
                        ?.localConfig
                        ?.getConfigFor(enterRoomData.coreScene == Scene.Live)
                        ?.classroomId == 1
            } ?: true
            // The elvis default applies only when customTemplateId is null, because the comparison
            // with 1 always gives a Boolean. No id gives portrait, while an id whose template or
            // config is missing gives null == 1, which is false, and so the landscape
            // ClassroomActivity.
            val nextActivityClass = if (currentIsPortrait) {
                PortraitClassroomActivity::class.java
            } else {
                ClassroomActivity::class.java
            }
            // 创建Intent
            val intent = Intent(context, nextActivityClass)
            // If serialization fails the extra is left out, so onCreate finds no data and shows
            // the enter-params error dialog.
            enterRoomData.toJson()?.let { data ->
                intent.putExtra("enter_room_data", data)
            }
            ClassroomConfig.requireConfig().baseUrl = enterRoomData.coreScene.name
            ClassroomConfig.requireConfig().appProperty.clientType = enterRoomData.clientType

            // 设置返回监听
            RoomConfig.setTeachListener(listener)
            context.startActivity(intent)
        }

        /**
         * Called from onDestroy; drops the listener and the registered templates, after which
         * currentActivityRef.get() returns null until the next onCreate assigns a new reference.
         */
        fun clearEnterState() {
            RoomConfig.setTeachListener(null)
            TemplateRegistry.getInstance().clearAll()
            currentActivityRef?.clear()
        }

        /**
         * Returns null when the bundle is null, the key is absent or the JSON fails to parse; the
         * caller treats each case as bad enter parameters.
         */
        fun parseEnterRoomData(savedInstanceState: Bundle?): EnterRoomData? {
            val savedData = savedInstanceState?.getString("enter_room_data")
            return savedData?.fromJson()?.also {
                TeachLog.i("enter data: $it")
            }
        }

        /**
         * Writes nothing when serialization fails. Because onCreate prefers a non-null saved
         * bundle over the intent extras, a recreated activity then gets null and shows the error
         * dialog.
         */
        fun saveEnterRoomData(outState: Bundle, enterRoomData: EnterRoomData) {
            val json = enterRoomData.toJson()
            if (json != null) {
                outState.putString("enter_room_data", json)
            }
        }

        /**
         * Catches every Throwable, so a Gson failure becomes a log line plus null rather than a
         * crash.
         */
        private fun EnterRoomData.toJson(): String? {
            return try {
                GsonUtil2.gson.toJson(this)
            } catch (e: Throwable) {
                TeachLog.e("convert enter data error", e)
                null
            }
        }

        /**
         * Counterpart of toJson: any parse failure is logged and mapped to null.
         */
        private fun String.fromJson(): EnterRoomData? {
            return try {
                GsonUtil2.gson.fromJson(this, EnterRoomData::class.java)
            } catch (e: Throwable) {
                TeachLog.e("parse enter data error", e)
                null
            }
        }
    }

    /* 是否初始化界面 */
    private var contentViewReady = false

    /**
     * Kept so dispatchTouchEvent can forward events; null until createClassroomFragment sets it.
     */
    private var classroomFragment: FragmentTouchListener? = null

    /** 错误弹窗 */
    private var errorDialog: DialogFragment? = null

    /**
     * handleEnterRoomData runs before super.onCreate so that RoomConfig and the room extras on the
     * intent are in place before the base class initializes. A non-null saved bundle takes
     * precedence over the intent extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val savedData = savedInstanceState ?: intent.extras
        handleEnterRoomData(savedData)
        // Passing null stops the framework from restoring old fragments; the classroom fragment is
        // always rebuilt in onReady.
        super.onCreate(null)
        setFullScreen()
        activityRef = WeakReference(this)
    }

    override fun onDestroy() {
        clearEnterState()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // A normal teacher client leaves the room on any resume that finds the camera or
        // microphone permission missing.
        if (clientType == ClientType.ClientTypeTeacherNormal &&
                (!PermissionHelper.hasCameraPermission(this) || !PermissionHelper.hasAudioPermission(this))) {
            requestExitRoom(clientType, roomId)
        }
    }

    /**
     * Only logs and finishes; the parameters are used just for the log line.
     */
    fun requestExitRoom(clientType: ClientType, roomId: String) {
        TeachLog.i("requestExitRoom clientType=${clientType.name},roomId$roomId")
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        TeachLog.i("onRequestPermissionsResult permissions=$permissions, grantResults$grantResults")
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the data RoomConfig currently holds, so a recreated activity restores from it
        // through onCreate.
        val enterRoomData = RoomConfig.getInstance().enterRoomData

        Launcher.saveEnterRoomData(outState, enterRoomData)
        TeachLog.i("save enter room data: $enterRoomData")
    }

    /**
     * On failure RoomConfig is left untouched and the error dialog is shown. On success the fields
     * are also copied onto the intent as separate extras.
     */
    private fun handleEnterRoomData(savedInstanceState: Bundle?) {
        val enterRoomData = parseEnterRoomData(savedInstanceState)
        if (enterRoomData == null) {
            showErrorDialog(getString(R.string.classroom_enter_params_error))
            return
        }
        TeachLog.i("init by enter room data: $enterRoomData")
        RoomConfig.setInstance(RoomConfig(enterRoomData))

        intent.putExtra("room_id", enterRoomData.roomId)
        intent.putExtra("scene", enterRoomData.coreScene.name)
        intent.putExtra("client_type", enterRoomData.clientType.name)
        intent.putExtra("source", enterRoomData.source)
        intent.putExtra("open_front_camera", enterRoomData.openFrontCamera)
        TeachLog.i("handleEnterRoomInfo success")
    }

    /**
     * The flag keeps setContentView to one call even when onLoading repeats.
     */
    override fun onLoading() {
        if (!contentViewReady) {
            setContentView(R.layout.activity_classroom)
            contentViewReady = true
        }
        showLoading()
    }

    /**
     * applyRoomConfig runs before createClassroomFragment, which reads templateId from the same
     * RoomConfig instance. sendAppLog sets SceneBaseFragment.appLog before the fragment is
     * created.
     */
    override fun onReady() {
        TeachLog.i("onEnterRoomSuccess")
        // The entry may end before the screen starts observing, so the loading state is never seen.
        if (!contentViewReady) onLoading()
        applyRoomConfig(currentConfig)
        sendAppLog()
        createClassroomFragment()
        notifyEnterSuccess()
    }

    private fun applyRoomConfig(roomConfig: ConfigSnapshot?) {
        RoomConfig.getInstance().applyServerConfig(roomConfig)
        ClassroomConfig.requireConfig().appVersion = RoomConfig.getInstance().templateId.toString()
    }

    private fun notifyEnterSuccess() {
        TeachLog.i("notifyEnterSuccess start")
        RoomEnterLogger.INSTANCE.logEnterRoom()
        // The listener hears of success only when the room info LiveData already holds a value
        // with roomInfo; otherwise only the enter log is written.
        enterRoomViewModel.roomInfo.value?.roomInfo?.let { roomInfo ->
            TeachLog.i("onEnterSuccess callback and roomInfo = $roomInfo")
            RoomConfig.getTeachListener()?.onRoomEntered(roomInfo)
        }
    }

    private fun createClassroomFragment() {
        val globalTemplateRegistry = TemplateRegistry.getInstance()
        val builder = with(globalTemplateRegistry) {
            TemplateFragmentBuilder(templatesById, templates)
        }

        val fragment = builder.forTemplate(
                RoomConfig.getInstance().templateId,
                scene
        ).createFragment()
        fragment.dependencyProvider = obtainDependencyProvider()
        // Setting the callback to this routes the fragment's onFragmentReady back here to hide the
        // loading overlay.
        fragment.callback = this
        classroomFragment = fragment

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that the transaction may not survive a restore.
        supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                fragment,
                "classroom_fragment"
        ).commitAllowingStateLoss()
        TeachLog.d("create classroom fragment: $fragment")
    }

    override fun onFragmentReady() {
        hideLoading()
    }

    private fun buildAppLogBundle(): Bundle {
        return Bundle().apply {
            // Example: Live gives play_mode live and is_replay 0, Playback gives playback and 1,
            // and any other scene gives playback with 0.
            putString("play_mode", if (obtainDependencyProvider().scene == Scene.Live) "live" else "playback")
            putString("enter_from", "scene_sdk")
            putInt("is_replay", if (obtainDependencyProvider().scene == Scene.Playback) 1 else 0)

            // Only the normal teacher client type logs under teacher_id; every other type uses
            // user_id.
            val userIdKey = if (ClassroomConfig.requireConfig().appProperty.clientType == ClientType.ClientTypeTeacherNormal) {
                "teacher_id"
            } else {
                "user_id"
            }
            putString(userIdKey, ClassroomConfig.requireConfig().accountInfo.userId.invoke())
        }
    }

    private fun sendAppLog() {
        // Replaces the shared static log instance on each onReady.
        SceneBaseFragment.appLog = AppLog(buildAppLogBundle())
    }

    override fun onError(throwable: Throwable) {
        // Ensures the layout exists, because hideLoading looks up views that only the content view
        // provides.
        if (!contentViewReady) onLoading()
        hideLoading()
        // With no network the server error is ignored and a generic network message is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showEnterError(throwable)
        } else {
            showErrorDialog(getString(R.string.network_bad_and_retry))
        }
    }

    private fun showEnterError(e: Throwable) {
        var enterErrorTip = getString(R.string.classroom_enter_error)
        // Non-API errors keep the generic text. An API error uses its errTips, which the two codes
        // below override.
        if (e is ApiServerException) {
            enterErrorTip = e.errTips
            when (e.errNo) {
                12001 -> { // 课堂已被其他设备占用
                    // Client types other than normal teacher or normal student keep errTips for
                    // this code.
                    if (ClassroomConfig.requireConfig().appProperty.clientType == ClientType.ClientTypeTeacherNormal) {
                        enterErrorTip = getString(R.string.classroom_ocuptied_by_tea_device)
                    } else if (ClassroomConfig.requireConfig().appProperty.clientType == ClientType.ClientTypeStudentNormal) {
                        enterErrorTip = getString(R.string.classroom_ocuptied_by_stu_device)
                    }
                }
                12002 -> { // 课堂状态异常
                    enterErrorTip = getString(R.string.classroom_status_abnormal)
                }
            }
        }
        showErrorDialog(enterErrorTip)
    }

    /**
     * The activity's own dispatch always runs first, and its result is returned unchanged.
     * ACTION_DOWN reaches the fragment only when no view handled it; every other action, including
     * a null event, is always forwarded.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (!handled) {
                classroomFragment?.dispatchTouchEvent(ev)
            }
        } else {
            classroomFragment?.dispatchTouchEvent(ev)
        }
        return handled
    }

    private fun showLoading() {
        TeachLog.d("show Loading")
        // Requires the content view set by onLoading, otherwise the lookup finds no view.
        findViewById<View>(R.id.fl_rtc_loading).visibility = View.VISIBLE
        findViewById<ButtonLoadingView>(R.id.loading_button).start()
    }

    private fun hideLoading() {
        TeachLog.d("hide Loading")
        // INVISIBLE rather than GONE keeps the overlay's layout space.
        findViewById<View>(R.id.fl_rtc_loading).visibility = View.INVISIBLE
        findViewById<ButtonLoadingView>(R.id.loading_button).stop()
    }

    /**
     * 显示错误弹窗
     *
     * @param errorTip 错误信息
     */
    private fun showErrorDialog(errorTip: String) {
        // At most one error dialog is visible at a time; a call made while it is showing is
        // dropped, whatever its text.
        if (errorDialog?.dialog?.isShowing == true) {
            return
        }
        if (errorDialog == null) {
            val dialogBuilder = DialogDelegate.DialogBuilder(this)
            dialogBuilder.setTitle(errorTip)
            // Back and outside touches cannot dismiss the dialog, so the OK button is the only way
            // out, and it always finishes the activity.
            dialogBuilder.setCancelable(false)
            dialogBuilder.setCanceledOnTouchOutside(false)
            dialogBuilder.setLeftText(getString(R.string.common_dialog_ok))
            dialogBuilder.setLeftListener(object : DialogDelegate.DialogActionListener {
                override fun onClick(dialog: DialogDelegate) {
                    dialog.dismiss()
                    reportEnterFail(errorTip)
                    finish()
                }
            })

            errorDialog = dialogBuilder.build()
        }
        // isAdded guards against adding the same fragment twice. showNow commits synchronously, so
        // isShowing is up to date for the next call.
        if (errorDialog?.isAdded != true) {
            errorDialog?.showNow(supportFragmentManager, "error_dialog")
        }
    }

    private fun reportEnterFail(tip: String) {
        TeachLog.i("onEnterFail callback tip = $tip")
        // The listener always receives code 0 here; nothing is sent when no listener is set.
        RoomConfig.getTeachListener()?.onError(0, tip)
    }
}
