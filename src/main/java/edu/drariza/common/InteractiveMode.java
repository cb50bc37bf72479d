/*
 * Maps the protobuf numbers 0, 1 and 2 to interaction-mode constants and back, and supplies a Wire
 * adapter that reads and writes them as varint enum values. The adapter's decoding goes through
 * fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveMode implements WireEnum {
  InteractiveModeUnknown(0),

  InteractiveModeSingle(1),

  InteractiveModeGroup(2);

  public static final ProtoAdapter<InteractiveMode> ADAPTER = new ProtoAdapter_InteractiveMode();

  private final int value;

  private InteractiveMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static InteractiveMode fromValue(int value) {
    switch(value) {
      case 0: return InteractiveModeUnknown;
      case 1: return InteractiveModeSingle;
      case 2: return InteractiveModeGroup;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_InteractiveMode extends EnumAdapter<InteractiveMode> {
    ProtoAdapter_InteractiveMode() {
      super(InteractiveMode.class);
    }

    @Override
    protected InteractiveMode fromValue(int value) {
      // A null from fromValue, for any number other than 0, 1 or 2, makes Wire's EnumAdapter throw
      // EnumConstantNotFoundException, so a containing message's decoder can catch it and keep the
      // raw number.
      return InteractiveMode.fromValue(value);
    }
  }
}
