/*
 * Records an eraser trace as an ordered list of points plus a current point; clone gives the copy
 * its own list.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;

import java.util.ArrayList;
import java.util.List;

public class EraserTraceAction extends BaseAction {

    private List<StrokeAction.Point2> points = new ArrayList<>();

    private StrokeAction.Point2 currentPoint;

    public EraserTraceAction() {
        super(ActionType.ActionType_Eraser_Trace);
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this action.
     */
    public void setPoints(List<StrokeAction.Point2> _points) {
        this.points = _points;
    }

    @Override
    public EraserTraceAction clone() throws CloneNotSupportedException {
        EraserTraceAction copy = null;
        try {
            // The new list holds the same Point2 objects, so only the list is separate, not the
            // points in it.
            copy = (EraserTraceAction) super.clone();
            copy.points = new ArrayList<>();
            copy.points.addAll(points);
        } catch (Exception e) {
        }
        return copy;
    }

    public StrokeAction.Point2 getCurrentPoint() {
        return currentPoint;
    }

    public List<StrokeAction.Point2> getPoints() {
        return points;
    }

    public void setCurrentPoint(StrokeAction.Point2 _point) {
        this.currentPoint = _point;
    }
}
