/*
 * Drops touch moves that stay too close to the last accepted point.
 */
package com.edu.classroom.doodle.convert;

public class TouchMoveFilter {
    private float lastX;
    private float lastY;
    private float threshold = 4.0f;

    // Compares the squared distance from the last point against the threshold.
    public boolean updateIfMoved(float x, float y) {
        float prevX = this.lastX;
        float prevY = this.lastY;
        // The threshold is compared with the squared distance, so the default 4 means a move must
        // exceed 2 px. From (0,0), the point (2,0) gives 4 and is rejected, while (2,1) gives 5
        // and is accepted.
        if ((x - prevX) * (x - prevX) + (y - prevY) * (y - prevY) > this.threshold) {
            this.lastX = x;
            this.lastY = y;
            return true;
        }
        return false;
    }

    public void setThreshold(float threshold2) {
        // The threshold only ever grows; lower values are ignored.
        if (threshold2 > this.threshold) {
            this.threshold = threshold2;
        }
    }

    /**
     * Moves the reference point without the distance check.
     */
    public void setLastPoint(float x, float y) {
        this.lastX = x;
        this.lastY = y;
    }
}
