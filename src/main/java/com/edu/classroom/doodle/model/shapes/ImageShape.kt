/*
 * Places a picture from a PictureAction into a box derived from its first four points, and leaves
 * loading the bitmap to the action. Drawing is skipped while the bitmap is being requested. When
 * the bitmap needs refreshing, the action's invalidate callback fires instead of a draw. When a
 * parent shape is set, draw defers to the parent, and setParent hands this action's invalidate
 * callback to a parent image with the same uri.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.RectF
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.model.action.PictureAction
import com.edu.classroom.doodle.model.action.StrokeAction.Point2
import com.edu.classroom.doodle.model.action.bitmap
import com.edu.classroom.doodle.model.action.requesting
import com.edu.classroom.doodle.model.action.needRefreshBitmap
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 1.  图片和普通shape处理方式不一样，绘制的时候，触发图片请求。
 * 2.  仅确定图片的大小和位置
 */
class ImageShape(private var action: PictureAction, doodleBridge: TouchDoodleHost) : BaseShape(
        action.index,
        action.timestamp,
        action.groupId, 0, 0f,
        doodleBridge) {

    private val points: MutableList<Point2> = mutableListOf()

    private val bounds: RectF = RectF(0f, 0f, 0f, 0f)

    init {
        points.addAll(action.pointList)
    }

    private fun drawImage(canvas: Canvas) {
        // Points 0, 1, 2 and 3 are all read below.
        if (points.size < 4) return
        if (action.requesting) {
            //图片在请求中
            return
        }

        if (action.needRefreshBitmap) {
            action.invalidate?.invoke(action)
            return
        }

        // Direction from point 0 to point 3, scaled by the page size; its angle becomes the
        // rotation.
        val w = (points[3].x - points[0].x) * scaleX
        val h = (points[3].y - points[0].y) * scaleY
        val radians = atan2(h, w)
        // A zero angle gives an axis-aligned box from point 0 to point 2.
        if (radians == 0f) {
            bounds.set(
                    points[0].x * scaleX / 10000f,
                    points[0].y * scaleY / 10000f,
                    points[2].x * scaleX / 10000f,
                    points[2].y * scaleY / 10000f)
            drawBitmap(canvas, bounds)
        } else {
            // In the rotated case the width is the length from point 0 to point 3 and the height
            // is the length from 0 to 1, centred on the midpoint of points 0 and 2. For example,
            // point 0 at (0,0), point 3 at (100,100) and a page of 1000 by 1000 give a 45° turn
            // and a width of about 14.1 after dividing by 10000.
            val diaX = sqrt(w.pow(2f) + h.pow(2f))
            val diaY = sqrt(((points[1].x - points[0].x) * scaleX).toDouble().pow(
                    2.0).toFloat() + ((points[1].y - points[0].y) * scaleY).toDouble().pow(2.0).toFloat())
            val cx = (points[0].x + points[2].x) * scaleX / 2
            val cy = (points[0].y + points[2].y) * scaleY / 2
            bounds.set(
                    (cx - diaX / 2) / 10000f,
                    (cy - diaY / 2) / 10000f,
                    (cx + diaX / 2) / 10000f,
                    (cy + diaY / 2) / 10000f)
            // Save and restore keep the rotation from affecting later drawing on this canvas.
            canvas.save()
            canvas.rotate(Math.toDegrees(radians.toDouble()).toFloat(), bounds.centerX(),
                          bounds.centerY())
            drawBitmap(canvas, bounds)
            canvas.restore()
        }
    }

    private fun drawBitmap(canvas: Canvas, rect: RectF) {
        val bmp = action.bitmap
        if (bmp != null) {
            canvas.drawBitmap(bmp, null, rect, null)
        }
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null) return
        if (!isDrawable) return
        if (parent != null) {
            parent!!.draw(canvas)
        } else {
            drawImage(canvas)
        }
    }

    override fun drawPreview(canvas: Canvas?) {
        if (canvas == null || !dirty) return
        drawImage(canvas)
    }

    override fun setParent(parent: BaseShape?) {
        super.setParent(parent)
        if (this.parent is ImageShape) {
            if ((this.parent as ImageShape).action.uri == action.uri) {
                (this.parent as ImageShape).action.invalidate = action.invalidate
            }
        }
    }

    private val scaleX: Int
        get() = board.config.pageWidth

    private val scaleY: Int
        get() = board.config.pageHeight

}
