/*
 * Applies eraser trace actions to the eraser shape of a draw operation. Each action with points
 * becomes a StrokeSegment built from its current point, its points and the host style, and is
 * added to the shape with the bulk-refresh flag passed through.
 */
package com.edu.classroom.doodle.model.operations

import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.shapes.EraserShape
import com.edu.classroom.doodle.model.shapes.StrokeSegment

class ShapeOperation(sequence: Long, type: String?, shape: EraserShape?, private val style: DoodleHost?, timestamp: Long) : DrawOperation<EraserShape>(sequence, type, shape, timestamp) {
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    fun applyAction(action: EraserTraceAction?, useBulkRefresh: Boolean, syncInvalidation: Boolean) {
        // Null or empty actions add nothing to the shape.
        if (action != null && action.getPoints().size > 0) {
            getShape().addSegment(StrokeSegment(action.getCurrentPoint(), action.getPoints(), style), useBulkRefresh)
        }
    }
}
