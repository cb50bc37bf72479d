/*
 * Both public entry points share open and differ only in the MIME wildcard they pass, which lets
 * the system offer any app that views that kind of media.
 */
package com.bytedance.ep.file.media

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Opens a saved media file in the app the system picks for its type; without such an app nothing
 * opens.
 */
object FileOpener {

    @JvmStatic
    fun openImage(context: Context, file: File) = open(context, file, "image/*")

    @JvmStatic
    fun openVideo(context: Context, file: File) = open(context, file, "video/*")

    private fun open(context: Context, file: File, type: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(file), type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
