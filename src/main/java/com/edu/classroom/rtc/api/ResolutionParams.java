/*
 * Immutable value of four ints (width, height, frame, bitrate) whose equals, hashCode and toString
 * depend only on those numbers, so equal values compare and hash alike.
 */
package com.edu.classroom.rtc.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResolutionParams {

    private final  int bitrate;

    private final  int frame;

    private final  int height;

    private final  int width;

    /**
     * Arguments come in the order width, height, frame, bitrate, which differs from the field
     * declaration order.
     */
    public ResolutionParams(int width, int height, int frame, int bitrate) {
        this.width = width;
        this.height = height;
        this.frame = frame;
        this.bitrate = bitrate;
    }

    public final  int getBitrate() {
        return bitrate;
    }

    public final  int getFrame() {
        return frame;
    }

    public final  int getHeight() {
        return height;
    }

    public final  int getWidth() {
        return width;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Identity returns true at once; otherwise only another ResolutionParams with all four
        // ints equal matches, and null fails the instanceof test.
        if (this != o) {
            if (o instanceof ResolutionParams) {
                ResolutionParams other = (ResolutionParams) o;
                if (width == other.width && height == other.height && frame == other.frame && bitrate == other.bitrate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields with multiplier 31 in the order width, height, frame, bitrate, e.g. 640,
        // 480, 15, 500 gives ((640*31+480)*31+15)*31+500 = 19528485; large values wrap around
        // silently.
        return ((((width * 31) + height) * 31) + frame) * 31 + bitrate;
    }

    @Override
    @NotNull
    public String toString() {
        return "ResolutionParams(width=" + width + ", height=" + height + ", frame=" + frame + ", bitrate=" + bitrate + ")";
    }

}
