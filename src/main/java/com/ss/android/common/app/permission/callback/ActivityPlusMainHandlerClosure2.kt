/*
 * Supplies a new Handler on the main Looper each time it is invoked.
 */
package com.ss.android.common.app.permission.callback

import android.os.Handler
import android.os.Looper

internal object ActivityPlusMainHandlerClosure2 : ()->Handler {
	override fun invoke(): Handler {
		return Handler(Looper.getMainLooper()) 
	}
}
