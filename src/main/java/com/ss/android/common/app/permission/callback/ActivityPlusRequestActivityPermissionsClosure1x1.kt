/*
 * Forwards permission results to the holder's callback, looked up at each call; a null callback
 * drops the result.
 */
package com.ss.android.common.app.permission.callback

internal class ActivityPlusRequestActivityPermissionsClosure1x1(private val holder: PermissionResultHolder) : (Int, Array<String>, IntArray) -> Unit {
	
	override fun invoke(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		holder.callback?.invoke(requestCode, permissions, grantResults)
	}
}
