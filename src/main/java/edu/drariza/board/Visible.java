/*
 * Maps four visibility states to fixed wire integers 0 to 3 and back, and gives protobuf messages
 * an adapter that writes them as varints. Decoding goes through fromValue, which returns null for
 * any number outside 0 to 3; the enum adapter reports that null as an unknown constant.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Visible implements WireEnum {
  Visible_Unknown(0),
  Visible_Hide(1),
  Visible_Show(2),
  Visible_Remove(3);

  public static final ProtoAdapter<Visible> ADAPTER = new ProtoAdapter_Visible();

  private final int value;

  Visible(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Visible fromValue(int value) {
    switch (value) {
      case 0: return Visible_Unknown;
      case 1: return Visible_Hide;
      case 2: return Visible_Show;
      case 3: return Visible_Remove;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Visible extends EnumAdapter<Visible> {
    ProtoAdapter_Visible() {
      super(Visible.class);
    }

    @Override
    protected Visible fromValue(int value) {
      // Delegating keeps a single mapping table for both direct lookups and wire decoding.
      return Visible.fromValue(value);
    }
  }
}
