/*
 * Shows an update prompt whose icon, texts and button callbacks come from an UpdateDialogParams,
 * and can switch in place to a download-progress view. Construction fills the views once.
 * showDownloadingState then swaps the title, positive label and content for the progress row.
 * updateProgress refreshes the percentage or switches to a failed state. isDownloading is the flag
 * a caller reads to avoid starting a second download.
 */
package com.bytedance.ep.m_update.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.bytedance.ep.m_update.NotificationIds
import com.bytedance.ep.m_update.R
import com.bytedance.ep.m_update.UpdateLayoutIds
import com.bytedance.ep.m_update.UpdateStrings

class UpdateDialog(context: Context, private val params: UpdateDialogParams) : Dialog(context,
    R.style.ShellBaseDialog) {

    private var progress: Int = -1

    var isDownloading: Boolean = false
        private set

    init {
        setContentView(UpdateLayoutIds.layoutResId)

        findViewById<ImageView>(NotificationIds.iconImage).setImageResource(params.iconRes)
        findViewById<TextView>(NotificationIds.titleText).text = params.title
        findViewById<TextView>(NotificationIds.contentText).text = params.content
        findViewById<TextView>(NotificationIds.positiveButton).text = params.positiveText
        findViewById<TextView>(NotificationIds.negativeButton).text = params.negativeText
        // Each button forwards this dialog and the standard BUTTON_POSITIVE or BUTTON_NEGATIVE
        // code to the matching params listener; a click does not dismiss the dialog by itself, so
        // the listener decides.
        findViewById<TextView>(NotificationIds.positiveButton).setOnClickListener {
            params.positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        findViewById<TextView>(NotificationIds.negativeButton).setOnClickListener {
            params.negativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        }
        params.cancelListener?.let {
            setOnCancelListener(it)
        }
        params.dismissListener?.let {
            setOnDismissListener(it)
        }


        // UpdateDialogParams gives no way to set these from outside, so they stay false and back
        // presses or outside taps leave the dialog open.
        setCancelable(params.isCancelable)
        setCanceledOnTouchOutside(params.isCanceledOnTouchOutside)
    }

    fun showDownloadingState() {
        isDownloading = true
        findViewById<TextView>(NotificationIds.titleText).setText(UpdateStrings.downloadingTitle)
        findViewById<TextView>(NotificationIds.positiveButton).setText(UpdateStrings.backgroundText)

        findViewById<TextView>(NotificationIds.contentText).visibility = View.GONE

        findViewById<LinearLayout>(NotificationIds.progressLayout).visibility = View.VISIBLE

        // Values of 0 or below show as 1, so the starting -1 renders as 01%, and %02d pads single
        // digits, for example 7 to 07.
        findViewById<TextView>(NotificationIds.progressText).text =
            String.format("已下载%02d%%", if (progress <= 0) 1 else progress)
    }

    fun updateProgress(progress: Int) {
        // A negative value marks failure, and clearing isDownloading lets the next positive click
        // start the download again.
        if (progress < 0) {
            isDownloading = false
            findViewById<TextView>(NotificationIds.titleText).setText(UpdateStrings.failedTitle)
            findViewById<TextView>(NotificationIds.positiveButton).setText(UpdateStrings.retryText)
            return
        }

        findViewById<TextView>(NotificationIds.progressText).text = String.format("已下载%02d%%", progress)
        // At 100 only the progress bar is hidden, and the text reads 100% because %02d does not
        // cut three digits.
        if (progress == 100) {
            findViewById<ContentLoadingProgressBar>(NotificationIds.progressBar).visibility =
                View.GONE
        }
    }
}
