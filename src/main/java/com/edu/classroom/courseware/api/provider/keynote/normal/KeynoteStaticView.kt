/*
 * Shows one keynote page as a bitmap in an image view. A size change records the content size,
 * releases the previous subscription, image and reference, and shows the stored page again;
 * showKeynote then starts a CoursewarePipeline fetch sized to the view. When the fetch succeeds
 * and the page is still current, renderBitmap composes the image onto a white, reusable bitmap
 * using the page layout margins and the optional transfer assembly. The view is then shown,
 * success is reported and a blank-page check may run. Results for pages that are no longer current
 * are closed or ignored.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.PageBlankDetector
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteHelper
import com.edu.classroom.courseware.api.provider.keynote.KeynoteRenderListener
import com.edu.classroom.courseware.api.provider.keynote.logging.KeynotePageReporter
import com.edu.classroom.courseware.api.provider.keynote.logging.RenderMonitor
import com.edu.classroom.courseware.api.provider.keynote.normal.e.KeynotePreloadManager
import com.facebook.common.references.CloseableReference
import edu.drariza.common.ExtTransferAssembly
import edu.drariza.page.FileLayout
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * KeynoteView基于ImageView来实现
 */
@SuppressLint("AppCompatCustomView")
class KeynoteStaticView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Holds the last width from onSizeChanged and stays 0 until the first layout; showKeynote does
     * nothing while this or contentHeight is 0.
     */
    private var contentWidth: Int = 0

    private var contentHeight: Int = 0

    var keynotePage: KeynotePage? = null
        private set

    var keynoteViewListener: KeynoteRenderListener? = null

    /**
     * Subscription of the fetch in flight; loadKeynote disposes it before starting another, so
     * only the latest request can deliver a result.
     */
    private var disposable: Disposable? = null

    /**
     * Reused compositing target shared with canvas; it is reallocated only when missing, recycled,
     * or a different size from the content.
     */
    private var cachedBitmap: Bitmap? = null

    private var canvas: Canvas? = null

    /**
     * Pipeline reference to the last rendered bitmap, kept open until the next render or
     * releaseResources closes it.
     */
    private var bitmapRef: CloseableReference<Bitmap>? = null

    private var transferAssembly: ExtTransferAssembly? = null

    /**
     * Returns a new rect covering the whole content on each access.
     */
    private val normalDestRect: Rect
        get() = Rect(0, 0, contentWidth, contentHeight)

    /**
     * Returns the source bitmap untouched only when the layout has no nonzero margin and a
     * transfer assembly is set and unchanged. With no assembly, isChanged() == false evaluates to
     * false, so the image is always composed. Composing fills the reused bitmap white, applies the
     * assembly's canvas transform, and scales the source into computeDestRect. Any exception falls
     * back to the source bitmap.
     */
    private fun drawLayoutBitmap(bitmap: Bitmap, layout: FileLayout?): Bitmap? {
        if (!KeynoteHelper.hasNonZeroMargin(layout) && transferAssembly?.isChanged() == false) {
            return bitmap
        }
        try {
            val rect = computeDestRect(layout)
            val bitmapConfig = Bitmap.Config.RGB_565
            var ca = cachedBitmap

            if (ca == null || ca.isRecycled || ca.width != contentWidth || ca.height != contentHeight) {
                ca =
                        Bitmap.createBitmap(
                                contentWidth,
                                contentHeight,
                                bitmapConfig
                        )
                canvas =
                        Canvas(ca)
                cachedBitmap = ca
                canvas!!.drawFilter = PaintFlagsDrawFilter(
                        Paint.DITHER_FLAG,
                        Paint.FILTER_BITMAP_FLAG
                )
            }
            ca = ca!!
            canvas!!.drawColor(
                    Color.WHITE
            )

            transferAssembly?.applyTransCanvas(canvas!!)

            canvas!!.drawBitmap(
                    bitmap,
                    null,
                    rect,
                    null
            )
            return ca
        } catch (e: Exception) {
            // fall back to the source bitmap
        }
        return bitmap
    }

    /**
     * This is reached only through computeDestRect when hasNonZeroMargin is true. Left and top are
     * fractions of the size measured from the near edges; right and bottom are fractions measured
     * from the far edges. With width 1000, left 0.1 and right 0.2, the rect spans 100 to 800.
     * Clamping keeps each edge inside the content and keeps right and bottom no smaller than left
     * and top.
     */
    private fun computeLayoutRect(layout: FileLayout?): Rect {
        val paddingLeft = clamp((layout!!.left * contentWidth).toInt(), 0, contentWidth)
        val paddingTop = clamp((layout.top * contentHeight).toInt(), 0, contentHeight)
        val paddingRight = clamp((contentWidth * (1 - layout.right)).toInt(), paddingLeft, contentWidth)
        val paddingBottom = clamp((contentHeight * (1 - layout.bottom)).toInt(), paddingTop, contentHeight)
        return Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    private fun computeDestRect(layout: FileLayout?): Rect {
        return if (KeynoteHelper.hasNonZeroMargin(layout)) {
            computeLayoutRect(layout)
        } else {
            normalDestRect
        }
    }

    /**
     * 是否在加载中
     */
    private var loading = false

    private fun onContentSized(width: Int, height: Int) {
    }

    /**
     * Checks min first, so a value below min returns min even when min exceeds max.
     */
    fun clamp(value: Int, min: Int, max: Int): Int {
        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }

    /**
     * Both the listener callback and the page reporter run only when a listener is given.
     */
    private fun reportError(page: KeynotePage?, listener: KeynoteRenderListener?, pageNum: Int, throwable: Throwable?) {
        if (listener != null) {
            listener.onRenderError(page?.pageId, pageNum, throwable)
            KeynotePageReporter.reportPageShowFailure(page?.pageId, pageNum, throwable)
        }
    }


    /**
     * The page is stored before the size check, so a page set while the size is 0 is shown by the
     * next onSizeChanged.
     */
    private fun showKeynote(page: KeynotePage?, listener: KeynoteRenderListener?, source: String = "") {
        keynotePage = page
        if (contentWidth == 0 || contentHeight == 0) {
            CoursewareLogger.INSTANCE.i("KeynoteStaticView showKeynote terminal by width|height=0")
            return
        }
        KeynotePageReporter.reportShowBegin(source)
        if (page == null) {
            reportError(null, listener, -1, NullPointerException("page is null"))
            return
        }
        CoursewareLogger.INSTANCE.i("KeynoteStaticView: showKeynote page_id:" + page.pageId)
        loadKeynote(page, listener)
    }

    private fun loadKeynote(page: KeynotePage, listener: KeynoteRenderListener?) {

        QualityMonitor.reportPreCoursewareDuration()
        val startAt = SystemClock.uptimeMillis()
        // Addresses are read from keynotePage, which showKeynote has just set to page.
        val webpAddr = keynotePage?.pageWebpAddr ?: ""
        val backupPageAddr = keynotePage?.pageAddr ?: ""
        val fallbackWebpAddr = keynotePage?.pageWebpAddr
        val backupPrefetchAddr = keynotePage?.pageBkAddr
        val coursewareType = if (KeynotePageReporter.isFirstPage()) "courseware_first" else "courseware_other"
        disposable?.dispose()
        disposable = CoursewarePipeline.fetchImage(webpAddr, backupPageAddr, contentWidth, contentHeight, fallbackWebpAddr, backupPrefetchAddr, coursewareType)
                .subscribe({
                    loading = false
                    if (page == keynotePage) {
                        // 避免并发导致图片错误
                        renderBitmap(page, it)
                        showView()
                        val cost = SystemClock.uptimeMillis() - startAt
                        KeynotePageReporter.reportPageShowSuccess(page.pageId, cost)
                        RenderMonitor.INSTANCE.reportRenderSuccess(4, cost)
                        listener?.onRenderSuccess(page.pageId, cost, cost)
                        KeynotePreloadManager.preloadCurrentPage(page.pageId, true)
                        detectBlankPage()
                        CoursewareLogger.INSTANCE.i("KeynoteStaticView: onRendered success valid pageNum: ${page.pageNum}" + " time:" + cost)
                    } else {
                        // Releases the stale result, since no field holds this reference.
                        CloseableReference.closeSafely(it)
                        CoursewareLogger.INSTANCE.i("KeynoteStaticView: onRendered success invalid pageNum: ${page.pageNum}")
                    }
                }, {
                    loading = false
                    if (page == keynotePage) {
                        // 避免并发导致报错
                        reportError(page, listener, 1, it)
                    }
                })
    }

    /**
     * The new image is set before the old reference is closed, so the old bitmap is released only
     * after the view stops showing it.
     */
    private fun renderBitmap(page: KeynotePage, closeableBitmap: CloseableReference<Bitmap>) {
        val bitmap = closeableBitmap.get()
        val file = (KeynoteHelper.decodeLayout(page.layout))
        setImageBitmap(drawLayoutBitmap(bitmap, file))
        logBitmapRatio(bitmap)
        CloseableReference.closeSafely(bitmapRef)
        bitmapRef = closeableBitmap
    }

    private fun logBitmapRatio(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val screenWidth = width
        val screenHeight = height
        // Gives the view height as a truncated percentage of the bitmap height; for example, a
        // 1080-pixel view showing a 720-pixel bitmap gives 150.
        val ration = (screenHeight *100.0f / bitmapHeight).toInt()
        SdkMonitor.monitorEvent(
                POINT_NAME,
                JSONObject().put("static_courseware_bitmap_screen_ratio", ration),
                null,
                null
        )
        CoursewareLogger.INSTANCE.i("KeynoteStaticView",
            Bundle().apply {
                putInt("ratio", ration)
                putInt("bitmapWidth", bitmapWidth)
                putInt("bitmapHeight", bitmapHeight)
                putInt("screenWidth", screenWidth)
                putInt("screenHeight", screenHeight)
            }
        )
    }

    private fun detectBlankPage() {
        if (!ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().blankDetectionEnabled()) {
            return
        }
        // Posted so the check runs on a later pass of the UI thread's queue, after the new image
        // is set; the boolean result goes to BlackDetectionConsumer and errors are dropped.
        post {
            PageBlankDetector
                    .checkPageBlank(this)
                    .subscribe(BlackDetectionConsumer, ErrorIgnoringConsumer)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        CoursewareLogger.INSTANCE.i("KeynoteStaticView: onSizeChanged " + "  w:" + w + " h:" + h + " keynotePage:" + keynotePage)
        // Skips everything when the hosting Activity is finishing; a context that is not an
        // Activity always continues.
        if ((context as? Activity)?.isFinishing == true) {
            return
        }

        contentWidth = w
        contentHeight = h

        // Releasing before showing the page again drops the fetch and image made for the old size.
        releaseResources()

        post {
            onContentSized(h, oldh)
        }

        val page = keynotePage
        if (page != null) {
            showKeynote(page, keynoteViewListener)
        }
    }

    private fun showView() {
        visibility = View.VISIBLE
    }

    /**
     * Cancels the pending fetch, clears the displayed image, closes the held bitmap reference and
     * resets the transfer assembly's state; cachedBitmap is kept for reuse.
     */
    private fun releaseResources() {
        disposable?.apply {
            dispose()
            disposable = null
        }
        setImageDrawable(null)
        CloseableReference.closeSafely(bitmapRef)
        transferAssembly?.clearTransState()
    }

    /**
     * A null assembly makes drawLayoutBitmap compose every page instead of passing pages without
     * margins straight through.
     */
    fun setCanvasTransferAction(ex: ExtTransferAssembly?) {
        transferAssembly = ex
    }

    companion object {

        private const val POINT_NAME = "classroom_courseware_service"

    }

}
