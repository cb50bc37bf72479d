/*
 * Ties a screenshot content observer to a lifecycle: on create it watches external image media,
 * and on destroy it unregisters the observer and drops the listener list. The class is itself a
 * Handler and passes itself to ScreenshotContentObserver, so messages reach handleMessage on this
 * handler's thread. handleMessage takes messages whose what is 0 and whose obj is a String and
 * hands that path to each listener. The listener list sits in the companion object and is shared
 * by all instances.
 */
package com.bytedance.ep.lifecycle

import android.content.ContentResolver
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.ep.screenshot.ScreenshotContentObserver
import com.bytedance.ep.utils.ContextSupplier

class ScreenshotLifecycleObserver : Handler(), LifecycleObserver {

    companion object {
        private var observers: MutableList<ScreenshotListener>? = null
    }

    private var screenshotObserver: ScreenshotContentObserver? = null

    private var contentResolver: ContentResolver? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerObserver() {
        // Registration and removal use the same API 21 check, so they stay paired.
        if (Build.VERSION.SDK_INT >= 21) {
            screenshotObserver = ScreenshotContentObserver(ContextSupplier.applicationContext, this, 0)
            contentResolver = ContextSupplier.applicationContext.contentResolver
            screenshotObserver?.let {
                // notifyForDescendants is true, so changes to any item under the external images
                // collection also reach the observer.
                contentResolver?.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    it
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterObserver() {
        if (Build.VERSION.SDK_INT >= 21) {
            screenshotObserver?.let { contentResolver?.unregisterContentObserver(it) }
            screenshotObserver = null
            contentResolver = null
            // Because the list is shared, destroying one instance clears the listeners for every
            // instance.
            observers?.clear()
            observers = null
        }
    }

    override fun handleMessage(msg: Message?) {
        // A message with any other what, or sent while the list is null or empty, is ignored. If
        // obj is not a String, the safe cast gives null and nothing is sent.
        if (msg?.what == 0 && observers?.isNotEmpty() == true) {
            val path: String? = msg.obj as? String
            path?.let { p ->
                observers?.let {
                    for (listener in it) {
                        listener.onScreenshot(p)
                    }
                }
            }
        }
    }

    interface ScreenshotListener {
        fun onScreenshot(path: String)
    }
}
