/*
 * Lists the IM command codes sent on the wire and converts between each code and its constant.
 * ADAPTER encodes a field of this type through getValue and decodes it through fromValue, so the
 * constant list and the switch must stay in step.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum IMCMD implements WireEnum {
  IMCMD_NOT_USED(0),
  SEND_MESSAGE(100),
  NEW_MSG_NOTIFY(500),
  NEW_P2P_MSG_NOTIFY(501),
  MARK_READ_NOTIFY(502),
  STRANGER_NEW_MSG_NOTIFY(503),
  NEW_PREVIEW_MSG_NOTIFY(504),
  GET_CONVERSATION_INFO_LIST_BY_TOP_V2(600),
  UPSERT_CONVERSATION_CORE_EXT_INFO(610),
  UPSERT_CONVERSATION_SETTING_EXT_INFO(611),
  PROFILE_GET_INFO(700),
  GET_STRANGER_CONVERSATION_LIST(800),
  GET_STRANGER_MESSAGES_IN_CONVERSATION(801),
  PREVIEWER_GET_CONVERSATION_INFO_LIST(900),
  PREVIEWER_GET_MESSAGES_BY_CONVERSATION(901),
  CHECK_IN_BLOCKLIST(1000),
  GET_BLOCKLIST(1001),
  SET_BLOCKLIST(1002),
  /**
   * 2003 is the same number as GetUploadTokenResponseBody.ResponseBody_EXTENSION_TAG.
   */
  GET_MEDIA_UPLOAD_TOKEN(2003),
  GET_MEDIA_URLS(2004);

  public static final ProtoAdapter<IMCMD> ADAPTER = new ProtoAdapter_IMCMD();

  private final int value;

  IMCMD(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static IMCMD fromValue(int value) {
    // A constant added without a case here decodes as null. Codes with no case, such as 101 or
    // 2005, also return null.
    switch (value) {
      case 0: return IMCMD_NOT_USED;
      case 100: return SEND_MESSAGE;
      case 500: return NEW_MSG_NOTIFY;
      case 501: return NEW_P2P_MSG_NOTIFY;
      case 502: return MARK_READ_NOTIFY;
      case 503: return STRANGER_NEW_MSG_NOTIFY;
      case 504: return NEW_PREVIEW_MSG_NOTIFY;
      case 600: return GET_CONVERSATION_INFO_LIST_BY_TOP_V2;
      case 610: return UPSERT_CONVERSATION_CORE_EXT_INFO;
      case 611: return UPSERT_CONVERSATION_SETTING_EXT_INFO;
      case 700: return PROFILE_GET_INFO;
      case 800: return GET_STRANGER_CONVERSATION_LIST;
      case 801: return GET_STRANGER_MESSAGES_IN_CONVERSATION;
      case 900: return PREVIEWER_GET_CONVERSATION_INFO_LIST;
      case 901: return PREVIEWER_GET_MESSAGES_BY_CONVERSATION;
      case 1000: return CHECK_IN_BLOCKLIST;
      case 1001: return GET_BLOCKLIST;
      case 1002: return SET_BLOCKLIST;
      case 2003: return GET_MEDIA_UPLOAD_TOKEN;
      case 2004: return GET_MEDIA_URLS;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_IMCMD extends EnumAdapter<IMCMD> {
    ProtoAdapter_IMCMD() {
      super(IMCMD.class);
    }

    @Override
    protected IMCMD fromValue(int value) {
      return IMCMD.fromValue(value);
    }
  }
}
