/*
 * Turns a failure into a toast through the configured displayer, preferring the server's own error
 * tips.
 */
package com.drariza.scene.base.toast

import android.app.Activity
import com.drariza.scene.base.UiConfig
import com.edu.classroom.base.network.ApiServerException

fun showErrorToast(context: Activity, throwable: Throwable) {
    // Any other throwable, or empty tips, gets the fixed generic message.
    if (throwable is ApiServerException && throwable.errTips.isNotEmpty()) {
        UiConfig.get().toast.show(context, throwable.errTips)
    } else {
        UiConfig.get().toast.show(context, "接口异常请重试")
    }
}
