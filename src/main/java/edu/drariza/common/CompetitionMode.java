/*
 * Declares the two competition modes as a Wire enum whose getValue is the protobuf number.
 * fromValue maps numbers back, and its null result is what the adapter turns into the exception
 * that message decoders catch and keep as an unknown field.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CompetitionMode implements WireEnum {
  CompetitionModeClass(0),

  CompetitionModeMiniGroup(1);

  public static final ProtoAdapter<CompetitionMode> ADAPTER = new ProtoAdapter_CompetitionMode();

  /**
   * Protobuf wire number written and read by ADAPTER.
   */
  private final int value;

  CompetitionMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CompetitionMode fromValue(int value) {
    switch (value) {
      case 0: return CompetitionModeClass;
      case 1: return CompetitionModeMiniGroup;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_CompetitionMode extends EnumAdapter<CompetitionMode> {
    ProtoAdapter_CompetitionMode() {
      super(CompetitionMode.class);
    }

    @Override
    protected CompetitionMode fromValue(int value) {
      return CompetitionMode.fromValue(value);
    }
  }
}
