/*
 * Defines the five card states as wire enum constants numbered 0 to 4, with an adapter that maps
 * numbers read from the wire back to constants.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AttentionCardStatus implements WireEnum {
  AttentionCardStatusUnknown(0),

  /**
   * 未发送
   */
  AttentionCardStatusUnsent(1),

  /**
   * 手动已发送
   */
  AttentionCardStatusManualSent(2),

  /**
   * 已经过期
   */
  AttentionCardStatusExpire(3),

  /**
   * 自动已发送
   */
  AttentionCardStatusAutoSent(4);

  public static final ProtoAdapter<AttentionCardStatus> ADAPTER = new ProtoAdapter_AttentionCardStatus();

  /**
   * Number written on the wire for this constant.
   */
  private final int value;

  private AttentionCardStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AttentionCardStatus fromValue(int value) {
    // Maps a wire number to its constant. Any number outside 0 to 4 yields null, which the adapter
    // reports as a missing constant so AttentionCard's decoder can keep the raw number as an
    // unknown field.
    switch (value) {
      case 0: return AttentionCardStatusUnknown;
      case 1: return AttentionCardStatusUnsent;
      case 2: return AttentionCardStatusManualSent;
      case 3: return AttentionCardStatusExpire;
      case 4: return AttentionCardStatusAutoSent;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AttentionCardStatus extends EnumAdapter<AttentionCardStatus> {
    ProtoAdapter_AttentionCardStatus() {
      super(AttentionCardStatus.class);
    }

    @Override
    protected AttentionCardStatus fromValue(int value) {
      return AttentionCardStatus.fromValue(value);
    }
  }
}
