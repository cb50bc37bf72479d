/*
 * Passes each permission result unchanged to an optional callback fixed at construction, doing
 * nothing when it is null.
 */
package com.ss.android.common.app.permission.callback

internal class ActivityPlusRequestV4ActivityPermissionsClosure(private val callBack: ((Int, Array<String>, IntArray) -> Unit)?) :
		(Int, Array<String>, IntArray) -> Unit {
	
	override fun invoke(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		callBack?.invoke(requestCode, permissions, grantResults) 
	}
}
