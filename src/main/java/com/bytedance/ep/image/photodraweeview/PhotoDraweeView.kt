/*
 * Passes every touch event to a ScaleGestureDetector, whose listener multiplies a stored scale and
 * applies it to scaleX and scaleY. updateImageSize sets the drawee's aspect ratio.
 */
package com.bytedance.ep.image.photodraweeview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.view.SimpleDraweeView

/**
 * An image view that zooms: a pinch scales it between one and three times; once the image is
 * decoded, the view keeps the image's aspect ratio.
 */
class PhotoDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeView(context, attrs) {

    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The scale is clamped on each step: at 2.5, a factor of 1.5 would give 3.75, which
            // becomes 3.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    /** The decoded image's size. */
    fun updateImageSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            // For a 1200 by 800 image this gives 1.5. A zero or negative side is ignored, so an
            // infinite ratio is never set.
            aspectRatio = width.toFloat() / height
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true on ACTION_DOWN keeps the gesture's later events coming to this view, and
        // the detector needs those events to see a pinch.
        return scaleDetector.isInProgress || super.onTouchEvent(event) ||
            event.actionMasked == MotionEvent.ACTION_DOWN
    }
}
