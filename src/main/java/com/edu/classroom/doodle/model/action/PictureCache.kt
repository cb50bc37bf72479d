/*
 * Keeps per-uri request flags and weakly held bitmaps for picture actions in two shared concurrent
 * maps, so actions with the same uri share both.
 */
package com.edu.classroom.doodle.model.action

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

var PictureAction.requesting: Boolean
    get() {
        val value = requestingFlags[uri]
        if (value != null) {
            return value
        }

        // Reading an unknown uri records false for it, so the read also writes the map.
        requestingFlags[uri] = false
        return false
    }
    set(value) {
        requestingFlags[uri] = value
    }

val PictureAction.needRefreshBitmap: Boolean
    get() = !requesting
            && (this.bitmap == null || this.bitmap?.isRecycled == true)

var PictureAction.bitmap: Bitmap?
    get() = bitmapCache[uri]?.get()
    set(value) {
        // The weak reference lets the bitmap be collected, after which the getter returns null.
        bitmapCache[uri] = WeakReference(value)
    }

private val requestingFlags = ConcurrentHashMap<String, Boolean>()

private val bitmapCache = ConcurrentHashMap<String, WeakReference<Bitmap?>>()
