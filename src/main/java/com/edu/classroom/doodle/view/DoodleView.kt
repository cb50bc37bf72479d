/*
 * Two bitmaps of the same size are swapped: drawCanvas writes into the shown bitmap and backCanvas
 * into the hidden one. Every change to the bitmaps or canvases takes drawLock, so swapping or
 * resizing never happens in the middle of drawing. Changes are shown with postInvalidate, which
 * any thread may call. Nothing is drawn until requestResize has made the bitmaps.
 */
package com.edu.classroom.doodle.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View
import com.edu.classroom.doodle.convert.LayoutHelper
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.model.operations.BaseOperation
import com.edu.classroom.doodle.model.operations.DrawOperation
import edu.drariza.board.DynamicLayout

/**
 * The board's canvas: shapes are drawn into a bitmap (drawCanvas) that the view shows. A full
 * redraw either goes into the back bitmap and is swapped in (swapBuffers), or is done here from
 * the operations handed to setOperations. Touches go to the host while the board is editable.
 */
class DoodleView(context: Context, private val host: TouchDoodleHost) : View(context) {

    /** Held while this view draws operations into its bitmap; DoodleHandler waits on it. */
    val drawLock = Object()

    /**
     * True only while setOperations draws under drawLock; the setter is private to this view.
     */
    @Volatile
    var isSelfDrawing = false
        private set

    @Volatile
    var handlingCtrlOp = false

    /**
     * The bitmap that onDraw shows; it is null until the first valid resize.
     */
    private var drawBitmap: Bitmap? = null
    private var backBitmap: Bitmap? = null

    var drawCanvas: Canvas? = null
        private set
    var backCanvas: Canvas? = null
        private set

    private var canvasTransferAction: ((Canvas) -> Unit)? = null
    private var boardLayout: DynamicLayout? = null

    fun requestResize(width: Int, height: Int) {
        // Zero or negative sizes are ignored, which keeps createBitmap from throwing on them.
        if (width <= 0 || height <= 0) return
        // Both bitmaps are replaced under the lock with blank ones, so everything drawn before is
        // lost.
        synchronized(drawLock) {
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { drawCanvas = Canvas(it) }
            backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { backCanvas = Canvas(it) }
        }
        // The host is told the new size after the lock is released.
        host.resize(width, height)
    }

    fun setOperations(operations: List<BaseOperation>) {
        // Does nothing before the first resize, because no canvas exists yet.
        val canvas = drawCanvas ?: return
        synchronized(drawLock) {
            isSelfDrawing = true
            // Clearing with CLEAR makes every pixel transparent rather than painting a colour.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            for (operation in operations) {
                // Only drawable shapes of DrawOperation are painted, and all other operations are
                // skipped.
                if (operation is DrawOperation<*> && operation.shape.isDrawable) {
                    operation.shape.draw(canvas)
                }
            }
            isSelfDrawing = false
        }
        postInvalidate()
    }

    /**
     * After the swap the bitmap drawn behind the scenes is the one shown, and the previously shown
     * one becomes the back buffer.
     */
    fun swapBuffers() {
        synchronized(drawLock) {
            val bitmap = drawBitmap
            drawBitmap = backBitmap
            backBitmap = bitmap
            val canvas = drawCanvas
            drawCanvas = backCanvas
            backCanvas = canvas
        }
        postInvalidate()
    }

    fun refresh() {
        postInvalidate()
    }

    fun setBoardLayout(layout: DynamicLayout) {
        boardLayout = layout
        postInvalidate()
    }

    fun setCanvasTransferAction(action: (Canvas) -> Unit) {
        canvasTransferAction = action
    }

    /** A new board starts blank until its shapes are drawn. */
    fun setSwitchBoardFlag(switched: Boolean) {
        // false does nothing, so the existing content stays.
        if (switched) {
            synchronized(drawLock) {
                drawCanvas?.drawColor(0, PorterDuff.Mode.CLEAR)
            }
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is shown before the first valid resize.
        val bitmap = drawBitmap ?: return
        // save and restore keep the scale and the transfer action's transform from leaking into
        // later drawing on this canvas.
        canvas.save()
        boardLayout?.scale?.let {
            // The scale values are normalised before the canvas is scaled.
            canvas.scale(LayoutHelper.normalizeScale(it.width_scale), LayoutHelper.normalizeScale(it.height_scale))
        }
        // The action runs after scaling, so its transform stacks on top of the scale.
        canvasTransferAction?.invoke(canvas)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while the board is inactive lets the touch pass on to views below.
        if (!host.config.isActive) return false
        host.onTouchEvent(event)
        return true
    }
}
