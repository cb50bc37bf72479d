/*
 * Maps follow-result levels to protobuf enum numbers 0 to 4, with ADAPTER converting between those
 * numbers and the constants on the wire.
 */
package edu.drariza.follow;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FollowLevel implements WireEnum {
  UnknownLevel(0),

  Excellent(1),

  Great(2),

  Good(3),

  KeepTrying(4);

  public static final ProtoAdapter<FollowLevel> ADAPTER = new ProtoAdapter_FollowLevel();

  private final int value;

  FollowLevel(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers outside 0 to 4 give null, which the enum adapter reports as an unknown constant rather
   * than a value.
   */
  public static FollowLevel fromValue(int value) {
    switch (value) {
      case 0: return UnknownLevel;
      case 1: return Excellent;
      case 2: return Great;
      case 3: return Good;
      case 4: return KeepTrying;
      default: return null;
    }
  }

  /**
   * Adapter used when this enum is a message field; it delegates number lookup to fromValue above.
   */
  private static final class ProtoAdapter_FollowLevel extends EnumAdapter<FollowLevel> {
    ProtoAdapter_FollowLevel() {
      super(FollowLevel.class);
    }

    @Override
    protected FollowLevel fromValue(int value) {
      return FollowLevel.fromValue(value);
    }
  }
}
