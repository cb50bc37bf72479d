/*
 * Records a freehand stroke: brush name, color, stroke width, an ordered list of points and a
 * separate end point. Point2 carries each sample's position, timestamp, pressure, width, size and
 * radius values, and -1 marks values that were not given. PointList2 wraps a list of points.
 * Points arrive one at a time through addPoint or all at once through setPoints. Both clone and
 * the full constructor give the action a list of its own.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;

import java.util.ArrayList;
import java.util.List;

public class StrokeAction extends BaseAction {

    private String brushName;
    /**
     * Both constructors create this list empty, so addPoint works at once; setPoints can replace
     * it with the caller's own list.
     */
    private List<Point2> points;
    private float strokeWidth;
    private String color;
    private Point2 endPoint;

    public StrokeAction() {
        super(ActionType.ActionType_Stroke);
        points = new ArrayList<>();
    }

    public String getBrushName() {
        return brushName;
    }

    public List<Point2> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setColor(String _color) {
        this.color = _color;
    }

    public void setEndPoint(Point2 _endPoint) {
        this.endPoint = _endPoint;
    }

    public void setBrushName(String _brushName) {
        this.brushName = _brushName;
    }

    public void setPoints(List<Point2> _points) {
        this.points = _points;
    }

    public void setStrokeWidth(float _strokeWidth) {
        this.strokeWidth = _strokeWidth;
    }

    /**
     * Skips null points, so this method never adds a null to the list.
     */
    public void addPoint(Point2 _point) {
        if (_point != null) {
            this.points.add(_point);
        }
    }

    @Override
    public StrokeAction clone() throws CloneNotSupportedException {
        StrokeAction copy = null;
        try {
            // The copy gets a new list holding the same Point2 objects. On any exception the copy
            // is returned as far as it got, or null.
            copy = (StrokeAction) super.clone();
            copy.points = new ArrayList<>();
            copy.points.addAll(points);
        } catch (Exception e) {
        }
        return copy;
    }

    public String getColor() {
        return this.color;
    }

    public Point2 getEndPoint() {
        return this.endPoint;
    }

    /**
     * Copies the given points into a new list, so the caller's list stays separate, and a null
     * list leaves the stroke with no points. Color and stroke width are not set here.
     */
    public StrokeAction(long _timestamp, String _brushName, String _shapeId, String _userId, long _duration,
                        String _groupId, long _serverTime, List<Point2> _points, Point2 _endPoint, int _index) {
        super(ActionType.ActionType_Stroke, _timestamp, _shapeId, _userId, _duration, _groupId, _serverTime, _index);
        this.points = new ArrayList<>();
        this.brushName = _brushName;
        if (_points != null) {
            points.addAll(_points);
        }
        this.endPoint = _endPoint;
    }

    /**
     * Wraps the given list by reference without copying it.
     */
    public static class PointList2 {
        private List<Point2> points;

        public PointList2(List<Point2> _points) {
            this.points = _points;
        }

        public List<Point2> getPoints() {
            return this.points;
        }
    }

    public static class Point2 {
        public float x, y;
        public long timestamp;
        public float pressure;
        public int index = 0;
        public float width;
        public float size;
        public float radiusX;
        public float radiusY;

        public float getX() {
            return this.x;
        }

        public float getY() {
            return this.y;
        }

        // Points are equal when their coordinates match within a small tolerance and timestamps match.
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Point2)) {
                return false;
            }
            Point2 that = (Point2) other;
            // With a tolerance of 0.001, x values 1.0000 and 1.0005 count as equal but 1.000 and
            // 1.002 do not. Pressure, width, size and radius values play no part.
            return Math.abs(that.x - this.x) < 0.001f && Math.abs(that.y - this.y) < 0.001f && that.timestamp == this.timestamp;
        }

        /**
         * A position-only point: timestamp, pressure, width, size and both radii are -1, and the
         * index is 0.
         */
        public Point2(float _x, float _y) {
            this(_x, _y, -1, -1f, -1f, -1f, 0, -1f, -1f);
        }

        /**
         * Leaves both radii at -1 when only pressure, width and size are known.
         */
        public Point2(float _x, float _y, long _ts, float _pressure, float _width, float _size, int _index) {
            this(_x, _y, _ts, _pressure, _width, _size, _index, -1f, -1f);
        }

        public Point2(float _x, float _y, long _ts, float _pressure, float _width, float _size, int _index, float _rx, float _ry) {
            this.x = _x;
            this.y = _y;
            this.timestamp = _ts;
            this.pressure = _pressure;
            this.width = _width;
            this.size = _size;
            this.index = _index;
            this.radiusX = _rx;
            this.radiusY = _ry;
        }

        @Override
        public String toString() {
            return "XY: x = " + this.x + " y = " + this.y + " ts = " + this.timestamp + " pressure = " + this.pressure
                    + " width = " + this.width + " radius_x = " + this.radiusX + " radius_y = " + this.radiusY;
        }
    }

}
