/*
 * Describes a triangle action by color, stroke width and vertex points; toString prints all three.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TriangleAction extends BaseAction {

    private String color;
    private List<StrokeAction.Point2> points = new ArrayList<>();
    private float strokeWidth;

    public TriangleAction() {
        super(ActionType.ActionType_Triangle);
    }

    public void setColor(String _color) {
        this.color = _color;
    }

    /**
     * Keeps the caller's list by reference. It must not be null, because isValid calls size on it.
     */
    public void setPoints(List<StrokeAction.Point2> _points) {
        this.points = _points;
    }

    public void setStrokeWidth(float _width) {
        this.strokeWidth = _width;
    }

    /**
     * Needs exactly three points, so two or four both fail, unlike the rectangle check, which
     * accepts three or more.
     */
    @Override
    public boolean isValid() {
        return points.size() == 3;
    }

    @Override
    @NotNull
    public String toString() {
        return "TriangleAction{" +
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
