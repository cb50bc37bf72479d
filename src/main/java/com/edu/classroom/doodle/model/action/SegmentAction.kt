/*
 * Holds the color, width, line points and vertical line point lists of a segment drawing action.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class SegmentAction(val color: String, val width: Float, val lines: List<StrokeAction.Point2>, val verticalLineList: List<StrokeAction.PointList2>) : BaseAction(ActionType.ActionType_Segment) {
}
