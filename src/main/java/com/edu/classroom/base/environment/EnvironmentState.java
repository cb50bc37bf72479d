package com.edu.classroom.base.environment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The state which includes width/height/depth, an index and a scale.
 *
 */
public final class EnvironmentState {

  private double scale;
  private int width;
  private int height;
  private int depth;
  /**
   * Starts at -1 so a state built with a null index reads as having no index, unlike the other
   * fields, which default to zero.
   */
  private int index = -1;

  @NotNull
  private EnvironmentResult result = new EnvironmentResult();

  /**
   * Creates a new environment state; null arguments keep the defaults.
   *
   * @param scale  scale
   * @param width  width
   * @param index  index
   * @param height height
   * @param depth  depth
   */
  public EnvironmentState(@Nullable Double scale, @Nullable Integer width,
      @Nullable Integer index,
      @Nullable Integer height, @Nullable Integer depth) {
    // Each argument overwrites its field only when non-null, so callers can pass null for any
    // value they don't know.
    if (scale != null) {
      this.scale = scale;
    }
    if (width != null) {
      this.width = width;
    }
    if (height != null) {
      this.height = height;
    }
    if (depth != null) {
      this.depth = depth;
    }
    if (index != null) {
      this.index = index;
    }
  }

  /**
   * Computes the scale percent.
   */
  public final double getScalePercent() {
    // The scale is stored as a fraction, so 0.75 gives 75.0.
    return scale * 100;
  }

  public final int getWidth() {
    return width;
  }

  /**
   * If has any error
   */
  public final boolean hasError() {
    // True if the result reports any one of the four error kinds.
    return result.hasDeviceError() || result.hasNetworkError() || result.hasPermissionError()
        || result.hasResourceError();
  }

  public final int getIndex() {
    return index;
  }

  public final int getDepth() {
    return depth;
  }

  public final int getHeight() {
    return height;
  }
}
