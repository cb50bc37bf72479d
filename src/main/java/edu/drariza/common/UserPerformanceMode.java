/*
 * Lists three performance modes with fixed protobuf numbers 0 to 2, plus a Wire adapter that turns
 * wire integers back into constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 学生性能模式（平滑、清晰以及普通）
 */
public enum UserPerformanceMode implements WireEnum {
  UserPerformanceModeNormal(0),

  UserPerformanceModeSmooth(1),

  UserPerformanceModeClear(2),
  ;

  public static final ProtoAdapter<UserPerformanceMode> ADAPTER = new ProtoAdapter_UserPerformanceMode();

  private final int value;

  UserPerformanceMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2, and the EnumAdapter then treats that null as an
   * unknown constant and throws EnumConstantNotFoundException.
   */
  public static UserPerformanceMode fromValue(int value) {
    switch (value) {
      case 0: return UserPerformanceModeNormal;
      case 1: return UserPerformanceModeSmooth;
      case 2: return UserPerformanceModeClear;
      default: return null;
    }
  }

  private static final class ProtoAdapter_UserPerformanceMode extends EnumAdapter<UserPerformanceMode> {
    ProtoAdapter_UserPerformanceMode() {
      super(UserPerformanceMode.class);
    }

    @Override
    protected UserPerformanceMode fromValue(int value) {
      return UserPerformanceMode.fromValue(value);
    }
  }
}
