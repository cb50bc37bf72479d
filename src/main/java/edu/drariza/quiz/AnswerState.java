/*
 * Gives answer states their protobuf numbers; only one state, numbered 0, is known here.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AnswerState implements WireEnum {
  AnswerStateUnknown(0);

  public static final ProtoAdapter<AnswerState> ADAPTER = new ProtoAdapter_AnswerState();

  private final int value;

  AnswerState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AnswerState fromValue(int value) {
    switch (value) {
      case 0: return AnswerStateUnknown;
      // Any number other than 0 gives null, which the adapter reports as a constant it cannot
      // name.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AnswerState extends EnumAdapter<AnswerState> {
    ProtoAdapter_AnswerState() {
      super(AnswerState.class);
    }

    @Override
    protected AnswerState fromValue(int value) {
      // Routes the adapter's decoding through the switch above, so both paths agree.
      return AnswerState.fromValue(value);
    }
  }
}
