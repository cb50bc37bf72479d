package com.edu.ev.latex.android.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.view.View
import com.edu.ev.latex.android.ImageType
import com.edu.ev.latex.android.font.RenderCallback
import com.edu.ev.latex.android.font.SpanImageCallback
import com.edu.ev.latex.common.platform.PlatformConfig
import kotlin.math.min

/**
 * A span that draws an image loaded from a URL (with backup URLs). When loading
 * fails a placeholder is drawn and clicking the span retries the load.
 */
open class CustomImageSpan(
    val mDrawable: ScaledBitmapDrawable,

    private val imageUrl: String,
    private val backupUrls: List<String>,

    /**
     * The image type.
     */
    imageType: ImageType,

    /**
     * Alignment for the image.
     */
    @ImageSpanAlignment
    private val alignment: Int = ImageSpan.ALIGN_CENTER
) :
    ReplacementSpan() {

    var listener: SpanImageCallback? = null

    /**
     * Captured once at construction and passed to the renderer, so later bitmap size changes are
     * not seen by reloads.
     */
    private val width: Int = mDrawable.bitmapWidth
    private val height: Int = mDrawable.bitmapHeight

    /**
     * While the load has failed, a tap retries; otherwise it reports the tap to the listener with
     * the image URL.
     */
    val clickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            if (failed) {
                retry()
            } else {
                listener?.onImageSpan(this@CustomImageSpan, imageUrl)
            }
        }
    }

    /**
     * Loading starts during construction, so the renderer callback may fire before the listener or
     * placeholder is set.
     */
    init {
        loadImage()
    }

    /**
     * Declared after the init block, so this initializer runs after loadImage(); a synchronous
     * onError setting true would be reset to false here.
     */
    var failed: Boolean = false

    var placeholder: Drawable? = null

    private fun loadImage() {

        // With no font provider configured, nothing is requested and the span keeps its initial
        // bitmap.
        PlatformConfig.fontProvider?.render(imageUrl, width, height, backupUrls,
            object : RenderCallback {
                override fun onError(e: Throwable?) {
                    failed = true
                    mDrawable.invalidateSelf()
                    e?.printStackTrace()
                }

                override fun onSuccess(bitmap: Bitmap?) {
                    try {
                        // A null bitmap is routed into the catch below, so it is logged but failed
                        // stays false.
                        if (bitmap == null) {
                            throw NullPointerException()
                        }
                        // Clears to transparent first so pixels from an earlier placeholder or
                        // fill do not show around the scaled image.
                        mDrawable.bitmap.eraseColor(0)
                        val canvas = Canvas(mDrawable.bitmap)
                        canvas.drawFilter =
                            PaintFlagsDrawFilter(
                                0,
                                Paint.ANTI_ALIAS_FLAG
                                        or Paint.FILTER_BITMAP_FLAG
                            )
                        // Stretches the loaded bitmap to the full target bitmap, ignoring its
                        // aspect ratio.
                        canvas.drawBitmap(
                            bitmap, null,
                            Rect(0, 0, canvas.width, canvas.height), null
                        )
                        mDrawable.invalidateSelf()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Paints the placeholder into the shared bitmap only when loading failed and a placeholder is
     * set.
     */
    private fun drawPlaceholder() {
        val placeholder = placeholder ?: return

        if (failed) {
            try {
                // Clamped so the placeholder never exceeds the bitmap; e.g. a 48x48 icon in a
                // 100x30 bitmap becomes 48x30 at offset (26, 0).
                val width = min(placeholder.intrinsicWidth, mDrawable.bitmapWidth)
                val height = min(placeholder.intrinsicHeight, mDrawable.bitmapHeight)
                placeholder.setBounds(0, 0, width, height)
                placeholder.bounds
                    .offsetTo((mDrawable.bitmapWidth - width) / 2, (mDrawable.bitmapHeight - height) / 2)
                val canvas = Canvas(mDrawable.bitmap)
                canvas.drawFilter =
                    PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG
                                or Paint.FILTER_BITMAP_FLAG
                    )
                // The erase must precede drawing, or the placeholder would be wiped.
                mDrawable.bitmap.eraseColor(PlatformConfig.placeholderColor)
                placeholder.draw(canvas)
                mDrawable.invalidateSelf()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Baseline alignment puts the drawable's own baseline on the text baseline; otherwise the
     * image is centred between ascent and descent. E.g. ascent -20, descent 6, height 40 gives
     * (26-40)/2 - 20 = -27.
     */
    private fun computeVerticalOffset(fmi: FontMetricsInt): Int {
        val offset: Int = if (alignment == ImageSpan.ALIGN_BASELINE) {
            -mDrawable.bitmapHeight + mDrawable.baseline
        } else {
            ((fmi.descent - fmi.ascent - mDrawable.bitmapHeight) / 2) + fmi.ascent
        }
        return offset
    }

    /**
     * Draws the image drawable at the position of this span.
     *
     * @param canvas Draw destination.
     * @param text CharSequence that contains this Span.
     * @param start Start offset in text.
     * @param end End offset in text.
     * @param x The x offset of where to draw this piece of text.
     * @param top The top line's vertical bound of this piece of text.
     * @param y The bottom of the top line bound, which is also the baseline's
     *          bottom.
     * @param bottom The bottom vertical bound of this piece of text.
     * @param paint Paint instance that contains styles and stuff.
     */
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val fm = paint.fontMetricsInt
        val transY = y + computeVerticalOffset(fm)

        val d = mDrawable
        val transX = x.toInt()
        // Bounds are reset on every draw because the same drawable moves with the span's position.
        d.setBounds(transX, transY, d.bitmapWidth + transX, d.bitmapHeight + transY)
        d.draw(canvas)
        // Runs after the drawable has drawn, so on failure the placeholder shows on the next
        // invalidation.
        drawPlaceholder()
    }

    /**
     * Returns the width of span using the ImageDrawable and the vertical
     * alignment parameters
     *
     * @param paint Paint instance.
     * @param text CharSequence that contains this Span.
     * @param start Start offset in text.
     * @param end End offset in text.
     * @param fmi FontMetricsInt object. Can be null.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?, start: Int, end: Int,
        fmi: FontMetricsInt?
    ): Int {
        val d = mDrawable

        // Without metrics only the width is needed; line height is left unchanged.
        if (fmi == null) {
            return d.bitmapWidth
        }

        val fmPaint = paint.fontMetricsInt

        val offset = computeVerticalOffset(fmPaint)
        val size = offset + d.bitmapHeight
        // Expands the line metrics so the whole image fits vertically inside the line.
        fmi.ascent = offset
        fmi.top = fmi.ascent
        fmi.descent = size
        fmi.bottom = size
        return d.bitmapWidth
    }

    /**
     * Alignment values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ImageSpanAlignment

    /**
     * Retries to load an image.
     */
    fun retry() {
        // Ignored unless the last load failed, so taps during a pending load do not start
        // duplicate requests.
        if (!failed) {
            return
        }
        failed = false
        // Resets to the background fill so the placeholder disappears while reloading.
        mDrawable.fillBackground()
        mDrawable.invalidateSelf()
        loadImage()
    }
}
