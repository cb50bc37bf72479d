/*
 * Lists the user-type choices for a chat history request, each tied to its protobuf number, and
 * supplies the adapter that maps numbers back to constants.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GetChatHistoryUserType implements WireEnum {
  Unknown(0),

  All(1),

  Room_Teacher_And_Self(2);

  public static final ProtoAdapter<GetChatHistoryUserType> ADAPTER = new ProtoAdapter_GetChatHistoryUserType();

  private final int value;

  GetChatHistoryUserType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number other than 0, 1 or 2. Through the adapter, that null is what leads
   * GetChatHistoryRequest.decode to catch EnumConstantNotFoundException for such a number.
   */
  public static GetChatHistoryUserType fromValue(int value) {
    switch(value) {
      case 0: return Unknown;
      case 1: return All;
      case 2: return Room_Teacher_And_Self;
      default: return null;
    }
  }

  private static final class ProtoAdapter_GetChatHistoryUserType extends EnumAdapter<GetChatHistoryUserType> {
    ProtoAdapter_GetChatHistoryUserType() {
      super(GetChatHistoryUserType.class);
    }

    @Override
    protected GetChatHistoryUserType fromValue(int value) {
      return GetChatHistoryUserType.fromValue(value);
    }
  }
}
