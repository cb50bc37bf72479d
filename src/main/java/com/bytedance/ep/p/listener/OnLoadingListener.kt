/*
 * A callback that receives a flag each time the loading state changes.
 */
package com.bytedance.ep.p.listener

interface OnLoadingListener {
    fun onLoadingChanged(isLoading: Boolean)
}
