/*
 * Provides a FrameLayout base for swipe-back panels. A full-size preview view is added at
 * construction and the content view is stacked on top of it, so the preview paints the previous
 * screen in whatever area the moved content no longer covers. Subclasses supply the previous
 * screen's view through getDecorView. updateBackground gathers that view and any bitmap the
 * previous activity offers, and turns sliding off internally when neither exists. canSlide needs
 * both that internal flag and the external one from setCanSlide, and subclasses set the preview's
 * scale and alpha before invalidating it.
 */
package com.bytedance.ep.uikit.base.slide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.common.utility.collection.ListenerContainer
import com.ss.android.slide.panel.api.IPanelLayout
import java.lang.ref.WeakReference
import kotlin.math.ceil

@Suppress("LeakingThis")
abstract class SlidingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IPanelLayout {
    protected lateinit var mContentView: View
    /**
     * Added in init, so it sits beneath any content view added later through setContentView.
     */
    protected val mPreviewView: PreviewView = PreviewView(context)
    protected var mCanSlide = true
    protected var mCanSlideRightOut: Boolean = true
    protected var mInternalCanSlide: Boolean = true
    protected var mSlidingListeners: ListenerContainer<IPanelLayout.ISlidingListener> = ListenerContainer()

    companion object {

        // True for API levels above M, that is N and later; on older versions sliding is disabled
        // internally.
        fun isNougatOrLater(): Boolean {
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.M
        }
    }

    override fun getCombinedView(): View = this

    init {
        addView(this.mPreviewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Walks the ContextWrapper chain from this view's context to the first Activity; null when the
     * chain ends without one.
     */
    private val activity: Activity?
        get() {
            var context: Context? = context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context

                }
                context = context.baseContext
            }
            return null
        }

    abstract fun getDecorView(activity: Activity?): View?

    override fun setSlideListener(slidingListener: IPanelLayout.ISlidingListener) {
        this.mSlidingListeners.add(slidingListener)
    }

    override fun setContentView(view: View) {
        // mContentView is lateinit and is read while the preview draws, so this must run before
        // sliding is possible.
        this.mContentView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun canSlide(): Boolean {
        return canSlideInternally() && mCanSlide
    }

    /**
     * Open so subclasses can add conditions; the base needs API N or later and a background source
     * found by updateBackground.
     */
    protected open fun canSlideInternally(): Boolean {
        return isNougatOrLater() && this.mInternalCanSlide
    }

    protected open fun adjustDrawRect(rect: Rect)= Unit

    /**
     * Paints the previous screen behind the content in order: black outside the content rect, the
     * scaled host view or bitmap, a black veil whose opacity falls as previewAlpha rises, then the
     * window background inside the content rect.
     */
    inner class PreviewView(context: Context) : View(context) {
        private val backgroundPaint: Paint = Paint()
        internal var bitmap: Bitmap? = null
        private val bitmapPaint: Paint
        private val clipRect: Rect
        private val hitRect: Rect = Rect()
        var preViewScale: Float = 1.0f
        /**
         * Weak so this panel does not keep the previous activity's view alive; cleared on detach
         * and whenever sliding is off.
         */
        private var hostViewRef = WeakReference<View>(null)
        var previewAlpha: Float = 1.0f

        val hostView: View?
            get() = this.hostViewRef.get()

        init {
            this.bitmapPaint = Paint()
            this.backgroundPaint.color = Color.BLACK
            this.clipRect = Rect()
            this.setWillNotDraw(false)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            if (this.hostViewRef.get() != null) {
                this.hostViewRef.clear()
            }
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            // With sliding off, both background sources are dropped so the previous screen can be
            // released, and nothing is drawn.
            if (!this@SlidingLayout.canSlide()) {
                if (this.hostViewRef.get() != null) {
                    this.hostViewRef.clear()
                }
                if (this.bitmap != null) {
                    this.bitmap = null
                }
                return
            }
            if (canvas == null) {
                return
            }
            this@SlidingLayout.mContentView.getHitRect(this.hitRect)
            this.clipRect.set(this.hitRect)
            this@SlidingLayout.adjustDrawRect(this.clipRect)
            // Content at its resting place covers the whole preview, so drawing is skipped.
            if (this@SlidingLayout.mContentView.top == 0 && this.hitRect.left == 0) {
                return
            }
            try {
                val hostView = this.hostViewRef.get()
                if (hostView == null && this.bitmap == null) {
                    return
                }
                canvas.save()
                // DIFFERENCE removes the content's rectangle from the clip, so only the uncovered
                // strip is painted.
                canvas.clipRect(this.clipRect, Region.Op.DIFFERENCE)
                this.backgroundPaint.alpha = 255
                canvas.drawPaint(this.backgroundPaint)
                canvas.save()
                // Insets that keep the scaled image centred; e.g. scale 0.95 on a 1080-wide view
                // gives dx = ceil(0.05 * 1080 / 2) = 27.
                val dx = ceil((1.0 - preViewScale) * width / 2.0).toFloat()
                val dy = ceil((1.0 - preViewScale) * height / 2.0).toFloat()
                canvas.clipRect(dx, dy, width - dx, height - dy)
                canvas.scale(preViewScale, preViewScale, width / 2.0f, height / 2.0f)
                when {
                    // A bitmap is preferred over the host view when both exist.
                    bitmap != null -> canvas.drawBitmap(this.bitmap!!, 0f, 0f, this.bitmapPaint)
                    hostView != null -> hostView.draw(canvas)
                }
                canvas.restore()
                // Veil alpha is (1 - previewAlpha) * 255; previewAlpha 0.6 gives 102, and 1.0
                // gives a fully transparent veil.
                this.backgroundPaint.alpha = ((1.0f - previewAlpha) * 255.0f).toInt()
                canvas.drawPaint(this.backgroundPaint)
                canvas.restore()

                canvas.save()
                // Draws the current window's decor background under the content's own rect,
                // translated to where the content has moved.
                canvas.clipRect(this.hitRect)
                canvas.translate(this.hitRect.left.toFloat(), this.hitRect.top.toFloat())
                this@SlidingLayout.activity?.window?.decorView?.background?.draw(canvas)
                canvas.restore()
            } catch (th: Throwable) {
            }

        }

        internal fun setHostView(hostView: View?) {
            // The same view keeps its existing reference instead of a new one.
            if (this.hostViewRef.get() === hostView) {
                return
            }
            this.hostViewRef.clear()
            this.hostViewRef = WeakReference(hostView)
        }
    }

    protected fun getBackgroundBitmap(): Bitmap? {
        val host = activity
        // Asks the host activity for its previous activity; a bitmap comes back only when that
        // activity is a provider and reports it available, otherwise null.
        return ((host as? IPanelLayout.IHost)?.getPreviousActivity() as? IPanelLayout.IBackgroundBitmapProvider)?.let {
            if (it.isBitmapAvailable()) it else null
        }?.getBitmap()
    }

    protected fun getBackgroundView(): View? {
        // Null when the current activity is not an IPanelLayout.IHost; otherwise the subclass
        // decides which view of the previous activity to use.
        return (activity as? IPanelLayout.IHost)?.let { getDecorView(it.getPreviousActivity()) }
    }

    protected fun updateBackground() {
        mPreviewView.setHostView(getBackgroundView())
        mPreviewView.bitmap = getBackgroundBitmap()
        // Internal sliding is allowed only when at least one background source was found.
        this.mInternalCanSlide = mPreviewView.hostView != null || mPreviewView.bitmap != null
    }

    override fun setCanSlide(canSlide: Boolean) {
        this.mCanSlide = canSlide
    }

    open fun setCanSlideRightOut(canSlideRightOut: Boolean) {
        this.mCanSlideRightOut = canSlideRightOut
    }
}
