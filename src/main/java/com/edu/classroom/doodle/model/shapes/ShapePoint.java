/*
 * Mutable point record with position, pressure, type and timestamp; only x and y have setters, and
 * the no-argument constructor leaves every field at zero.
 */
package com.edu.classroom.doodle.model.shapes;

public final class ShapePoint {
    private float x ;
    private float y;
    private float pressure;
    private int type;
    private long timestamp;

    public final int getType() {
        return this.type;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final float getPressure() {
        return this.pressure;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public ShapePoint(float x, float y, float pressure, int type, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.type = type;
        this.timestamp = timestamp;
    }

    public ShapePoint() {

    }

    public final void setX(float currentX) {
        this.x = currentX;
    }

    public final void setY(float currentY) {
        this.y = currentY;
    }
}
