/*
 * Maps the three edit states to the integers 0, 1 and 2 used on the wire. The adapter writes
 * getValue and reads through fromValue.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EditState implements WireEnum {
  EditState_Unknown(0),

  EditState_Draft(1),

  EditState_Final(2);

  public static final ProtoAdapter<EditState> ADAPTER = new ProtoAdapter_EditState();

  private final int value;

  EditState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EditState fromValue(int value) {
    switch (value) {
      case 0: return EditState_Unknown;
      case 1: return EditState_Draft;
      case 2: return EditState_Final;
      // Numbers outside 0 to 2 yield null here, and the adapter's fromValue passes that null on
      // unchanged.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EditState extends EnumAdapter<EditState> {
    ProtoAdapter_EditState() {
      super(EditState.class);
    }

    @Override
    protected EditState fromValue(int value) {
      return EditState.fromValue(value);
    }
  }
}
