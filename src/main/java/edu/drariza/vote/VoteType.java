/*
 * Maps VoteTypeUnknown, VoteTypeSingle and VoteTypeMulti to the wire numbers 0, 1 and 2, and
 * supplies a Wire EnumAdapter that turns decoded numbers back into constants through fromValue.
 */
package edu.drariza.vote;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoteType implements WireEnum {
  VoteTypeUnknown(0),

  VoteTypeSingle(1),

  VoteTypeMulti(2);

  public static final ProtoAdapter<VoteType> ADAPTER = new ProtoAdapter_VoteType();

  private final int value;

  private VoteType(int value) {
    this.value = value;
  }

  public static VoteType fromValue(int value) {
    switch (value) {
      case 0: return VoteTypeUnknown;
      case 1: return VoteTypeSingle;
      case 2: return VoteTypeMulti;
      // Any other number gives null rather than an exception, so callers of fromValue must check
      // for it.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VoteType extends EnumAdapter<VoteType> {
    ProtoAdapter_VoteType() {
      super(VoteType.class);
    }

    @Override
    protected VoteType fromValue(int value) {
      return VoteType.fromValue(value);
    }
  }
}
