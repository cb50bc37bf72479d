/*
 * Describes a picture placed on the board by its uri, with a point list and an optional redraw
 * callback.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

data class PictureAction(
    val uri: String,
    var pointList: List<StrokeAction.Point2> = arrayListOf(),
    var invalidate: ((action: PictureAction) -> Unit)? = null
) : BaseAction(ActionType.ActionType_Picture) {

    /**
     * The empty default point list keeps a new picture invalid until exactly four points are set.
     */
    override fun isValid() = pointList.size == 4
}
