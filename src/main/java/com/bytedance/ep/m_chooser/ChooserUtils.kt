package com.bytedance.ep.m_chooser

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Handler
import com.bytedance.ep.MediaModel
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.m_chooser.media.MediaChooserHelper
import com.bytedance.ep.utils.LocalVideoUtil
import java.io.File

/**
 * The chooser's media types: a request's media type (1 pictures, 8 videos, else both) becomes a
 * screen's chooser type (4, 8 or 14), which is also the key of its media list.
 */
object ChooserUtils {

    @JvmStatic
    fun toChooserType(mediaType: Int): Int = when (mediaType) {
        1 -> SelectionManager.TYPE_IMAGE
        8 -> SelectionManager.TYPE_VIDEO
        else -> SelectionManager.TYPE_ALL
    }

    @JvmStatic
    fun getCacheType(chooserType: Int): Int = chooserType

    @JvmStatic
    fun isImageType(chooserType: Int): Boolean = chooserType == SelectionManager.TYPE_IMAGE

    @JvmStatic
    fun isVideoType(chooserType: Int): Boolean = chooserType == SelectionManager.TYPE_VIDEO

    /**
     * Adds a file the camera wrote to the media store, then sends the handler a message (what) whose
     * obj is the file's MediaModel; source tells where it came from and is the message's arg1.
     */
    @JvmStatic
    fun scanMediaFile(context: Context?, mimeType: String?, path: String, handler: Handler, what: Int, source: Int, readSize: Boolean) {
        context ?: return
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), arrayOf(mimeType)) { scannedPath, uri ->
            val media = MediaModel(uri?.lastPathSegment?.toLongOrNull() ?: 0L)
            val mime = mimeType ?: MediaChooserHelper.getMimeType(scannedPath)
            media.filePath = scannedPath
            media.mimeType = mime
            media.fileSize = File(scannedPath).length()
            media.date = System.currentTimeMillis() / 1000
            if (mime?.startsWith("video") == true) {
                media.type = 1
                if (readSize) {
                    val size = LocalVideoUtil.getLocalVideoWidthAndHeight(scannedPath)
                    media.width = size[0]
                    media.height = size[1]
                    media.duration = size[2].toLong()
                }
            } else if (readSize) {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(scannedPath, options)
                media.width = options.outWidth
                media.height = options.outHeight
            }
            handler.sendMessage(handler.obtainMessage(what, source, 0, media))
        }
    }
}
