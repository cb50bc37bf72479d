/*
 * Lists the drawing action kinds as a Wire enum with wire numbers 0 to 20. fromValue maps a number
 * read from a message back to its constant, and the nested adapter uses it for decoding.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ActionType implements WireEnum {
  ActionType_Unknown(0),
  ActionType_Stroke(1),
  ActionType_Visibility(2),
  ActionType_Clear(3),
  ActionType_Undo(4),
  ActionType_Redo(5),
  ActionType_Triangle(6),
  ActionType_Circle(7),
  ActionType_Move(8),
  ActionType_Scale(9),
  ActionType_StickyChange(10),
  ActionType_Text(11),
  ActionType_Trace(12),
  ActionType_Rectangle(13),
  ActionType_Eraser_Trace(14),
  ActionType_Dash_Line(15),
  ActionType_Segment(16),
  ActionType_Arrow(17),
  ActionType_Ellipse(18),
  ActionType_ScaleData(19),
  ActionType_Picture(20);

  public static final ProtoAdapter<ActionType> ADAPTER = new ProtoAdapter_ActionType();

  /**
   * The number written to and read from the wire. It is separate from ordinal(), even though the
   * two coincide for every constant here.
   */
  private final int value;

  ActionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ActionType fromValue(int value) {
    // Any number outside 0 to 20 returns null. The enum adapter then raises
    // EnumConstantNotFoundException, which a message decoder can catch to keep the number as an
    // unknown field, as UpdateAuthExtraResponse does for ErrNo.
    switch (value) {
      case 0: return ActionType_Unknown;
      case 1: return ActionType_Stroke;
      case 2: return ActionType_Visibility;
      case 3: return ActionType_Clear;
      case 4: return ActionType_Undo;
      case 5: return ActionType_Redo;
      case 6: return ActionType_Triangle;
      case 7: return ActionType_Circle;
      case 8: return ActionType_Move;
      case 9: return ActionType_Scale;
      case 10: return ActionType_StickyChange;
      case 11: return ActionType_Text;
      case 12: return ActionType_Trace;
      case 13: return ActionType_Rectangle;
      case 14: return ActionType_Eraser_Trace;
      case 15: return ActionType_Dash_Line;
      case 16: return ActionType_Segment;
      case 17: return ActionType_Arrow;
      case 18: return ActionType_Ellipse;
      case 19: return ActionType_ScaleData;
      case 20: return ActionType_Picture;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ActionType extends EnumAdapter<ActionType> {
    ProtoAdapter_ActionType() {
      super(ActionType.class);
    }

    @Override
    protected ActionType fromValue(int value) {
      // Delegates so that the adapter and direct callers share one mapping. A new constant needs a
      // matching case in fromValue, or it can never be decoded.
      return ActionType.fromValue(value);
    }
  }
}
