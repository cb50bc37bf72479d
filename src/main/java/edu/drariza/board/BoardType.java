/*
 * Declares the board kinds as a Wire enum whose only constant, BoardTypePage, has wire number 0.
 * The adapter maps numbers back to constants through fromValue.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BoardType implements WireEnum {
  BoardTypePage(0);

  public static final ProtoAdapter<BoardType> ADAPTER = new ProtoAdapter_BoardType();

  private final int value;

  BoardType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BoardType fromValue(int value) {
    switch (value) {
      // Every number other than 0 returns null, which the enum adapter reports as an unknown
      // constant. A new constant needs its own case here.
      case 0: return BoardTypePage;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BoardType extends EnumAdapter<BoardType> {
    ProtoAdapter_BoardType() {
      super(BoardType.class);
    }

    @Override
    protected BoardType fromValue(int value) {
      return BoardType.fromValue(value);
    }
  }
}
