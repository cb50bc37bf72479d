/*
 * A DialogFragment whose dialog is a custom Dialog subclass with several hooks. dismiss fires
 * onDialogHidden. A back press goes to the fragment's onBackPressed hook, or to the host activity
 * when back is disabled. show copies the activity's system UI visibility onto the dialog window,
 * may attach the eye-shield controller, and then fires onDialogShown. mStatusViewValid is true
 * only between onViewCreated and the next onDestroyView or onDestroy.
 */
package com.drariza.scene.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.drariza.scene.base.eyeshield.EyeShieldController
import com.edu.classroom.ui.framework.theme.ThemedContext

/**
 * Desc : Base DialogFragment with ThemeContext
 */
open class BaseDialogFragment(
    val themeManager: ThemedContext? = null
) : DialogFragment() {

    /**
     * Becomes true in onViewCreated; onCreate, onDestroyView and onDestroy set it back to false.
     */
    var mStatusViewValid = false
    protected var onDialogShown: (() -> Unit)? = null
    protected var onDialogHidden: (() -> Unit)? = null
    private var enableBackPressed = true

    /**
     * A single controller per fragment, reused each time the dialog is shown.
     */
    private var eyeShieldController = EyeShieldController()

    fun setEnableBackPress(enableBackPressed: Boolean) {
        this.enableBackPressed = enableBackPressed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStatusViewValid = false
    }

    /**
     * With no attached activity, this falls back to the default dialog, because the custom one is
     * built with requireActivity().
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        return object : Dialog(requireActivity(), theme) {
            override fun dismiss() {
                onDialogHidden?.invoke()
                super.dismiss()
            }

            override fun onBackPressed() {
                if (enableBackPressed) {
                    // A subclass returns true to consume the press; false lets the Dialog's
                    // default back handling run.
                    if (!this@BaseDialogFragment.onBackPressed()) {
                        super.onBackPressed()
                    }
                } else {
                    // With back disabled, the dialog stays open and the press is forwarded to the
                    // host activity instead.
                    activity?.onBackPressed()
                }
            }

            override fun show() {
                val dialogWindow: Window? = window
                val _activity = activity
                // The window is shown non-focusable, then given the activity's UI flags, then made
                // focusable again. This order lets the dialog appear without altering the system
                // bar state the activity had set.
                if (dialogWindow != null && _activity!!.window != null) {
                    // 设置WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    dialogWindow.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )

                    super.show()
                    if (!_activity.isFinishing) {
                        // Subclasses can adjust the copied flags through
                        // onGetCustomSystemUiVisibility. The copy is skipped when the activity is
                        // finishing.
                        dialogWindow.decorView.systemUiVisibility = onGetCustomSystemUiVisibility(_activity.window.decorView.systemUiVisibility)
                    }
                    // 清除WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    // The controller is hooked to this dialog window only when EyeShieldController
                    // reports itself enabled.
                    if (EyeShieldController.isEnabled()) {
                        eyeShieldController.attach(_activity, dialogWindow)
                        eyeShieldController.update(_activity, false)
                    }
                } else {
                    super.show()
                }
                // Runs on both branches, always after super.show().
                onDialogShown?.invoke()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mStatusViewValid = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mStatusViewValid = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStatusViewValid = true
    }

    protected open fun onBackPressed(): Boolean {
        return false
    }

    protected open fun onGetCustomSystemUiVisibility(visibility: Int): Int {
        return visibility
    }
}
