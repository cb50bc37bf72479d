/*
 * Describes a rectangle action by its color, stroke width and corner points; toString prints all
 * three.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RectangleAction extends BaseAction {

    private String color;
    private List<StrokeAction.Point2> points = new ArrayList<>();
    private float strokeWidth;

    public RectangleAction() {
        super(ActionType.ActionType_Rectangle);
    }

    public void setColor(String _color) {
        this.color = _color;
    }

    /**
     * Keeps the given list by reference. It must not be null, because isValid calls size on it.
     */
    public void setPoints(List<StrokeAction.Point2> _points) {
        this.points = _points;
    }

    public void setStrokeWidth(float _width) {
        this.strokeWidth = _width;
    }

    /**
     * Needs at least three points, so three or four corners pass, while two or fewer fail.
     */
    @Override
    public boolean isValid() {
        return points.size() >= 3;
    }

    @Override
    @NotNull
    public String toString() {
        return "RectangleAction{" +
                "color='" + color + '\'' +
                ", width=" + strokeWidth +
                ", pointList=" + points +
                '}';
    }

    public String getColor() {
        return color;
    }

    public List<StrokeAction.Point2> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
