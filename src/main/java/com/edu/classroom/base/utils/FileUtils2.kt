package com.edu.classroom.base.utils

import android.content.Context
import java.io.File

/**
 * The classroom's folders: on external storage when asked for and mounted, else in the app's own.
 */
object FileUtils2 {

    /** The app's files folder. */
    @JvmStatic
    fun getDir(context: Context, external: Boolean): File =
        (if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir

    /** The app's cache folder. */
    @JvmStatic
    fun getCacheDir(context: Context, external: Boolean): File =
        (if (external) context.externalCacheDir else null) ?: context.cacheDir

    @JvmStatic
    fun getDataDir(context: Context): File? = File(context.filesDir, "data").apply { mkdirs() }

    @JvmStatic
    fun getLogDir(context: Context): File? = File(getCacheDir(context, true), "log").apply { mkdirs() }

    @JvmStatic
    fun getDirPath(context: Context): String = getDir(context, true).absolutePath
}
