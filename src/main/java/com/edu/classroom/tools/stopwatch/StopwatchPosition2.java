/*
 * Immutable value of three integer coordinates whose equality and hash cover all three fields, so
 * positions can be compared or used as hash keys.
 */
package com.edu.classroom.tools.stopwatch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 秒表的坐标
 */
public final class StopwatchPosition2 {
    private final int x;
    private final int y;
    private final int z;

    public StopwatchPosition2(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Returns true at once for the same object; otherwise only another StopwatchPosition2 with
        // equal x, y and z matches, and null fails the instanceof test.
        if (this != other) {
            if (other instanceof StopwatchPosition2) {
                StopwatchPosition2 position = (StopwatchPosition2) other;
                if (this.x == position.x && this.y == position.y && this.z == position.z) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31: for example (1, 2, 3) gives (1 * 31 + 2) * 31 +
        // 3 = 1026, and large values wrap around on overflow.
        return (this.x * 31 + this.y) * 31 + this.z;
    }

    @Override
    @NotNull
    public String toString() {
        return "StopwatchPosition(x=" + this.x + ", y=" + this.y + ", z=" + this.z + ")";
    }
}
