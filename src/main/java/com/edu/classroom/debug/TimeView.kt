/*
 * Text view that shows the current time as (MM/dd HH:mm:ss) while attached to a window, refreshed
 * about once a second. Attaching starts a coroutine loop and detaching cancels it.
 */
package com.edu.classroom.debug

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {

    val sdf = SimpleDateFormat("MM/dd HH:mm:ss")
    var mJob: Job? = null

    private fun getCurrentTime(): String {
        return sdf.format(Date())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier loop so that repeated attaches never leave two loops writing the
        // text.
        mJob?.cancel()
        mJob = GlobalScope.launch {
            while(isActive) {
                // The text stays unchanged until the first one-second delay ends.
                delay(1000L)
                // The loop runs on a GlobalScope coroutine rather than the UI thread, so the text
                // is set through post, which runs it on the view's UI thread.
                post {
                    text = "(${getCurrentTime()})"
                }
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mJob?.cancel()
    }


}
