/*
 * Maps the up-mic states to wire numbers 0 to 3. fromValue turns a number back into its constant,
 * and the adapter delegates to it. Any other number therefore comes back as null, which the
 * adapter reports as an unrecognized constant.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UpMicState implements WireEnum {
  UpMicStateUnknown(0),
  UpMicStateInit(1),
  UpMicStateSuccess(2),
  UpMicStateFail(3);

  public static final ProtoAdapter<UpMicState> ADAPTER = new ProtoAdapter_UpMicState();

  private final int value;

  UpMicState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static UpMicState fromValue(int value) {
    switch (value) {
      case 0: return UpMicStateUnknown;
      case 1: return UpMicStateInit;
      case 2: return UpMicStateSuccess;
      case 3: return UpMicStateFail;
      // Returning null, for example for 4, is how EnumAdapter detects a number with no constant.
      default: return null;
    }
  }

  private static final class ProtoAdapter_UpMicState extends EnumAdapter<UpMicState> {
    ProtoAdapter_UpMicState() {
      super(UpMicState.class);
    }

    @Override
    protected UpMicState fromValue(int value) {
      return UpMicState.fromValue(value);
    }
  }
}
