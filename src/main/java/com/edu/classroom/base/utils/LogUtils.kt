/*
 * Checks whether a view currently renders as a blank image and reports the outcome. checkBlank
 * wraps a screenshot request in a Single. The view is captured at one sixth scale, and the bitmap
 * is scanned row by row against its top-left pixel. A detection or a caught failure is logged
 * through ClassroomLogger and sent to SdkMonitor under one event name with a status: 0 blank, 1
 * not blank, 2 error while scanning, 3 screenshot failure.
 */
package com.edu.classroom.base.utils

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import org.json.JSONObject

object LogUtils {
    fun checkBlank(view: View): Single<Boolean> = Single.create(
        ScreenshotSubscriber(view)
    )

    /**
     * Treats a bitmap as blank when every pixel equals pixel (0,0). Each row is read into a reused
     * buffer and compared with a row prefilled with that color, and the scan stops at the first
     * mismatch. Example: a 120x80 all-white bitmap takes 80 row reads and returns true. One
     * differing pixel in row 3 stops after 4 reads and returns false.
     */
    private fun detectBlank(bitmap: Bitmap): Boolean {
        var detectResult = false
        val width = bitmap.width
        val height = bitmap.height

        try {
            val startTime = SystemClock.elapsedRealtimeNanos()
            // A bitmap with zero width or height skips the scan and is reported as not blank
            // (status 1).
            if (width > 0 && height > 0) {
                detectResult = true
                val rowColor = bitmap.getPixel(0, 0)
                val rowPixels = IntArray(width).also { pixels -> pixels.fill(rowColor) }
                val currentRowPixels = IntArray(width)
                for (row in 0 until height) {
                    bitmap.getPixels(currentRowPixels, 0, width, 0, row, width, 1)
                    if (!rowPixels.contentEquals(currentRowPixels)) {
                        detectResult = false
                        break
                    }
                }
            }
            reportBlankResult(detectResult, width, height, startTime)
        } catch (th: Throwable) {
            detectResult = false
            reportBlankFailure(width, height, 2/*在检测中抛填*/, th)
        }

        return detectResult
    }

    private fun reportBlankResult(detectResult: Boolean, width: Int, height: Int, startTime: Long) {
        val endTime = SystemClock.elapsedRealtimeNanos()
        // Duration is in nanoseconds, measured from before the scan until this report.
        val duration = endTime - startTime
        val detectStatus = if (detectResult) 0/*空白*/ else 1/*非空白*/
        val log = Bundle().apply {
            putInt("status", detectStatus)
            putInt("width", width)
            putInt("height", height)
            putLong("duration", duration)
        }
        ClassroomLogger.INSTANCE.i("detect bitmap blank", log)
        try {
            val categoryJson = JSONObject().apply {
                put("blank_detect_result", detectStatus)
            }
            val metricJson = JSONObject().apply {
                put("blank_detect_duration", duration)
            }
            SdkMonitor.monitorEvent(
                "classroom_screenshot_service",
                categoryJson,
                metricJson
            )
        } catch (th: Throwable) {/*ignored*/
        }
    }

    private fun reportBlankFailure(width: Int, height: Int, failResult: Int, th: Throwable?) {
        val log = Bundle().apply {
            putInt("status", failResult)
            putInt("width", width)
            putInt("height", height)
        }
        ClassroomLogger.INSTANCE.e("detect bitmap blank", th, log)
        try {
            val categoryJson = JSONObject().apply {
                put("blank_detect_result", failResult)
            }
            SdkMonitor.monitorEvent(
                "classroom_screenshot_service",
                categoryJson
            )
        } catch (th: Throwable) {/*ignored*/
        }
    }

    /**
     * 截图Subscriber
     *
     * @property view 要截图的view
     */
    private class ScreenshotSubscriber(private val view: View) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val config = ScreenShotConfig(scale = 1f / 6)
            ScreenShotUtils.takeViewShot(view, config).subscribe(
                OnBlankSuccess(emitter),
                OnBlankError(emitter)
            )
        }
    }

    /**
     * 截图成功回调
     *
     * @property emitter SingleEmitter
     */
    private class OnBlankSuccess(private val emitter: SingleEmitter<Boolean>) :
        Consumer<Bitmap?> {
        override fun accept(bitmap: Bitmap?) {
            var isBlank = false
            // 图片空白检测
            if (bitmap != null) {
                // A null bitmap from the screenshot counts as not blank, and no report is sent.
                isBlank = detectBlank(bitmap)
            }
            emitter.onSuccess(isBlank)
        }
    }

    /**
     * 截图失败回调
     *
     * @property emitter Single Emitter
     */
    private class OnBlankError(private val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
        override fun accept(th: Throwable) {
            // A failed screenshot still completes the Single with false. It is reported with -1
            // dimensions because no bitmap exists.
            emitter.onSuccess(false)
            reportBlankFailure(-1, -1, 3/*捕获错误*/, th)
        }
    }
}
