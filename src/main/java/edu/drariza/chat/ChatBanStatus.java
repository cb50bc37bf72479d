/*
 * Lists three ban states with their protobuf numbers 0, 1 and 2, and supplies the Wire adapter
 * that maps between those numbers and the constants.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ChatBanStatus implements WireEnum {
  ChatBanStatus_Unknown(0),
  ChatBanStatus_Normal(1),
  ChatBanStatus_Banned(2);

  public static final ProtoAdapter<ChatBanStatus> ADAPTER = new ProtoAdapter_ChatBanStatus();

  private final int value;

  ChatBanStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any other number gives null, which the nested EnumAdapter treats as an unknown constant rather
   * than a value.
   */
  public static ChatBanStatus fromValue(int value) {
    switch (value) {
      case 0: return ChatBanStatus_Unknown;
      case 1: return ChatBanStatus_Normal;
      case 2: return ChatBanStatus_Banned;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ChatBanStatus extends EnumAdapter<ChatBanStatus> {
    ProtoAdapter_ChatBanStatus() {
      super(ChatBanStatus.class);
    }

    @Override
    protected ChatBanStatus fromValue(int value) {
      return ChatBanStatus.fromValue(value);
    }
  }
}
