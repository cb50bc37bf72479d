/*
 * Turns decoded board protocol messages into the app's doodle model. Each Packet becomes a
 * DoodleItem, and each of its action byte strings is decoded and mapped by action type to a
 * BaseAction subclass. That action is stamped with packet metadata and added to the item. Shape
 * converters share toPoint for coordinates and divide stored widths and pressures by 10000 to get
 * floats. Conversion errors inside transformAction are reported through LogRelay and give null,
 * while decodePacketList turns any failure into a null list.
 */
package com.edu.classroom.doodle.convert

import android.os.Bundle

import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleItem
import com.edu.classroom.doodle.model.action.ArrowAction
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.CircleAction
import com.edu.classroom.doodle.model.action.ClearAction
import com.edu.classroom.doodle.model.action.DashLineAction
import com.edu.classroom.doodle.model.action.DisplayAction
import com.edu.classroom.doodle.model.action.EllipseAction
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.action.PictureAction
import com.edu.classroom.doodle.model.action.RectangleAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.ScaleAction
import com.edu.classroom.doodle.model.action.SegmentAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.StrokeAction2
import com.edu.classroom.doodle.model.action.TextAction
import com.edu.classroom.doodle.model.action.TriangleAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo
import com.edu.classroom.doodle.model.shapes.buildTextInfo

import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Arrow
import edu.drariza.board.Circle
import edu.drariza.board.DashLine
import edu.drariza.board.Ellipse
import edu.drariza.board.EraserTrace
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.board.Picture
import edu.drariza.board.Point
import edu.drariza.board.Rectangle
import edu.drariza.board.Redo
import edu.drariza.board.Scale
import edu.drariza.board.Segment
import edu.drariza.board.Seq
import edu.drariza.board.Stroke
import edu.drariza.board.Text
import edu.drariza.board.Trace
import edu.drariza.board.Triangle
import edu.drariza.board.Undo
import edu.drariza.board.Visibility

import okio.ByteString

/**
 * Copies packet identity fields onto a new DoodleItem, then converts each action. Actions that
 * convert to null are skipped. Each kept action receives the item's tag, order (as duration), name
 * and layer plus the packet's operator_name before addStroke.
 */
fun Packet.toDoodleEvent(): DoodleItem {
    return DoodleItem().also { item ->
        item.tag = board_id
        item.order = packet_id
        item.name = operator_id
        // layer must be set before the loop because it is passed as the index that Scale actions
        // hand down to their nested actions.
        item.layer = version
        actions.forEach { action ->
            decodeActionBytes(action, item.layer)?.run {
                shapeId = item.tag
                duration = item.order.toLong()
                groupId = item.name
                index = item.layer
                label = this@toDoodleEvent.operator_name
                item.addStroke(this)
            }
        }
    }
}

/**
 * The decode call sits outside transformAction's try block, so malformed bytes throw to the caller
 * instead of returning null; decodePacketList catches them.
 */
fun decodeActionBytes(data: ByteString, index: Int): BaseAction? {
    return Action.ADAPTER.decode(data).transformAction(index)
}

fun Action.transformAction(index: Int): BaseAction? {
    try {
        // Dispatches on the numeric action code, and any code not listed yields null. Any
        // exception while building the action lands in the catch below, which reports it and
        // returns null.
        return when (this.action) {
            ActionType.ActionType_Arrow.value -> this.arrow.toArrowAction()
            ActionType.ActionType_Circle.value -> this.circle.toCircleAction()
            ActionType.ActionType_Dash_Line.value -> this.dashline.toDashLineAction()
            ActionType.ActionType_Eraser_Trace.value -> this.eraser_trace.toEraserTraceAction()
            ActionType.ActionType_Rectangle.value -> this.rectangle.toRectangleAction()
            ActionType.ActionType_Segment.value -> this.segment.toSegmentAction()
            ActionType.ActionType_Stroke.value -> this.stroke.toStrokeAction()
            ActionType.ActionType_Text.value -> this.text.toTextAction()
            ActionType.ActionType_Trace.value -> this.trace.toTraceAction()
            ActionType.ActionType_Triangle.value -> this.triangle.toTriangleAction()
            ActionType.ActionType_Ellipse.value -> this.ellipse.toEllipseAction()
            ActionType.ActionType_Visibility.value -> this.visibility.toVisibilityAction()
            ActionType.ActionType_Scale.value -> this.scale.toScaleAction(index)
            ActionType.ActionType_Clear.value -> ClearAction()
            ActionType.ActionType_Undo.value -> this.undo.toUndoAction()
            ActionType.ActionType_Redo.value -> this.redo.toRedoAction()
            ActionType.ActionType_Picture.value -> this.picture.toPictureAction()
            else -> null
        }?.also {
            // Only a non-null result gets stamped. seq_id and ts are strings parsed with toLong,
            // so a non-numeric value throws and is reported like any other parse failure.
            it.timestamp = this.seq_id.toLong()
            it.serverTime = this.ts.toLong()
            it.editState = this.edit_state.value
        }
    } catch (e: Throwable) {
        val bundle = Bundle().apply {
            // A missing action code is logged as ActionType_Unknown so the bundle always carries
            // an int.
            putInt("action_type", action ?: ActionType.ActionType_Unknown.value)
            putString("ts", ts)
            putString("seq_id", seq_id)
        }
        LogRelay.reportException("parse_action_fail", e, bundle = bundle)
    }
    return null
}

/**
 * Each Seq entry becomes a ShapeBriefInfo naming a shape this redo applies to.
 */
fun Redo.toRedoAction(): RedoAction {
    return RedoAction().apply {
        this@toRedoAction.seq_list.forEach {
            this.addShape(it.toShapeBriefInfo())
        }
    }
}

/**
 * Mirrors toRedoAction: every listed Seq becomes a target shape of the undo.
 */
fun Undo.toUndoAction(): UndoAction {
    return UndoAction().apply {
        this@toUndoAction.seq_list.forEach {
            this.addShape(it.toShapeBriefInfo())
        }
    }
}

fun Seq.toShapeBriefInfo(): ShapeBriefInfo {
    // A non-numeric seq_id makes toLong throw here.
    return ShapeBriefInfo(this.operator, this.seq_id.toLong())
}

fun Visibility.toVisibilityAction(): DisplayAction {
    return DisplayAction().apply {
        // The visible flag applies to every shape listed in seq_list.
        this.displayState = this@toVisibilityAction.visible
        this@toVisibilityAction.seq_list.forEach {
            this.addShape(it.toShapeBriefInfo())
        }
    }
}

fun Circle.toCircleAction(): CircleAction {
    return CircleAction().apply {
        this.color = this@toCircleAction.color
        // The stored width is scaled by 10000, so 25000 becomes a strokeWidth of 2.5. Radius and
        // center coordinates are copied unscaled.
        this.strokeWidth = this@toCircleAction.width / 10000F
        this.radius = this@toCircleAction.radius
        this.width = this@toCircleAction.center.x
        this.height = this@toCircleAction.center.y
    }
}

fun Ellipse.toEllipseAction(): EllipseAction {
    return EllipseAction().apply {
        this.color = this@toEllipseAction.color
        // Unlike the circle, the scaled width goes into width rather than strokeWidth.
        this.width = this@toEllipseAction.width / 10000F
        this.pointList = this@toEllipseAction.points.map { it.toPoint() }
    }
}

fun Arrow.toArrowAction(): ArrowAction {
    return ArrowAction(
        color = this.color,
        width = this.width / 10000F,
        lines = lines.map { it.toPoint() },
        arrowPoints = arrow_points.map { pointList ->
            StrokeAction.PointList2(pointList.points.map {
                it.toPoint()
            })
        }
    )
}

fun DashLine.toDashLineAction(): DashLineAction {
    return DashLineAction(
        color = this.color,
        width = this.width / 10000F,
        segments = this.segments,
        lines = lines.map { it.toPoint() }
    )
}

fun Picture.toPictureAction(): PictureAction {
    // Pictures carry no color or width, only the uri and their placement points.
    return PictureAction(
        uri = this.uri,
        pointList = this.points.map { it.toPoint() }
    )
}

fun Segment.toSegmentAction(): SegmentAction {
    return SegmentAction(
        color = this.color,
        width = this.width / 10000F,
        lines = lines.map { it.toPoint() },
        verticalLineList = vertical_points.map { pointList ->
            StrokeAction.PointList2(pointList.points.map {
                it.toPoint()
            })
        }
    )
}

fun Triangle.toTriangleAction(): TriangleAction {
    return TriangleAction().apply {
        this.color = this@toTriangleAction.color
        this.strokeWidth = this@toTriangleAction.width / 10000F
        this.points = this@toTriangleAction.points.map { it.toPoint() }
    }
}

fun Rectangle.toRectangleAction(): RectangleAction {
    return RectangleAction().apply {
        this.color = this@toRectangleAction.color
        this.strokeWidth = this@toRectangleAction.width / 10000F
        this.points = this@toRectangleAction.points.map { it.toPoint() }
    }
}

fun Stroke.toStrokeAction(): StrokeAction {
    return StrokeAction().apply {
        this.brushName = this@toStrokeAction.stroke_id
        this.color = this@toStrokeAction.color
        this.strokeWidth = this@toStrokeAction.width / 10000F
        this.points = this@toStrokeAction.points.map { it.toPoint() }
        // Only the first pre_point is used. When pre_points is empty, endPoint keeps the default
        // from StrokeAction.
        if (this@toStrokeAction.pre_points.isNotEmpty()) {
            this.endPoint = this@toStrokeAction.pre_points[0].toPoint()
        }
    }
}


fun EraserTrace.toEraserTraceAction(): EraserTraceAction {
    return EraserTraceAction().apply {
        this.points = this@toEraserTraceAction.points.map { it.toPoint() }
        // As with strokes, only the first pre_point matters, and an empty list leaves currentPoint
        // untouched.
        if (this@toEraserTraceAction.pre_points.isNotEmpty()) {
            this.currentPoint = this@toEraserTraceAction.pre_points[0].toPoint()
        }
    }
}

fun Trace.toTraceAction(): StrokeAction2 {
    return StrokeAction2().apply {
        this.traceType = this@toTraceAction.trace_type
        this.color = this@toTraceAction.color
        // Trace points go to addPoints in raw form rather than through toPoint, and
        // sampling_interval is applied after they are added.
        this.addPoints(this@toTraceAction.points)
        this.onCapacityChanged(this@toTraceAction.sampling_interval)
    }
}

fun Text.toTextAction(): TextAction {
    return TextAction().apply {
        this.textShape = this@toTextAction.buildTextInfo()
    }
}

fun Scale.toScaleAction(layerIndex: Int): ScaleAction {
    return ScaleAction().apply {
        // Each Seq becomes a ScaleItem whose index holds the Seq's edit_state value. Its nested
        // action is converted recursively and then given layerIndex. If the nested conversion
        // fails, the item is still added with a null action.
        this.items.addAll(this@toScaleAction.seq_list.map {
            ScaleAction.ScaleItem().apply {
                this.shape = it.toShapeBriefInfo()
                this.index = it.edit_state.value
                this.action = it.action.transformAction(layerIndex)?.apply {
                    this.index = layerIndex
                }
            }
        })
    }
}

fun decodePacketList(data: ByteArray): List<DoodleItem>? {
    return try {
        // Any decode or conversion failure returns null, which callers can tell apart from an
        // empty packet list.
        PacketList.ADAPTER.decode(data).packet_list.map { it.toDoodleEvent() }
    } catch (e: Throwable) {
        null
    }
}

fun Point.toPoint(): StrokeAction.Point2 {
    // DoodleConfig is read on every point, so it must be set up before any conversion runs.
    val context = DoodleConfig.get().context
    val scaleBase = DoodleConfig.get().minScale
    return StrokeAction.Point2(
        this.x.toFloat(),
        this.y.toFloat()
    ).apply {
        this.timestamp = this@toPoint.ts
        // Pressure and pc_width are scaled by 10000, so a pressure of 7500 becomes 0.75.
        this.pressure = this@toPoint.pressure / 10000F
        // Width is scaled by 10000 and multiplied by minScale, then passed to dipToPx. The pixel
        // result is capped at 0.8. For example, width 5000 with minScale 1 gives 0.5 before the
        // pixel conversion.
        this.width = coerceFloat(DisplayUtil.dipToPx(context, this@toPoint.width / 10000F * scaleBase))
        this.size = this@toPoint.pc_width / 10000F
        this.index = this@toPoint.position
        this.radiusX = this@toPoint.radius_x.toFloat()
        this.radiusY = this@toPoint.radius_y.toFloat()
    }
}

/**
 * Only an upper bound is applied, so 1.3 becomes 0.8 while 0.5 and negative values pass through
 * unchanged.
 */
fun coerceFloat(value: Float, high: Float = 0.8f): Float {
    return value.coerceAtMost(high)
}
