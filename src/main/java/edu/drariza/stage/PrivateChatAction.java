/*
 * Lists the private-chat actions with fixed wire numbers 0 to 5 and supplies the adapter that maps
 * between numbers and constants when PrivateChatRequest is encoded or decoded.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PrivateChatAction implements WireEnum {
  PrivateChatActionUnknown(0),

  PrivateChatActionOpen(1),

  PrivateChatActionAccept(2),

  PrivateChatActionRefuse(3),

  PrivateChatActionClose(4),

  PrivateChatActionOpenAndAutoAccept(5);

  public static final ProtoAdapter<PrivateChatAction> ADAPTER = new ProtoAdapter_PrivateChatAction();

  /**
   * The number written on the wire; it is set per constant, so reordering the constants does not
   * change the encoding.
   */
  private final int value;

  private PrivateChatAction(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 5; EnumAdapter then raises
   * EnumConstantNotFoundException, which PrivateChatRequest's decoder catches and keeps as an
   * unknown field.
   */
  public static PrivateChatAction fromValue(int value) {
    switch (value) {
      case 0: return PrivateChatActionUnknown;
      case 1: return PrivateChatActionOpen;
      case 2: return PrivateChatActionAccept;
      case 3: return PrivateChatActionRefuse;
      case 4: return PrivateChatActionClose;
      case 5: return PrivateChatActionOpenAndAutoAccept;
      default: return null;
    }
  }

  private static final class ProtoAdapter_PrivateChatAction extends EnumAdapter<PrivateChatAction> {
    ProtoAdapter_PrivateChatAction() {
      super(PrivateChatAction.class);
    }

    @Override
    protected PrivateChatAction fromValue(int value) {
      return PrivateChatAction.fromValue(value);
    }
  }
}
