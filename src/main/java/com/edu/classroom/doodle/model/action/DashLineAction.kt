/*
 * Holds the color, width, integer segments and line points of a dashed-line drawing action.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class DashLineAction(val color: String, val width: Float, val segments: List<Int>, val lines: List<StrokeAction.Point2>) : BaseAction(ActionType.ActionType_Dash_Line) {
}
