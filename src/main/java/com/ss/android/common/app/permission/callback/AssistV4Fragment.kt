/*
 * Fragment that passes each permission result it receives on to an assigned lambda.
 */
package com.ss.android.common.app.permission.callback

import androidx.fragment.app.Fragment

class AssistV4Fragment : Fragment() {
	
	/**
	 * Must be assigned before a result arrives, or invoking it throws
	 * UninitializedPropertyAccessException.
	 */
	internal lateinit var onRequestPermissionsResult: (requestCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit
	
	override fun onDestroyView() {
		super.onDestroyView() 
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults) 
		onRequestPermissionsResult.invoke(requestCode, permissions, grantResults) 
	}
}
