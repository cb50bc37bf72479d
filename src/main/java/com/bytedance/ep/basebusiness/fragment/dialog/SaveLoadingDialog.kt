/*
 * The whole dialog is one centred TextView. dismissWithResult picks the success or failure text
 * from the status and shows it as a short toast when a context is at hand. It closes the dialog in
 * every case.
 */
package com.bytedance.ep.basebusiness.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bytedance.ep.basebusiness.R

/**
 * Shows "saving" while a file is written, then tells how it ended and closes.
 */
class SaveLoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.save_loading)
            gravity = Gravity.CENTER
            // 24dp converted to pixels, for example 72 px at density 3.0, and truncated by toInt.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }

    fun dismissWithResult(status: SaveStatus) {
        // The host activity is the fallback. If neither is available, the toast is skipped but the
        // dialog still closes.
        val context = context ?: activity
        if (context != null) {
            // Any status other than SAVE_SUCCESS gets the failure text.
            val message = if (status == SaveStatus.SAVE_SUCCESS) R.string.save_success else R.string.save_fail
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // Allows state loss, so closing still works after the host has saved its state.
        dismissAllowingStateLoss()
    }
}
