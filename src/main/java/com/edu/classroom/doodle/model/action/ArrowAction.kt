/*
 * Carries the color, width, line points and arrow point lists of one arrow drawing action.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class ArrowAction(val color: String, val width: Float, val lines: List<StrokeAction.Point2>, val arrowPoints: List<StrokeAction.PointList2>) : BaseAction(ActionType.ActionType_Arrow) {
}
