/*
 * Pairs UNBLOCK with wire number 0 and BLOCK with 1; ADAPTER writes a constant as its getValue and
 * reads a number back through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BlockStatus implements WireEnum {
  UNBLOCK(0),
  BLOCK(1);

  public static final ProtoAdapter<BlockStatus> ADAPTER = new ProtoAdapter_BlockStatus();

  private final int value;

  BlockStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BlockStatus fromValue(int value) {
    switch (value) {
      case 0: return UNBLOCK;
      case 1: return BLOCK;
      // Numbers outside 0 and 1 give null, and EnumAdapter decoding then throws
      // EnumConstantNotFoundException instead of picking a status.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BlockStatus extends EnumAdapter<BlockStatus> {
    ProtoAdapter_BlockStatus() {
      super(BlockStatus.class);
    }

    @Override
    protected BlockStatus fromValue(int value) {
      return BlockStatus.fromValue(value);
    }
  }
}
