/*
 * Maps the wire integers 0, 1 and 2 to InteractiveMode constants and back through getValue, with
 * an EnumAdapter for use by message codecs.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveMode implements WireEnum {
  InteractiveModeUnknown(0),

  InteractiveModeSingle(1),

  InteractiveModeGroup(2);

  public static final ProtoAdapter<InteractiveMode> ADAPTER = new ProtoAdapter_InteractiveMode();

  private final int value;

  InteractiveMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static InteractiveMode fromValue(int value) {
    switch (value) {
      case 0: return InteractiveModeUnknown;
      case 1: return InteractiveModeSingle;
      case 2: return InteractiveModeGroup;
      default: return null;
    }
  }

  private static final class ProtoAdapter_InteractiveMode extends EnumAdapter<InteractiveMode> {
    ProtoAdapter_InteractiveMode() {
      super(InteractiveMode.class);
    }

    @Override
    protected InteractiveMode fromValue(int value) {
      return InteractiveMode.fromValue(value);
    }
  }
}
