/*
 * Maps the up-mic strategies to wire numbers 0 to 2. The adapter resolves numbers through
 * fromValue, and UpMicRequest uses this adapter for its tag 3 field.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UpMicStrategy implements WireEnum {
  UpMicStrategyUnknown(0),
  UpMicStrategySpecify(1),
  UpMicStrategyRandom(2);

  public static final ProtoAdapter<UpMicStrategy> ADAPTER = new ProtoAdapter_UpMicStrategy();

  private final int value;

  UpMicStrategy(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static UpMicStrategy fromValue(int value) {
    switch (value) {
      case 0: return UpMicStrategyUnknown;
      case 1: return UpMicStrategySpecify;
      case 2: return UpMicStrategyRandom;
      // A null here, for example for 3, makes the adapter throw EnumConstantNotFoundException.
      // UpMicRequest.decode catches it and keeps the number as an unknown field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_UpMicStrategy extends EnumAdapter<UpMicStrategy> {
    ProtoAdapter_UpMicStrategy() {
      super(UpMicStrategy.class);
    }

    @Override
    protected UpMicStrategy fromValue(int value) {
      return UpMicStrategy.fromValue(value);
    }
  }
}
