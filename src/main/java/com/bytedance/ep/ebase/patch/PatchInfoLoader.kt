/*
 * Lists filesDir/patch and returns the file names in sorted order. A missing directory and an
 * empty one both give null.
 */
package com.bytedance.ep.ebase.patch

import android.content.Context
import java.io.File

/** The hot patches installed in the app's patch directory, by file name; null when there are none. */
object PatchInfoLoader {
    fun load(context: Context): List<String>? {
        return File(context.filesDir, "patch").listFiles()?.map { it.name }?.sorted()?.takeIf { it.isNotEmpty() }
    }
}
