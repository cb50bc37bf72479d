/*
 * Converts local doodle action models into board protocol messages built with their generated
 * Builders. toBoardAction is the entry point. It picks a shape-specific converter by the action's
 * type and wraps the result in an Action stamped with sequence id and server time. When conversion
 * fails, it returns null instead of throwing. The shape converters share toPoint for point lists
 * and toSeq for references to earlier shapes, and toScale calls back into toBoardAction for each
 * nested item.
 */
package com.edu.classroom.doodle.convert

import android.os.Bundle

import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.CircleAction
import com.edu.classroom.doodle.model.action.ClearAction
import com.edu.classroom.doodle.model.action.DisplayAction
import com.edu.classroom.doodle.model.action.EllipseAction
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.action.RectangleAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.ScaleAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.TextAction
import com.edu.classroom.doodle.model.action.TriangleAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo
import com.edu.classroom.doodle.model.shapes.buildText
import com.edu.classroom.doodle.model.DoodleConfig

import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Circle
import edu.drariza.board.Clear
import edu.drariza.board.EditState
import edu.drariza.board.Ellipse
import edu.drariza.board.EraserTrace
import edu.drariza.board.Point
import edu.drariza.board.Rectangle
import edu.drariza.board.Redo
import edu.drariza.board.Scale
import edu.drariza.board.Seq
import edu.drariza.board.Stroke
import edu.drariza.board.Text
import edu.drariza.board.Triangle
import edu.drariza.board.Undo
import edu.drariza.board.Visibility

/**
 * Each item becomes a Seq for its shape, extended with an edit state looked up from the item's
 * index and with the item's own action converted through toBoardAction, so scale messages nest
 * full actions.
 */
fun ScaleAction.toScale(): Scale {
    return Scale.Builder()
            .seq_list(getItems().map {
                it.shape.toSeq()
                        .newBuilder()
                        .edit_state(EditState.fromValue(it.index))
                        .action(it.action.toBoardAction())
                        .build()
            })
            .build()
}

/**
 * Refers to an existing shape by its operator and its seq number rendered as a decimal string.
 */
fun ShapeBriefInfo.toSeq(): Seq {
    return Seq.Builder().operator(operator).seq_id(seq.toString()).build()
}

/**
 * Undo and redo carry only references to the affected shapes, kept in the order of shapes; toRedo
 * below is built the same way.
 */
fun UndoAction.toUndo(): Undo {
    val builder = Undo.Builder()
    builder.seq_list(shapes.map { it.toSeq() })
    return builder.build()
}

fun RedoAction.toRedo(): Redo {
    val builder = Redo.Builder()
    builder.seq_list(shapes.map { it.toSeq() })
    return builder.build()
}

fun DisplayAction.toVisibility(): Visibility {
    val builder = Visibility.Builder().apply {
        // displayState decides whether the listed shapes are shown or hidden.
        visible(displayState)
        seq_list(shapes.map { it.toSeq() })
    }
    return builder.build()
}

fun StrokeAction.toStroke(): Stroke {
    val builder = Stroke.Builder().apply {
        color(this@toStroke.color)
        // Stroke width is truncated to a whole number, so 2.7 is sent as 2.
        width(strokeWidth.toInt())
        points(this@toStroke.points.map { it.toPoint() })
        // pre_points holds just one element, the stroke's end point.
        pre_points(listOf(endPoint.toPoint()))

        stroke_id(brushName)
    }
    return builder.build()
}

fun TriangleAction.toTriangle(): Triangle {
    val builder = Triangle.Builder()
    builder.color(color)
            .width(strokeWidth.toInt())
            .points(points.map { it.toPoint() })
    return builder.build()
}

fun CircleAction.toCircle(): Circle {
    val point = Point.Builder().x(width).y(height).build()
    val builder = Circle.Builder()
    builder.color(color)
            .width(strokeWidth.toInt())
            .radius(radius)
            .center(point)
    return builder.build()
}

fun RectangleAction.toRectangle(): Rectangle {
    val builder = Rectangle.Builder()
    builder.color(color)
            .width(strokeWidth.toInt())
            .points(points.map { it.toPoint() })
    return builder.build()
}

fun EllipseAction.toEllipse(): Ellipse {
    val builder = Ellipse.Builder()
    builder.color(color)
            .width(width.toInt())
            .points(pointList.map { it.toPoint() })
    return builder.build()
}

fun TextAction.toText(): Text {
    // Text messages are produced by the shape itself through buildText rather than assembled here.
    return textShape.buildText()
}

fun EraserTraceAction.toEraserTrace(): EraserTrace {
    val builder = EraserTrace.Builder()
    builder.points(points.map { it.toPoint() })
    // As with strokes, pre_points carries only the current point.
    builder.pre_points(listOf(currentPoint.toPoint()))
    return builder.build()
}

fun BaseAction.toBoardAction(): Action? {
    return try {
        val builder = Action.Builder()
        // The branch is chosen by type, not by the runtime class. If type says Stroke but the
        // object is not a StrokeAction, the as? cast yields null and the whole call returns null.
        // Types with no branch, including Unknown, also return null.
        when (type) {
            ActionType.ActionType_Stroke -> builder.action(ActionType.ActionType_Stroke.value)
                    .stroke((this as? StrokeAction)?.toStroke() ?: return null)
            ActionType.ActionType_Visibility -> builder.action(ActionType.ActionType_Visibility.value)
                    .visibility((this as? DisplayAction)?.toVisibility() ?: return null)
            ActionType.ActionType_Clear -> builder.action(ActionType.ActionType_Clear.value)
                    .clear(if (this is ClearAction) Clear() else return null)
            ActionType.ActionType_Undo -> builder.action(ActionType.ActionType_Undo.value)
                    .undo((this as? UndoAction)?.toUndo() ?: return null)
            ActionType.ActionType_Redo -> builder.action(ActionType.ActionType_Redo.value)
                    .redo((this as? RedoAction)?.toRedo() ?: return null)
            ActionType.ActionType_Triangle -> builder.action(ActionType.ActionType_Triangle.value)
                    .triangle((this as? TriangleAction)?.toTriangle() ?: return null)
            ActionType.ActionType_Circle -> builder.action(ActionType.ActionType_Circle.value)
                    .circle((this as? CircleAction)?.toCircle() ?: return null)
            ActionType.ActionType_Rectangle -> builder.action(ActionType.ActionType_Rectangle.value)
                    .rectangle((this as? RectangleAction)?.toRectangle() ?: return null)
            ActionType.ActionType_Ellipse -> builder.action(ActionType.ActionType_Ellipse.value)
                    .ellipse((this as? EllipseAction)?.toEllipse() ?: return null)
            ActionType.ActionType_Text -> builder.action(ActionType.ActionType_Text.value)
                    .text((this as? TextAction)?.toText() ?: return null)
            ActionType.ActionType_Eraser_Trace -> builder.action(ActionType.ActionType_Eraser_Trace.value)
                    .eraser_trace((this as? EraserTraceAction)?.toEraserTrace() ?: return null)
            ActionType.ActionType_Scale -> builder.action(ActionType.ActionType_Scale.value)
                    .scale((this as? ScaleAction)?.toScale() ?: return null)
            else -> return null
        }
        // timestamp becomes the action's seq_id and serverTime its ts, both as decimal strings.
        return builder
                .seq_id(timestamp.toString())
                .ts(serverTime.toString())
                .build()
    } catch (e: Throwable) {
        // Any exception from building is reported with the action type, falling back to Unknown's
        // value when type is null, plus the same ts and seq_id, and the action is dropped by
        // returning null.
        LogRelay.reportException("build_action_fail", e, Bundle().apply {
            putInt("action_type", (type ?: ActionType.ActionType_Unknown).value)
            putString("ts", serverTime.toString())
            putString("seq_id", timestamp.toString())
        })
        null
    }
}

// Fractional values are sent as fixed-point integers scaled by 10000.
fun StrokeAction.Point2.toPoint(): Point {
    return Point.Builder().apply {
        x(this@toPoint.x.toInt())
        y(this@toPoint.y.toInt())
        ts(timestamp)
        // A pressure of 0.5 becomes 5000.
        pressure((this@toPoint.pressure * 10000).toInt())
        // Width is scaled first and then converted from pixels to dip using the context held by
        // DoodleConfig.
        width(DisplayUtil.pxToDip(DoodleConfig.get().context, this@toPoint.width * 10000f).toInt())
        // pc_width scales size by 10000 and then by 0.75, so a size of 2 is sent as 15000.
        pc_width((size * 10000f * 0.75f).toInt())
        position(index)
    }.build()
}
