/*
 * Describes a circle action by width, height, radius, color and stroke width, all set through
 * setters after construction.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;

public class CircleAction extends BaseAction {

    private int width, height, radius;
    private String color;
    private float strokeWidth;

    public CircleAction() {
        super(ActionType.ActionType_Circle);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getColor() {
        return color;
    }

    public int getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setWidth(int _width) {
        width = _width;
    }

    public void setHeight(int _height) {
        height = _height;
    }

    public void setColor(String _color) {
        color = _color;
    }

    public void setRadius(int _r) {
        radius = _r;
    }

    public void setStrokeWidth(float _width) {
        strokeWidth = _width;
    }

    /**
     * Valid only when width, height and radius are all positive; a freshly built action has all
     * three at zero, so it fails until they are set.
     */
    @Override
    public boolean isValid() {
        return width > 0 && height > 0 && radius > 0;
    }

}
