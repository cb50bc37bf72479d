/*
 * Lists the sort keys for a list as protobuf enum constants, each tied to a fixed wire number from
 * 0 to 13. fromValue maps a number back to its constant, and the nested EnumAdapter uses it for
 * encoding and decoding.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SortOptions implements WireEnum {
  SortOptionsNone(0),

  SortOptionsOnlineStatus(1),

  SortOptionsLatestEnterTime(2),

  SortOptionsLatestHandUpTime(3),

  SortOptionsHandUpTimes(4),

  SortOptionsLatestStageTime(5),

  SortOptionsStageTimes(6),

  SortOptionsHandUpStatus(7),

  SortOptionsStageStatus(8),

  SortOptionsPrivateChatStatus(9),

  SortOptionsLatestPrivateChatTime(10),

  SortOptionsPrivateChatTimes(11),

  SortOptionsOnlineDuration(12),

  SortOptionsSingleOnlineDuration(13);

  /**
   * Used by SortRules for field tag 1.
   */
  public static final ProtoAdapter<SortOptions> ADAPTER = new ProtoAdapter_SortOptions();

  /**
   * Wire number written for this constant; getValue returns it.
   */
  private final int value;

  SortOptions(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SortOptions fromValue(int value) {
    // Any number outside 0–13 returns null, and EnumAdapter then raises
    // EnumConstantNotFoundException, which the decoding message catches and stores as an unknown
    // field.
    switch (value) {
      case 0: return SortOptionsNone;
      case 1: return SortOptionsOnlineStatus;
      case 2: return SortOptionsLatestEnterTime;
      case 3: return SortOptionsLatestHandUpTime;
      case 4: return SortOptionsHandUpTimes;
      case 5: return SortOptionsLatestStageTime;
      case 6: return SortOptionsStageTimes;
      case 7: return SortOptionsHandUpStatus;
      case 8: return SortOptionsStageStatus;
      case 9: return SortOptionsPrivateChatStatus;
      case 10: return SortOptionsLatestPrivateChatTime;
      case 11: return SortOptionsPrivateChatTimes;
      case 12: return SortOptionsOnlineDuration;
      case 13: return SortOptionsSingleOnlineDuration;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_SortOptions extends EnumAdapter<SortOptions> {
    ProtoAdapter_SortOptions() {
      super(SortOptions.class);
    }

    @Override
    protected SortOptions fromValue(int value) {
      return SortOptions.fromValue(value);
    }
  }
}
