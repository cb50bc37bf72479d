/*
 * Maps the two ballot kinds to their protobuf integers and back, and the nested enum adapter
 * decodes through fromValue.
 */
package edu.drariza.ballot;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 投票类型
 */
public enum BallotType implements WireEnum {
  /**
   * 未定义
   */
  BallotTypeUnknown(0),

  /**
   * 单选
   */
  BallotTypeSingle(1);

  public static final ProtoAdapter<BallotType> ADAPTER = new ProtoAdapter_BallotType();

  private final int value;

  BallotType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BallotType fromValue(int value) {
    // Any number other than 0 or 1 yields null. The adapter treats that as an unrecognized
    // constant rather than as BallotTypeUnknown.
    switch (value) {
      case 0: return BallotTypeUnknown;
      case 1: return BallotTypeSingle;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BallotType extends EnumAdapter<BallotType> {
    ProtoAdapter_BallotType() {
      super(BallotType.class);
    }

    @Override
    protected BallotType fromValue(int value) {
      return BallotType.fromValue(value);
    }
  }
}
