/*
 * Describes an ellipse drawing action whose color, width and points are set after construction,
 * not passed to the constructor.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class EllipseAction : BaseAction(ActionType.ActionType_Ellipse) {
    var color: String? = null
    var width: Float = 0f
    var pointList: List<StrokeAction.Point2> = arrayListOf()

    /**
     * Only the count is checked, so any other count, including the empty default list, makes the
     * action invalid.
     */
    override fun isValid() = pointList.size == 4

    override fun toString(): String {
        return "EllipseAction(color=$color, width=$width, pointList=$pointList)"
    }
}
