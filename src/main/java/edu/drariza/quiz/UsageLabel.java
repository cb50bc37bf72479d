package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UsageLabel implements WireEnum {
  LabelUnknown(0);

  public static final ProtoAdapter<UsageLabel> ADAPTER = new ProtoAdapter_UsageLabel();

  private final int value;

  UsageLabel(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UsageLabel fromValue(int value) {
    switch (value) {
      case 0: return LabelUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UsageLabel extends EnumAdapter<UsageLabel> {
    ProtoAdapter_UsageLabel() {
      super(UsageLabel.class);
    }

    @Override
    protected UsageLabel fromValue(int value) {
      return UsageLabel.fromValue(value);
    }
  }
}
