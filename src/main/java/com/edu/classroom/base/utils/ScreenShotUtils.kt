/*
 * Captures a View into a Bitmap, returned as an RxJava Single, and can save a Bitmap as a JPEG
 * file, optionally adding it to the media store. On API 26 and up with an Activity context,
 * PixelCopy reads the view's rectangle from the window. Otherwise, or when PixelCopy reports
 * failure, the drawing cache is used instead; visible TextureViews are first covered by ImageView
 * snapshots so their content shows up in the cache, and the snapshots are removed after capture.
 * Every capture path ends in one callback that emits the bitmap with an integer result code and
 * reports that code and the elapsed time to SdkMonitor.
 */
package com.edu.classroom.base.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

/**
 * @Description : 客户端通过PixelCopy和DrawingCacheCapture两种机制，支持了各种场景的截屏
 */
object ScreenShotUtils {
    /**
     * 对外提供截图能力
     */
    fun takeViewShot(
        view: View,
        config: ScreenShotConfig?
    ): Single<Bitmap?> {
        // A null config falls back to a default ScreenShotConfig.
        val screenShotConfig = config ?: ScreenShotConfig()
        // The result code is dropped here, so subscribers see only the bitmap, which is null on
        // failure.
        return doViewShot(view, screenShotConfig).map {
            it.first
        }
    }

    /**
     * Only code 0 counts as success; it decides whether a duration is reported.
     */
    private fun isSuccessResult(result: Int): Boolean {
        return result == 0
    }

    private fun doViewShot(
        view: View,
        config: ScreenShotConfig
    ): Single<Pair<Bitmap?, Int>> {
        // Each path ends in one onSuccess call, and it never emits an error. Subscribing on the
        // main thread keeps the view access on the UI thread.
        return Single.create<Pair<Bitmap?, Int>> {
            val context = view.context
            if (context != null) {
                // The start time is taken before dispatch, so the reported duration includes a
                // PixelCopy attempt that then falls back to the drawing cache.
                val timestamp = SystemClock.elapsedRealtime()
                val callback: (Bitmap?, Int) -> Unit = { bitmap, result ->
                    it.onSuccess(bitmap to result)
                    reportShotResult(result, SystemClock.elapsedRealtime() - timestamp)
                }
                // PixelCopy needs API 26 and a Window, and the Window can only be reached when the
                // context is an Activity. All other cases go straight to the drawing cache.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context is Activity) {
                    pixelCopyCapture(view, context, callback, config)
                } else {
                    postCapture(view, callback, config)
                }
            } else {
                // Without a context the callback is skipped, so code 1 is emitted but nothing goes
                // to the monitor.
                it.onSuccess(null to 1)
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun pixelCopyCapture(
        view: View,
        activity: Activity,
        callback: (Bitmap?, Int) -> Unit,
        config: ScreenShotConfig
    ) {
        activity.window?.let { window ->
            val (scaledWidth, scaledHeight) = calculateSize(view.width, view.height, config)
            val bitmap =
                Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            // Window coordinates let the rectangle select just this view's area of the window
            // surface.
            view.getLocationInWindow(locationOfViewInWindow)
            try {
                // The request is asynchronous. Handler() binds the listener to the calling
                // thread's Looper, which is the main thread because of subscribeOn.
                PixelCopy.request(
                    window,
                    Rect(
                        locationOfViewInWindow[0],
                        locationOfViewInWindow[1],
                        locationOfViewInWindow[0] + view.width,
                        locationOfViewInWindow[1] + view.height
                    ),
                    bitmap,
                    {
                        ClassroomLogger.INSTANCE.info(
                            "ScreenShotUtils getScreenShotFromViewAboveO OnPixelCopyFinishedListener, result=$it"
                        )
                        if (it == PixelCopy.SUCCESS) {
                            callback.invoke(bitmap, 0)
                        } else {
                            // A failed copy is retried through the drawing cache, which reports
                            // code 0, or code 3 if it throws before posting.
                            postCapture(view, callback, config)
                        }
                    },
                    Handler()
                )
            } catch (e: IllegalArgumentException) {
                // PixelCopy.request rejecting its arguments ends the capture with code 1.
                callback.invoke(null, 1)
                ClassroomLogger.INSTANCE.error("ScreenShotUtils getScreenShotFromViewAboveO failed", e)
            }
        } ?: kotlin.run {
            // An Activity without a window reports code 2.
            callback.invoke(null, 2)
        }
    }

    private fun postCapture(
        view: View,
        callback: (Bitmap?, Int) -> Unit,
        config: ScreenShotConfig
    ) {
        // The TextureViews are covered right away, while the drawing-cache render is deferred with
        // view.post so it runs in a later main-thread message.
        try {
            val textureViewList = mutableListOf<View>()
            collectTextureViews(view, textureViewList)
            view.post {
                val bitmap = drawingCacheCapture(view, config)
                if (textureViewList.isNotEmpty()) {
                    // The snapshots are removed after rendering so the live TextureViews show
                    // again.
                    removeCapturedViews(view, textureViewList)
                }
                // Code 0 is passed even when drawingCacheCapture returned null, so the monitor
                // counts this path as a success.
                callback.invoke(bitmap, 0)
            }
        } catch (e: Throwable) {
            // Only failures raised before the post reach here; errors inside the posted block are
            // handled by drawingCacheCapture.
            callback.invoke(null, 3)
            ClassroomLogger.INSTANCE.error("ScreenShotUtils getScreenShotFromViewBelowO failed", e)
        }
    }

    private fun drawingCacheCapture(view: View, config: ScreenShotConfig): Bitmap? {
        return try {
            val (scaledWidth, scaledHeight) = calculateSize(view.width, view.height, config)
            view.isDrawingCacheEnabled = true
            val drawingCache = view.drawingCache ?: return null
            // With filtering off, the cache is scaled to the calculateSize result by
            // nearest-neighbour sampling.
            val bitmap = Bitmap.createScaledBitmap(
                drawingCache,
                scaledWidth,
                scaledHeight,
                false
            )
            // The cache is turned off again once its content has been copied into the scaled
            // bitmap.
            view.isDrawingCacheEnabled = false
            bitmap
        } catch (t: Throwable) {
            ClassroomLogger.INSTANCE.error("ScreenShotUtils getScreenShotFromViewBelowOReal failed", t)
            null
        }
    }

    /**
     * Depth-first walk that checks only the descendants of the given view, never the view itself.
     */
    private fun collectTextureViews(
        view: View,
        textureViewList: MutableList<View>
    ) {
        if (view is ViewGroup) {
            // Walk backwards so that image views inserted after a child do not shift unvisited children
            for (i in view.childCount - 1 downTo 0) {
                val childView = view.getChildAt(i)
                // Hidden or gone TextureViews are skipped because they would not be drawn anyway.
                if (childView is TextureView && childView.visibility == View.VISIBLE) {
                    // The list holds the added ImageViews, not the TextureViews, because those are
                    // what removeCapturedViews later takes out.
                    textureToImageView(childView)?.let { textureViewList.add(it) }
                }
                if (childView is ViewGroup) {
                    collectTextureViews(childView, textureViewList)
                }
            }
        }
    }

    private fun removeCapturedViews(view: View, textureViewList: MutableList<View>) {
        if (view is ViewGroup) {
            // Walk backwards so that removing a child does not skip the following one
            for (i in view.childCount - 1 downTo 0) {
                val childView = view.getChildAt(i)
                // View does not override equals, so this check matches the exact snapshot
                // instance.
                if (textureViewList.contains(childView)) {
                    childView.removeFromParent()
                    textureViewList.remove(childView)
                }
                // The walk stops as soon as every recorded snapshot has been removed.
                if (textureViewList.isEmpty()) {
                    return
                }
                if (childView is ViewGroup) {
                    removeCapturedViews(childView, textureViewList)
                }
            }
        }
    }

    private fun View.removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Copies the TextureView's current frame into an RGB_565 bitmap, which has no alpha. It then
     * inserts an ImageView showing that frame just after the TextureView in the same parent, so it
     * is drawn on top with the same layout params.
     */
    private fun textureToImageView(view: TextureView): ImageView? {
        var targetImageView: ImageView? = null
        val parent = view.parent
        if (parent is ViewGroup) {
            // An index of -1 means the view is not found among its parent's children, so nothing
            // is added.
            parent.indexOfChild(view).takeIf { it >= 0 }?.let { index ->
                kotlin.runCatching {
                    // Each side is forced to at least 1 because createBitmap rejects zero sizes.
                    val bitmap = Bitmap.createBitmap(
                        view.width.coerceAtLeast(1),
                        view.height.coerceAtLeast(1),
                        Bitmap.Config.RGB_565
                    )
                    view.getBitmap(bitmap)
                    val imageView = ImageView(view.context).apply {
                        setImageBitmap(bitmap)
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    parent.addView(imageView, index + 1, view.layoutParams)
                    imageView.invalidate()
                    targetImageView = imageView
                }
            }
        }
        return targetImageView
    }

    internal fun saveBitmapToFile(
        context: Context,
        bitmap: Bitmap?,
        saveToAlbum: Boolean = false,
        fileName: String? = null
    ): File? {
        bitmap ?: return null
        // Files go to view_shot_images under the app-name folder inside FileUtils2's directory.
        val cacheDir = File(FileUtils2.getDirPath(context), ClassroomConfig.requireConfig().appName)
        val shotDir = File(cacheDir, "view_shot_images")
        // Returns null if the folder cannot be created, or if the path already exists as something
        // that is not a directory.
        if (!shotDir.exists() && !shotDir.mkdirs()) return null
        if (!shotDir.isDirectory) return null

        // An existing file with the same name is overwritten, because compressBitmapToFile deletes
        // it first.
        val targetFileName = fileName ?: generateFileName()
        val targetFile = File(shotDir, targetFileName)
        try {
            // Passing false selects JPEG at quality 100, which matches the .jpg default name.
            compressBitmapToFile(targetFile, bitmap, false)
        } catch (e: Exception) {
            return null
        }

        // If the album insert fails, null is returned even though the file has already been
        // written.
        if (saveToAlbum && !insertToMediaStore(targetFile, context, targetFileName)) {
            return null
        }
        return targetFile
    }

    /**
     * The scale factor is used when it lies strictly between 0 and 1; for example, 0.5 on
     * 1920x1080 gives ratio 2 and a 960x540 result. Otherwise, sizes over 1080 wide or 720 high
     * are shrunk by the larger of the two ratios so both sides fit. For example, 2160x1080 gives
     * max(2, 1.5) = 2, so 1080x540, and 1440x2880 gives max(1.33, 4) = 4, so 360x720. Smaller
     * sizes, or keepOrigin, come back unchanged.
     */
    private fun calculateSize(
        width: Int,
        height: Int,
        config: ScreenShotConfig,
    ): Pair<Int, Int> {
        val keepOrigin = config.keepOrigin
        val scale = config.scale
        ClassroomLogger.INSTANCE.info(
            "ScreenShotUtils calculateSize original_size", bundleOf(
                "view_width" to width,
                "view_height" to height,
                "keep_origin" to keepOrigin,
                "scale" to scale
            )
        )
        if (keepOrigin) return width to height
        val ratio = when {
            scale < 1f && scale > 0f -> (1 / scale)
            width > 1080 || height > 720 -> {
                (width / 1080f).coerceAtLeast(height / 720f)
            }
            else -> return width to height
        }
        val targetSize = (width / ratio).toInt() to (height / ratio).toInt()
        ClassroomLogger.INSTANCE.info(
            "ScreenShotUtils calculateSize scaled_size", bundleOf(
                "scaled_width" to targetSize.first,
                "scaled_height" to targetSize.second,
                "ratio" to ratio
            )
        )
        return targetSize
    }

    @Throws(IOException::class)
    private fun compressBitmapToFile(
        file: File,
        bitmap: Bitmap,
        needCompress: Boolean,
    ) {
        // Deleting first ensures the new image fully replaces any earlier file rather than being
        // mixed with its bytes.
        if (file.exists()) {
            file.delete()
        }
        val fileOutputStream = FileOutputStream(file)
        if (needCompress) {
            // PNG is lossless, so the quality value 80 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
        }
        fileOutputStream.flush()
        fileOutputStream.close()
    }

    private fun insertToMediaStore(saveFile: File, context: Context, fileName: String): Boolean {
        try {
            // The image is copied into MediaStore under fileName as its title; any exception makes
            // the album save count as failed.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                saveFile.absolutePath,
                fileName,
                null
            )
        } catch (e: Exception) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // After the scan, its content URI is broadcast to other apps.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(saveFile.absolutePath), null
            ) { _, uri ->
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = uri
                context.sendBroadcast(intent)
            }
        } else {
            val file = File(saveFile.parent)
            // Below KitKat, a media-mounted broadcast for the parent folder is sent instead to
            // trigger a rescan.
            context.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file.absoluteFile)
                )
            )
        }
        // Success is reported as soon as the insert returns; the scan result is not awaited.
        return true
    }

    private fun generateFileName(): String {
        // Two saves in the same millisecond get the same name, so the later one replaces the
        // earlier.
        return "${System.currentTimeMillis()}.jpg"
    }

    private fun reportShotResult(result: Int, duration: Long) {
        //截图成功/失败记录
        SdkMonitor.monitorEvent(
            "classroom_screenshot_service",
            JSONObject().apply { put("result_status", result) },
            if (isSuccessResult(result)) {
                // The duration is sent only for code 0, while the status is always sent.
                JSONObject().apply {
                    put("success_duration", duration)
                }
            } else {
                null
            }
        )
    }
}
