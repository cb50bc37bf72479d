/*
 * Wraps the shared PermissionManager for audio and camera permissions: it requests them, checks
 * them, and records in shared preferences that a request was made. Permission results are
 * forwarded with a ShowSettingDialogCallback, which turns the never-ask permissions it receives
 * into a settings dialog built by createSettingDialog. The dialog's title and text depend on which
 * of the audio and camera permissions appear in that list. Its two buttons hand the caller's
 * callbacks to CancelSettingListener and GoSettingListener.
 */
package com.drariza.scene.base.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.drariza.scene.base.R
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.BaseLogger
import com.drariza.scene.base.storage.SharedPrefs
import com.edu.classroom.base.permission.PermissionCallback
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.ui.framework.theme.ThemedContext

object PermissionHelper {

    /**
     * requestCode is not forwarded, so results for every request code go through the same denial
     * handler.
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionManager.getInstance().onRequestPermissionsResult(
            activity, permissions, grantResults, ShowSettingDialogCallback()
        )
    }

    internal fun createSettingDialog(
        context: Context, // used for getString()
        permissions: Array<String>,
        cancelCallback: (() -> Unit)?,
        goSettingCallback: (() -> Unit)?,
        themedContext: ThemedContext?
    ): DialogFragment {
        BaseLogger.INSTANCE.d("go setting $permissions")
        var cameraExisted = false
        var audioExisted = false
        // Either audio permission sets the audio flag, and other permissions set neither flag; for
        // example, [CAMERA, RECORD_AUDIO] sets both.
        permissions.forEach { permission ->
            when (permission) {
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO -> audioExisted = true
                Manifest.permission.CAMERA -> cameraExisted = true
            }
        }
        // With both flags, the audio word, the 、 separator and the camera word are joined. With
        // neither flag, the title format gets an empty word.
        val titleWord = when {
            audioExisted && cameraExisted -> context.getString(R.string.permission_words_audio) + "、" + context.getString(R.string.permission_words_camera)
            audioExisted -> context.getString(R.string.permission_words_audio)
            cameraExisted -> context.getString(R.string.permission_words_camera)
            else -> ""
        }
        val dialogTitle = context.getString(R.string.dialog_permission_title_format, titleWord)
        // The checks run in the same order as for the title, and with neither flag the microphone
        // message is the fallback.
        val content = when {
            audioExisted && cameraExisted -> context.getString(R.string.dialog_need_audio_camera_permission)
            audioExisted -> context.getString(R.string.dialog_need_audio_permission)
            cameraExisted -> context.getString(R.string.dialog_need_camera_permission)
            else -> context.getString(R.string.dialog_need_microphone_permission)
        }
        val dialogBuilder = DialogDelegate.DialogBuilder(context, themedContext)
        dialogBuilder.setTitle(dialogTitle)
        dialogBuilder.setDescription(content)
        dialogBuilder.setLeftText(context.getString(R.string.common_dialog_cancel))
        dialogBuilder.setRightText(context.getString(R.string.permission_go_setting))
        // Each listener gets both callbacks but only invokes its own: the cancel one on the left,
        // the go-setting one on the right.
        dialogBuilder.setLeftListener(CancelSettingListener(dialogTitle, content, context, goSettingCallback, cancelCallback))
        dialogBuilder.setRightListener(GoSettingListener(dialogTitle, content, context, goSettingCallback, cancelCallback))
        return dialogBuilder.build()
    }

    fun requestAudioCameraPermission(fragment: Fragment, permCallback: PermissionCallback? = null) {
        PermissionManager.getInstance()
            .requestPermissions(
                fragment,
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.CAMERA
                ),
                permCallback
            )
        // The flag is written right after the request is made, before any result, and only when
        // the fragment has a context. It records that a request happened, not that it was granted.
        fragment.context?.run { saveRequestedFlag(this) }
    }

    private fun saveRequestedFlag(context: Context) {
        SharedPrefs.getEditor(context).putBoolean(
            "request_audio_camera_perm", true
        ).apply()
    }

    /**
     * Reads the key written by saveRequestedFlag, and stays false until
     * requestAudioCameraPermission has run with an attached fragment.
     */
    fun isAudioCameraPermRequested(context: Context): Boolean {
        return SharedPrefs.getSharedPreferences(context)
            .getBoolean("request_audio_camera_perm", false)
    }

    fun hasAudioPermission(context: Context?): Boolean {
        return PermissionManager.getInstance().hasPermissions(
            context,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
            )
        )
    }

    fun hasCameraPermission(context: Context?): Boolean {
        return PermissionManager.getInstance().hasPermission(
            context,
            Manifest.permission.CAMERA
        )
    }
}
