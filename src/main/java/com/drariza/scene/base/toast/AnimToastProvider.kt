/*
 * Routes ToastDisplayer calls to AnimToast's one-toast-at-a-time entry point.
 */
package com.drariza.scene.base.toast

import android.app.Activity

internal class AnimToastProvider : ToastDisplayer {
    override fun show(ctx: Activity, text: String) {
        AnimToast.show(ctx, text)
    }
}
