/*
 * Returns the classroom's directories, and the log and data folders under them, creating each one
 * on request.
 */
package com.edu.classroom.base.utils

import android.content.Context
import java.io.File

/**
 * The classroom's own directories: on external storage when asked for and mounted, else in the app's files.
 */
object FileUtils2 {

    /**
     * The result is always the "classroom" folder under the chosen base. The result of mkdirs is
     * not checked, so the folder may be missing if it could not be created.
     */
    @JvmStatic
    fun getDir(context: Context, inCard: Boolean): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is then used.
        val base = (if (inCard) context.getExternalFilesDir(null) else null) ?: context.filesDir
        return File(base, "classroom").apply { mkdirs() }
    }

    /** The app's cache folder. */
    @JvmStatic
    fun getCacheDir(context: Context, external: Boolean): File =
        (if (external) context.externalCacheDir else null) ?: context.cacheDir

    /**
     * This and the log and data helpers always use internal storage.
     */
    @JvmStatic
    fun getDirPath(context: Context): String = getDir(context, false).absolutePath

    @JvmStatic
    fun getLogDir(context: Context): File = File(getDir(context, false), "log").apply { mkdirs() }

    @JvmStatic
    fun getDataDir(context: Context): File = File(getDir(context, false), "data").apply { mkdirs() }
}
