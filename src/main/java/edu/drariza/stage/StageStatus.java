/*
 * Maps three stage states to the integers 0, 1 and 2 used on the wire, and ADAPTER converts
 * between the numbers and the constants.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StageStatus implements WireEnum {
  StageStatusUnknown(0),

  StageStatusPause(1),

  StageStatusActivate(2);

  public static final ProtoAdapter<StageStatus> ADAPTER = new ProtoAdapter_StageStatus();

  private final int value;

  private StageStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2, for example 3. The adapter below turns decoded
   * integers into constants through this switch, so a new constant also needs a case here.
   */
  public static StageStatus fromValue(int value) {
    switch (value) {
      case 0: return StageStatusUnknown;
      case 1: return StageStatusPause;
      case 2: return StageStatusActivate;
      default: return null;
    }
  }

  private static final class ProtoAdapter_StageStatus extends EnumAdapter<StageStatus> {
    ProtoAdapter_StageStatus() {
      super(StageStatus.class);
    }

    @Override
    protected StageStatus fromValue(int value) {
      return StageStatus.fromValue(value);
    }
  }
}
