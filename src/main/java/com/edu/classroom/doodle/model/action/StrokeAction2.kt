/*
 * Holds a stroke or trace action as a growing list of board points. The no-argument constructor
 * gives a stroke-typed action with Unknown trace type and empty color, while the three-argument
 * one gives a trace-typed action and copies in the given points.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType
import edu.drariza.board.Point
import edu.drariza.board.TraceType

class StrokeAction2 : BaseAction {
    var traceType: TraceType = TraceType.Unknown
    var color: String = ""
    private val points: MutableList<Point> = mutableListOf()

    /**
     * Returns the live backing list, so points added later show through it.
     */
    val pointList
        get() = points

    constructor() : super(ActionType.ActionType_Stroke)

    constructor(traceType: TraceType, color: String, pointList: List<Point>?) : super(ActionType.ActionType_Trace) {
        this.traceType = traceType
        this.color = color
        // A null point list leaves the action with no points.
        pointList?.apply { points.addAll(pointList) }
    }

    fun addPoint(point: Point) {
        points.add(point)
    }

    fun addPoints(pointList: List<Point>) {
        points.addAll(pointList)
    }

    fun onCapacityChanged(capacity: Int) {
    }
}
