/*
 * Holds a chat entry and its nested parts as immutable protocol-buffer messages. Each message has
 * a private ProtoAdapter that sizes, writes, reads and redacts it field by field, and a Builder
 * that the adapter fills while decoding. A ChatItem can nest a ChatUserInfo sender, an ExtraInfo
 * and a RichTextInfo. The RichTextInfo in turn holds a Honor, an ordered PlaceHolder list and a
 * SystemEventMsg whose user list reuses ChatUserInfo. Decoding always goes through a Builder, so
 * absent scalar fields take the Builder defaults and absent message fields stay null. Tags the
 * reader does not recognise, including enum numbers with no constant, are kept in unknownFields
 * and written back on encode.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.UserRoomRole;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Immutable chat entry whose final fields are set only by the constructors. To change a value,
 * copy it with newBuilder, edit the Builder and call build.
 */
public final class ChatItem extends AndroidMessage<ChatItem, ChatItem.Builder> {
  /**
   * The same adapter serves encode, decode, redact, the superclass constructor and CREATOR. It is
   * declared before CREATOR because static fields initialise in source order, and CREATOR reads
   * it.
   */
  public static final ProtoAdapter<ChatItem> ADAPTER = new ProtoAdapter_ChatItem();

  /**
   * Parcels a ChatItem as its protobuf bytes through ADAPTER, so a Parcel round trip follows the
   * same field rules as network encoding.
   */
  public static final Parcelable.Creator<ChatItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor. The public constructors store
   * whatever they are given, including null.
   */
  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_CONTENT = "";

  public static final ChatType DEFAULT_CHAT_TYPE = ChatType.ChatTypeUnknown;

  public static final String DEFAULT_CHAT_TIMESTAMP = "";

  public static final String DEFAULT_TITLE = "";

  /**
   * 本条信息的id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_id;

  /**
   * 聊天内容
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 消息类型  用户信息 或 系统消息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.ChatItem$ChatType#ADAPTER"
  )
  public final ChatType chat_type;

  /**
   * 用户消息的发送方
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.chat.ChatItem$ChatUserInfo#ADAPTER"
  )
  public final ChatUserInfo user_info;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.chat.ChatItem$RichTextInfo#ADAPTER"
  )
  public final RichTextInfo rich_text_info;

  /**
   * Like every nested message field here, this stays null when its tag is absent, because the
   * Builder gives message fields no starting value.
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.chat.ExtraInfo#ADAPTER"
  )
  public final ExtraInfo extra_info;

  /**
   * 消息发送时间戳
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String chat_timestamp;

  /**
   * 消息标题
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Constructor for values built in code. It passes ByteString.EMPTY, so the item carries no
   * unknown fields.
   */
  public ChatItem(String msg_id, String content, ChatType chat_type, ChatUserInfo user_info,
      RichTextInfo rich_text_info, ExtraInfo extra_info, String chat_timestamp, String title) {
    this(msg_id, content, chat_type, user_info, rich_text_info, extra_info, chat_timestamp, title, ByteString.EMPTY);
  }

  /**
   * Builder.build and therefore every decode end here. The adapter passed to super drives the
   * inherited encode and Parcel helpers, and unknownFields holds the raw bytes of tags this class
   * does not name.
   */
  public ChatItem(String msg_id, String content, ChatType chat_type, ChatUserInfo user_info,
      RichTextInfo rich_text_info, ExtraInfo extra_info, String chat_timestamp, String title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.content = content;
    this.chat_type = chat_type;
    this.user_info = user_info;
    this.rich_text_info = rich_text_info;
    this.extra_info = extra_info;
    this.chat_timestamp = chat_timestamp;
    this.title = title;
  }

  /**
   * Copies every field plus the unknown bytes, so calling build() on an unedited builder yields an
   * item equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.content = content;
    builder.chat_type = chat_type;
    builder.user_info = user_info;
    builder.rich_text_info = rich_text_info;
    builder.extra_info = extra_info;
    builder.chat_timestamp = chat_timestamp;
    builder.title = title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // The instanceof test also rejects null, so equals(null) returns false without a separate
    // check.
    if (!(other instanceof ChatItem)) return false;
    ChatItem o = (ChatItem) other;
    // Unknown bytes are compared first. Two items with identical named fields still differ if only
    // one kept an unrecognised tag, such as a chat_type number with no constant. Internal.equals
    // treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(content, o.content)
        && Internal.equals(chat_type, o.chat_type)
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(rich_text_info, o.rich_text_info)
        && Internal.equals(extra_info, o.extra_info)
        && Internal.equals(chat_timestamp, o.chat_timestamp)
        && Internal.equals(title, o.title);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache field that starts at 0, and 0 means not yet computed. An item
    // whose hash really works out to 0 is simply recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, using 0
      // for null, so the field order changes the result. Any field added to equals must be folded
      // in here as well.
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (chat_type != null ? chat_type.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + (rich_text_info != null ? rich_text_info.hashCode() : 0);
      result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
      result = result * 37 + (chat_timestamp != null ? chat_timestamp.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (content != null) builder.append(", content=").append(content);
    if (chat_type != null) builder.append(", chat_type=").append(chat_type);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (rich_text_info != null) builder.append(", rich_text_info=").append(rich_text_info);
    if (extra_info != null) builder.append(", extra_info=").append(extra_info);
    if (chat_timestamp != null) builder.append(", chat_timestamp=").append(chat_timestamp);
    if (title != null) builder.append(", title=").append(title);
    // Every appended piece starts with ", ", and replace(0, 2, ...) swaps the first separator for
    // the class prefix. With msg_id "7" and content "hi", ", msg_id=7, content=hi" becomes
    // "ChatItem{msg_id=7, content=hi}". With every field null the builder is empty, and replace
    // clamps its end to the length, giving "ChatItem{}".
    return builder.replace(0, 2, "ChatItem{").append('}').toString();
  }

  /**
   * Writes ChatItem as a length-delimited message. encodedSize and encode must cover the same
   * fields under the same tags, because a writer nesting this message uses the size as the length
   * prefix written before calling encode.
   */
  private static final class ProtoAdapter_ChatItem extends ProtoAdapter<ChatItem> {
    public ProtoAdapter_ChatItem() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatItem.class);
    }

    /**
     * Adds the tag-plus-value size of each field. encodedSizeWithTag gives 0 for a null field,
     * matching encode, which writes nothing for null. The last term counts the raw unknown bytes
     * appended at the end.
     */
    @Override
    public int encodedSize(ChatItem value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + ChatType.ADAPTER.encodedSizeWithTag(3, value.chat_type)
          + ChatUserInfo.ADAPTER.encodedSizeWithTag(4, value.user_info)
          + RichTextInfo.ADAPTER.encodedSizeWithTag(5, value.rich_text_info)
          + ExtraInfo.ADAPTER.encodedSizeWithTag(6, value.extra_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.chat_timestamp)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.title)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatItem value) throws IOException {
      // Fields are written in tag order, and a non-null default is still written. An item built
      // from Builder defaults therefore carries tags 1, 2, 3, 7 and 8 holding "" or
      // ChatTypeUnknown.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      ChatType.ADAPTER.encodeWithTag(writer, 3, value.chat_type);
      ChatUserInfo.ADAPTER.encodeWithTag(writer, 4, value.user_info);
      RichTextInfo.ADAPTER.encodeWithTag(writer, 5, value.rich_text_info);
      ExtraInfo.ADAPTER.encodeWithTag(writer, 6, value.extra_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.chat_timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.title);
      // Unknown bytes are appended verbatim after the named fields, so tags this class cannot read
      // survive a decode and re-encode cycle.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag by tag into a fresh Builder, so missing tags keep the Builder defaults. A tag that
     * appears twice replaces the earlier value rather than merging with it.
     */
    @Override
    public ChatItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is required by endMessageAndGetUnknownFields below to close
      // this nesting level and collect the unknown bytes read inside it.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.chat_type(ChatType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // ChatType.ADAPTER throws when the number has no constant, and that number is kept
              // as a VARINT unknown field under tag 3 instead. For an incoming chat_type of 5, the
              // builder keeps ChatTypeUnknown, unknownFields holds tag 3 with value 5, and encode
              // later writes both.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.user_info(ChatUserInfo.ADAPTER.decode(reader)); break;
          case 5: builder.rich_text_info(RichTextInfo.ADAPTER.decode(reader)); break;
          case 6: builder.extra_info(ExtraInfo.ADAPTER.decode(reader)); break;
          case 7: builder.chat_timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader reads and holds any unrecognised tag so that the call after the loop can
            // hand it to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Builds a copy in which each nested message goes through its own adapter's redact and all
     * unknown bytes are dropped. The string fields and chat_type are kept as they are.
     */
    @Override
    public ChatItem redact(ChatItem value) {
      Builder builder = value.newBuilder();
      // The null checks are needed because nested message fields are null when absent, having no
      // default.
      if (builder.user_info != null) builder.user_info = ChatUserInfo.ADAPTER.redact(builder.user_info);
      if (builder.rich_text_info != null) builder.rich_text_info = RichTextInfo.ADAPTER.redact(builder.rich_text_info);
      if (builder.extra_info != null) builder.extra_info = ExtraInfo.ADAPTER.redact(builder.extra_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart filled by decode or by callers. Its public fields can also be assigned
   * directly, and build() snapshots them into a new ChatItem.
   */
  public static final class Builder extends Message.Builder<ChatItem, Builder> {
    public String msg_id;

    public String content;

    public ChatType chat_type;

    public ChatUserInfo user_info;

    public RichTextInfo rich_text_info;

    public ExtraInfo extra_info;

    public String chat_timestamp;

    public String title;

    /**
     * Scalar fields start at the DEFAULT_ constants, so a decoded item has "" or ChatTypeUnknown
     * instead of null for absent tags. user_info, rich_text_info and extra_info start as null.
     */
    public Builder() {
      msg_id = DEFAULT_MSG_ID;
      content = DEFAULT_CONTENT;
      chat_type = DEFAULT_CHAT_TYPE;
      chat_timestamp = DEFAULT_CHAT_TIMESTAMP;
      title = DEFAULT_TITLE;
    }

    /**
     * 本条信息的id
     */
    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    /**
     * 聊天内容
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    /**
     * 消息类型  用户信息 或 系统消息
     */
    public Builder chat_type(ChatType chat_type) {
      this.chat_type = chat_type;
      return this;
    }

    /**
     * 用户消息的发送方
     */
    public Builder user_info(ChatUserInfo user_info) {
      this.user_info = user_info;
      return this;
    }

    public Builder rich_text_info(RichTextInfo rich_text_info) {
      this.rich_text_info = rich_text_info;
      return this;
    }

    public Builder extra_info(ExtraInfo extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    /**
     * 消息发送时间戳
     */
    public Builder chat_timestamp(String chat_timestamp) {
      this.chat_timestamp = chat_timestamp;
      return this;
    }

    /**
     * 消息标题
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public ChatItem build() {
      // buildUnknownFields gathers the bytes added through addUnknownField and addUnknownFields.
      // Each call creates a separate immutable item from the builder's current state.
      return new ChatItem(msg_id, content, chat_type, user_info, rich_text_info, extra_info, chat_timestamp, title, super.buildUnknownFields());
    }
  }

  /**
   * Enum for ChatItem.chat_type. The number passed to each constant is what goes on the wire, not
   * the constant's ordinal.
   */
  public enum ChatType implements WireEnum {
    ChatTypeUnknown(0),

    /**
     * 用户消息
     */
    ChatTypeUser(1),

    /**
     * 系统消息
     */
    ChatTypeSystem(2);

    public static final ProtoAdapter<ChatType> ADAPTER = new ProtoAdapter_ChatType();

    private final int value;

    ChatType(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number to its constant. Any number outside 0 to 2 yields null, which EnumAdapter
     * turns into EnumConstantNotFoundException during decode.
     */
    public static ChatType fromValue(int value) {
      switch (value) {
        case 0: return ChatTypeUnknown;
        case 1: return ChatTypeUser;
        case 2: return ChatTypeSystem;
        default: return null;
      }
    }

    /**
     * The adapter writes this number as a varint.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Delegates lookup to fromValue above, so that switch must be extended whenever a constant is
     * added.
     */
    private static final class ProtoAdapter_ChatType extends EnumAdapter<ChatType> {
      ProtoAdapter_ChatType() {
        super(ChatType.class);
      }

      @Override
      protected ChatType fromValue(int value) {
        return ChatType.fromValue(value);
      }
    }
  }

  /**
   * Sender description, used both as ChatItem.user_info and as each entry of
   * SystemEventMsg.uid_list. Its equality, hashing, encoding and builder follow the same scheme as
   * ChatItem, over five fields.
   */
  public static final class ChatUserInfo extends AndroidMessage<ChatUserInfo, ChatUserInfo.Builder> {
    public static final ProtoAdapter<ChatUserInfo> ADAPTER = new ProtoAdapter_ChatUserInfo();

    public static final Parcelable.Creator<ChatUserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_USER_NAME = "";

    /**
     * UserRoomRole comes from another package, and its adapter decides which role numbers are
     * known. The decode below keeps unknown role numbers as unknown fields.
     */
    public static final UserRoomRole DEFAULT_USER_ROLE = UserRoomRole.UserRoomRoleUnknown;

    public static final String DEFAULT_REMARK_NAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_name;

    @WireField(
        tag = 3,
        adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
    )
    public final UserRoomRole user_role;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remark_name;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    public ChatUserInfo(String user_id, String user_name, UserRoomRole user_role,
        String remark_name, String avatar_url) {
      this(user_id, user_name, user_role, remark_name, avatar_url, ByteString.EMPTY);
    }

    /**
     * The Builder, decode and the shorter constructor all end here. The unknown bytes passed in
     * become part of equality and re-encoding.
     */
    public ChatUserInfo(String user_id, String user_name, UserRoomRole user_role,
        String remark_name, String avatar_url, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.user_name = user_name;
      this.user_role = user_role;
      this.remark_name = remark_name;
      this.avatar_url = avatar_url;
    }

    /**
     * Copies all five fields and the unknown bytes, so an unedited builder rebuilds an equal
     * ChatUserInfo.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.user_name = user_name;
      builder.user_role = user_role;
      builder.remark_name = remark_name;
      builder.avatar_url = avatar_url;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ChatUserInfo)) return false;
      ChatUserInfo o = (ChatUserInfo) other;
      // Unknown bytes take part in equality. Two entries for the same user differ if only one
      // arrived with an unrecognised tag.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(user_name, o.user_name)
          && Internal.equals(user_role, o.user_role)
          && Internal.equals(remark_name, o.remark_name)
          && Internal.equals(avatar_url, o.avatar_url);
    }

    @Override
    public int hashCode() {
      // Uses the same cached-hash scheme as ChatItem, where 0 means not yet computed, so a true
      // hash of 0 is recomputed on every call.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
        result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
        result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (user_name != null) builder.append(", user_name=").append(user_name);
      if (user_role != null) builder.append(", user_role=").append(user_role);
      if (remark_name != null) builder.append(", remark_name=").append(remark_name);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      // Uses the same separator swap as ChatItem.toString. When only user_id "u1" is set, the
      // result is "ChatUserInfo{user_id=u1}".
      return builder.replace(0, 2, "ChatUserInfo{").append('}').toString();
    }

    /**
     * Length-delimited adapter. encodedSize and encode must list the same tags, since the size
     * becomes the length prefix wherever this message is nested.
     */
    private static final class ProtoAdapter_ChatUserInfo extends ProtoAdapter<ChatUserInfo> {
      public ProtoAdapter_ChatUserInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, ChatUserInfo.class);
      }

      @Override
      public int encodedSize(ChatUserInfo value) {
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
            + UserRoomRole.ADAPTER.encodedSizeWithTag(3, value.user_role)
            + ProtoAdapter.STRING.encodedSizeWithTag(4, value.remark_name)
            + ProtoAdapter.STRING.encodedSizeWithTag(5, value.avatar_url)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ChatUserInfo value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
        UserRoomRole.ADAPTER.encodeWithTag(writer, 3, value.user_role);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.remark_name);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avatar_url);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ChatUserInfo decode(ProtoReader reader) throws IOException {
        // A fresh Builder starts every field at its default, so absent strings decode as "" and an
        // absent role decodes as UserRoomRoleUnknown.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
            case 3: {
              try {
                builder.user_role(UserRoomRole.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // A role number unknown to UserRoomRole.ADAPTER is stored under tag 3 as a VARINT
                // unknown field, and user_role keeps its default.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 4: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      /**
       * No field of this message is redacted. The copy differs from the input only by losing its
       * unknown bytes.
       */
      @Override
      public ChatUserInfo redact(ChatUserInfo value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<ChatUserInfo, Builder> {
      public String user_id;

      public String user_name;

      public UserRoomRole user_role;

      public String remark_name;

      public String avatar_url;

      /**
       * Every field starts at a default, so a decoded ChatUserInfo has no null field. Setting null
       * is only possible through a setter or direct assignment.
       */
      public Builder() {
        user_id = DEFAULT_USER_ID;
        user_name = DEFAULT_USER_NAME;
        user_role = DEFAULT_USER_ROLE;
        remark_name = DEFAULT_REMARK_NAME;
        avatar_url = DEFAULT_AVATAR_URL;
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder user_name(String user_name) {
        this.user_name = user_name;
        return this;
      }

      public Builder user_role(UserRoomRole user_role) {
        this.user_role = user_role;
        return this;
      }

      public Builder remark_name(String remark_name) {
        this.remark_name = remark_name;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      @Override
      public ChatUserInfo build() {
        // Snapshots the five fields plus the collected unknown bytes into a new immutable
        // ChatUserInfo.
        return new ChatUserInfo(user_id, user_name, user_role, remark_name, avatar_url, super.buildUnknownFields());
      }
    }
  }

  /**
   * Rich-text payload of a ChatItem: an optional Honor, an ordered list of PlaceHolder entries and
   * an optional SystemEventMsg.
   */
  public static final class RichTextInfo extends AndroidMessage<RichTextInfo, RichTextInfo.Builder> {
    public static final ProtoAdapter<RichTextInfo> ADAPTER = new ProtoAdapter_RichTextInfo();

    public static final Parcelable.Creator<RichTextInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * 荣誉
     */
    @WireField(
        tag = 1,
        adapter = "edu.drariza.chat.ChatItem$RichTextInfo$Honor#ADAPTER"
    )
    public final Honor honor;

    /**
     * 富文本占位
     */
    @WireField(
        tag = 2,
        adapter = "edu.drariza.chat.PlaceHolder#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<PlaceHolder> placeholder_list;

    /**
     * 事件消息
     */
    @WireField(
        tag = 3,
        adapter = "edu.drariza.chat.ChatItem$RichTextInfo$SystemEventMsg#ADAPTER"
    )
    public final SystemEventMsg event_msg;

    public RichTextInfo(Honor honor, List<PlaceHolder> placeholder_list, SystemEventMsg event_msg) {
      this(honor, placeholder_list, event_msg, ByteString.EMPTY);
    }

    /**
     * The Builder, decode and the shorter constructor all end here. Only the list is copied, and
     * the two message fields are stored as given.
     */
    public RichTextInfo(Honor honor, List<PlaceHolder> placeholder_list, SystemEventMsg event_msg,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.honor = honor;
      // immutableCopyOf stores a read-only list, so later edits to the caller's list do not show
      // up in the message. It rejects a null list by name. equals, hashCode and toString rely on
      // this and use placeholder_list without null checks.
      this.placeholder_list = Internal.immutableCopyOf("placeholder_list", placeholder_list);
      this.event_msg = event_msg;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.honor = honor;
      // copyOf gives the builder a mutable list of its own, so adding to builder.placeholder_list
      // leaves this message unchanged.
      builder.placeholder_list = Internal.copyOf(placeholder_list);
      builder.event_msg = event_msg;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RichTextInfo)) return false;
      RichTextInfo o = (RichTextInfo) other;
      // List equality is ordered and element by element. The same placeholders in a different
      // order make two values unequal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(honor, o.honor)
          && placeholder_list.equals(o.placeholder_list)
          && Internal.equals(event_msg, o.event_msg);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (honor != null ? honor.hashCode() : 0);
        // The list hash already covers order and every element. An empty list contributes 1 under
        // the java.util.List contract, not 0.
        result = result * 37 + placeholder_list.hashCode();
        result = result * 37 + (event_msg != null ? event_msg.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (honor != null) builder.append(", honor=").append(honor);
      // An empty list is left out of the text, just as null fields are.
      if (!placeholder_list.isEmpty()) builder.append(", placeholder_list=").append(placeholder_list);
      if (event_msg != null) builder.append(", event_msg=").append(event_msg);
      return builder.replace(0, 2, "RichTextInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_RichTextInfo extends ProtoAdapter<RichTextInfo> {
      public ProtoAdapter_RichTextInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, RichTextInfo.class);
      }

      @Override
      public int encodedSize(RichTextInfo value) {
        // asRepeated sizes one tagged entry per element, each with its own length prefix, so an
        // empty list adds 0 bytes.
        return Honor.ADAPTER.encodedSizeWithTag(1, value.honor)
            + PlaceHolder.ADAPTER.asRepeated().encodedSizeWithTag(2, value.placeholder_list)
            + SystemEventMsg.ADAPTER.encodedSizeWithTag(3, value.event_msg)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RichTextInfo value) throws IOException {
        Honor.ADAPTER.encodeWithTag(writer, 1, value.honor);
        // Each PlaceHolder is written as a separate tag-2 entry, in list order.
        PlaceHolder.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.placeholder_list);
        SystemEventMsg.ADAPTER.encodeWithTag(writer, 3, value.event_msg);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public RichTextInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.honor(Honor.ADAPTER.decode(reader)); break;
            // Each tag-2 entry appends one element, so the list keeps wire order. Decode adds to
            // the list the Builder constructor created instead of calling the placeholder_list
            // setter.
            case 2: builder.placeholder_list.add(PlaceHolder.ADAPTER.decode(reader)); break;
            case 3: builder.event_msg(SystemEventMsg.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public RichTextInfo redact(RichTextInfo value) {
        Builder builder = value.newBuilder();
        if (builder.honor != null) builder.honor = Honor.ADAPTER.redact(builder.honor);
        // redactElements replaces each entry in place with its redacted copy. The list belongs to
        // the builder from newBuilder, so the input message is untouched.
        Internal.redactElements(builder.placeholder_list, PlaceHolder.ADAPTER);
        if (builder.event_msg != null) builder.event_msg = SystemEventMsg.ADAPTER.redact(builder.event_msg);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<RichTextInfo, Builder> {
      public Honor honor;

      public List<PlaceHolder> placeholder_list;

      public SystemEventMsg event_msg;

      /**
       * Only the list gets a starting value. honor and event_msg stay null until set, since
       * message fields have no default.
       */
      public Builder() {
        placeholder_list = Internal.newMutableList();
      }

      /**
       * 荣誉
       */
      public Builder honor(Honor honor) {
        this.honor = honor;
        return this;
      }

      /**
       * 富文本占位
       */
      public Builder placeholder_list(List<PlaceHolder> placeholder_list) {
        // Rejects null elements up front. The list is then kept by reference, so changes the
        // caller makes to it before build() end up in the built message's copy.
        Internal.checkElementsNotNull(placeholder_list);
        this.placeholder_list = placeholder_list;
        return this;
      }

      /**
       * 事件消息
       */
      public Builder event_msg(SystemEventMsg event_msg) {
        this.event_msg = event_msg;
        return this;
      }

      @Override
      public RichTextInfo build() {
        // The constructor copies placeholder_list into an immutable list, so later additions to
        // this builder do not reach the built value.
        return new RichTextInfo(honor, placeholder_list, event_msg, super.buildUnknownFields());
      }
    }

    /**
     * Award attached to rich text, made of a HonorType and a streak count. It is encoded and built
     * with the same pattern as the outer messages.
     */
    public static final class Honor extends AndroidMessage<Honor, Honor.Builder> {
      public static final ProtoAdapter<Honor> ADAPTER = new ProtoAdapter_Honor();

      public static final Parcelable.Creator<Honor> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      public static final HonorType DEFAULT_HONOR_TYPE = HonorType.HonorTypeUnknown;

      /**
       * The Builder starts from this value, so a decoded Honor without tag 2 reports 0 rather than
       * null.
       */
      public static final Integer DEFAULT_CONTINUOUS_RIGHT_CNT = 0;

      /**
       * 荣誉类型
       */
      @WireField(
          tag = 1,
          adapter = "edu.drariza.chat.ChatItem$RichTextInfo$Honor$HonorType#ADAPTER"
      )
      public final HonorType honor_type;

      /**
       * 连击数
       */
      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      public final Integer continuous_right_cnt;

      public Honor(HonorType honor_type, Integer continuous_right_cnt) {
        this(honor_type, continuous_right_cnt, ByteString.EMPTY);
      }

      /**
       * The Builder, decode and the shorter constructor all end here. Both values are stored as
       * given, including null when built directly.
       */
      public Honor(HonorType honor_type, Integer continuous_right_cnt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.honor_type = honor_type;
        this.continuous_right_cnt = continuous_right_cnt;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.honor_type = honor_type;
        builder.continuous_right_cnt = continuous_right_cnt;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Honor)) return false;
        Honor o = (Honor) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(honor_type, o.honor_type)
            && Internal.equals(continuous_right_cnt, o.continuous_right_cnt);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (honor_type != null ? honor_type.hashCode() : 0);
          result = result * 37 + (continuous_right_cnt != null ? continuous_right_cnt.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (honor_type != null) builder.append(", honor_type=").append(honor_type);
        if (continuous_right_cnt != null) builder.append(", continuous_right_cnt=").append(continuous_right_cnt);
        return builder.replace(0, 2, "Honor{").append('}').toString();
      }

      private static final class ProtoAdapter_Honor extends ProtoAdapter<Honor> {
        public ProtoAdapter_Honor() {
          super(FieldEncoding.LENGTH_DELIMITED, Honor.class);
        }

        @Override
        public int encodedSize(Honor value) {
          // The INT32 size depends on the value. A count from 0 to 127 takes one byte after the
          // tag, while a negative count takes ten, because protobuf sign-extends int32 varints.
          return HonorType.ADAPTER.encodedSizeWithTag(1, value.honor_type)
              + ProtoAdapter.INT32.encodedSizeWithTag(2, value.continuous_right_cnt)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Honor value) throws IOException {
          HonorType.ADAPTER.encodeWithTag(writer, 1, value.honor_type);
          ProtoAdapter.INT32.encodeWithTag(writer, 2, value.continuous_right_cnt);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public Honor decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: {
                try {
                  builder.honor_type(HonorType.ADAPTER.decode(reader));
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  // A honor_type number with no HonorType constant is stored as a VARINT unknown
                  // field under tag 1, and honor_type stays HonorTypeUnknown.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
                break;
              }
              case 2: builder.continuous_right_cnt(ProtoAdapter.INT32.decode(reader)); break;
              default: {
                reader.readUnknownField(tag);
              }
            }
          }
          builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
          return builder.build();
        }

        /**
         * Neither field is redacted. The copy only loses its unknown bytes.
         */
        @Override
        public Honor redact(Honor value) {
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }

      public static final class Builder extends Message.Builder<Honor, Builder> {
        public HonorType honor_type;

        public Integer continuous_right_cnt;

        /**
         * Both fields start at their defaults, so a decoded Honor never has a null field.
         */
        public Builder() {
          honor_type = DEFAULT_HONOR_TYPE;
          continuous_right_cnt = DEFAULT_CONTINUOUS_RIGHT_CNT;
        }

        /**
         * 荣誉类型
         */
        public Builder honor_type(HonorType honor_type) {
          this.honor_type = honor_type;
          return this;
        }

        /**
         * 连击数
         */
        public Builder continuous_right_cnt(Integer continuous_right_cnt) {
          this.continuous_right_cnt = continuous_right_cnt;
          return this;
        }

        @Override
        public Honor build() {
          return new Honor(honor_type, continuous_right_cnt, super.buildUnknownFields());
        }
      }

      /**
       * Enum for Honor.honor_type. The wire numbers are 0 and 1.
       */
      public enum HonorType implements WireEnum {
        HonorTypeUnknown(0),

        HonorTypeContinuousRight(1);

        public static final ProtoAdapter<HonorType> ADAPTER = new ProtoAdapter_HonorType();

        private final int value;

        HonorType(int value) {
          this.value = value;
        }

        /**
         * Any number other than 0 or 1 yields null, which the adapter turns into the exception
         * caught in Honor's decoder.
         */
        public static HonorType fromValue(int value) {
          switch (value) {
            case 0: return HonorTypeUnknown;
            case 1: return HonorTypeContinuousRight;
            default: return null;
          }
        }

        @Override
        public int getValue() {
          return value;
        }

        private static final class ProtoAdapter_HonorType extends EnumAdapter<HonorType> {
          ProtoAdapter_HonorType() {
            super(HonorType.class);
          }

          @Override
          protected HonorType fromValue(int value) {
            return HonorType.fromValue(value);
          }
        }
      }
    }

    /**
     * System event inside rich text, made of an event type plus the ChatUserInfo entries it
     * concerns, in wire order.
     */
    public static final class SystemEventMsg extends AndroidMessage<SystemEventMsg, SystemEventMsg.Builder> {
      public static final ProtoAdapter<SystemEventMsg> ADAPTER = new ProtoAdapter_SystemEventMsg();

      public static final Parcelable.Creator<SystemEventMsg> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      public static final ChatSystemEventType DEFAULT_EVENT_TYPE = ChatSystemEventType.ChatSystemEventTypeUnknown;

      /**
       * 事件类型
       */
      @WireField(
          tag = 1,
          adapter = "edu.drariza.chat.ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType#ADAPTER"
      )
      public final ChatSystemEventType event_type;

      /**
       * 涉及的用户信息
       */
      @WireField(
          tag = 2,
          adapter = "edu.drariza.chat.ChatItem$ChatUserInfo#ADAPTER",
          label = WireField.Label.REPEATED
      )
      public final List<ChatUserInfo> uid_list;

      public SystemEventMsg(ChatSystemEventType event_type, List<ChatUserInfo> uid_list) {
        this(event_type, uid_list, ByteString.EMPTY);
      }

      /**
       * The Builder, decode and the shorter constructor all end here. The user list is copied, and
       * event_type is stored as given.
       */
      public SystemEventMsg(ChatSystemEventType event_type, List<ChatUserInfo> uid_list,
          ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.event_type = event_type;
        // Stored as a read-only copy that rejects a null list, so equals, hashCode and toString
        // can use uid_list without null checks.
        this.uid_list = Internal.immutableCopyOf("uid_list", uid_list);
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.event_type = event_type;
        // The builder gets its own mutable copy, so editing builder.uid_list leaves this event
        // unchanged.
        builder.uid_list = Internal.copyOf(uid_list);
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SystemEventMsg)) return false;
        SystemEventMsg o = (SystemEventMsg) other;
        // Equality is ordered and uses ChatUserInfo.equals for each entry, which includes that
        // entry's unknown bytes.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(event_type, o.event_type)
            && uid_list.equals(o.uid_list);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (event_type != null ? event_type.hashCode() : 0);
          result = result * 37 + uid_list.hashCode();
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (event_type != null) builder.append(", event_type=").append(event_type);
        // An empty user list is left out of the text.
        if (!uid_list.isEmpty()) builder.append(", uid_list=").append(uid_list);
        return builder.replace(0, 2, "SystemEventMsg{").append('}').toString();
      }

      private static final class ProtoAdapter_SystemEventMsg extends ProtoAdapter<SystemEventMsg> {
        public ProtoAdapter_SystemEventMsg() {
          super(FieldEncoding.LENGTH_DELIMITED, SystemEventMsg.class);
        }

        @Override
        public int encodedSize(SystemEventMsg value) {
          // Each ChatUserInfo is sized as a separate tag-2 entry that includes its length prefix.
          // An empty list adds nothing.
          return ChatSystemEventType.ADAPTER.encodedSizeWithTag(1, value.event_type)
              + ChatUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.uid_list)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SystemEventMsg value) throws IOException {
          ChatSystemEventType.ADAPTER.encodeWithTag(writer, 1, value.event_type);
          ChatUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.uid_list);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public SystemEventMsg decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: {
                try {
                  builder.event_type(ChatSystemEventType.ADAPTER.decode(reader));
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  // Any event number that fromValue does not map, such as 19 or a negative value,
                  // is kept as a VARINT unknown field under tag 1, and event_type stays
                  // ChatSystemEventTypeUnknown.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
                break;
              }
              // Each tag-2 entry appends one decoded user to the builder's own list, keeping wire
              // order.
              case 2: builder.uid_list.add(ChatUserInfo.ADAPTER.decode(reader)); break;
              default: {
                reader.readUnknownField(tag);
              }
            }
          }
          builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
          return builder.build();
        }

        @Override
        public SystemEventMsg redact(SystemEventMsg value) {
          Builder builder = value.newBuilder();
          // Each user entry is redacted in place in the builder's private copy. For ChatUserInfo
          // this only strips unknown bytes.
          Internal.redactElements(builder.uid_list, ChatUserInfo.ADAPTER);
          builder.clearUnknownFields();
          return builder.build();
        }
      }

      public static final class Builder extends Message.Builder<SystemEventMsg, Builder> {
        public ChatSystemEventType event_type;

        public List<ChatUserInfo> uid_list;

        /**
         * event_type starts at its default and the list starts empty, so a decoded event has no
         * null field.
         */
        public Builder() {
          event_type = DEFAULT_EVENT_TYPE;
          uid_list = Internal.newMutableList();
        }

        /**
         * 事件类型
         */
        public Builder event_type(ChatSystemEventType event_type) {
          this.event_type = event_type;
          return this;
        }

        /**
         * 涉及的用户信息
         */
        public Builder uid_list(List<ChatUserInfo> uid_list) {
          // Rejects null elements. The list is kept by reference until build() copies it.
          Internal.checkElementsNotNull(uid_list);
          this.uid_list = uid_list;
          return this;
        }

        @Override
        public SystemEventMsg build() {
          return new SystemEventMsg(event_type, uid_list, super.buildUnknownFields());
        }
      }

      /**
       * Enum for SystemEventMsg.event_type, numbered 0 to 18 without gaps. Adding a constant also
       * needs a case in fromValue, otherwise decode treats that number as unknown.
       */
      public enum ChatSystemEventType implements WireEnum {
        ChatSystemEventTypeUnknown(0),

        /**
         * 封禁用户
         */
        ChatSystemEventTypeBanUser(1),

        /**
         * 解禁用户
         */
        ChatSystemEventTypeLiftUser(2),

        /**
         * 封禁整个直播间
         */
        ChatSystemEventTypeBanRoom(3),

        /**
         * 解禁直播间
         */
        ChatSystemEventTypeLiftRoom(4),

        /**
         * 讲师进入教室
         */
        ChatSystemEventTypeTeacherEnter(5),

        /**
         * 讲师退出教室
         */
        ChatSystemEventTypeTeacherExit(6),

        /**
         * 学员进入教室
         */
        ChatSystemEventTypeStudentEnter(7),

        /**
         * 学员退出教室
         */
        ChatSystemEventTypeStudentExit(8),

        /**
         * 学员签到
         */
        ChatSystemEventTypeStudentSign(9),

        /**
         * 后台消息
         */
        ChatSystemEventTypeBackEnd(10),

        /**
         * 学员获得王者
         */
        ChatSystemEventTypeStudentGetKing(11),

        /**
         * 分组禁言系统消息
         */
        ChatSystemEventTypeBanGroup(12),

        /**
         * 解除分组禁言系统消息
         */
        ChatSystemEventTypeLiftGroup(13),

        /**
         * 学员连击的系统消息
         */
        ChatSystemEventTypeContinuousRight(14),

        /**
         * 累计类系统消息
         */
        ChatSystemEventTypeAccumulative(15),

        /**
         * 助教进入教室
         */
        ChatSystemEventTypeAssistTeacherEnter(16),

        /**
         * 助教退出教室
         */
        ChatSystemEventTypeAssistTeacherExit(17),

        /**
         * 票券通知
         */
        ChatSystemEventTypeTicketNotice(18);

        public static final ProtoAdapter<ChatSystemEventType> ADAPTER = new ProtoAdapter_ChatSystemEventType();

        private final int value;

        ChatSystemEventType(int value) {
          this.value = value;
        }

        /**
         * A switch on the wire number. The cases must match the numbers passed to the constants
         * above.
         */
        public static ChatSystemEventType fromValue(int value) {
          switch (value) {
            case 0: return ChatSystemEventTypeUnknown;
            case 1: return ChatSystemEventTypeBanUser;
            case 2: return ChatSystemEventTypeLiftUser;
            case 3: return ChatSystemEventTypeBanRoom;
            case 4: return ChatSystemEventTypeLiftRoom;
            case 5: return ChatSystemEventTypeTeacherEnter;
            case 6: return ChatSystemEventTypeTeacherExit;
            case 7: return ChatSystemEventTypeStudentEnter;
            case 8: return ChatSystemEventTypeStudentExit;
            case 9: return ChatSystemEventTypeStudentSign;
            case 10: return ChatSystemEventTypeBackEnd;
            case 11: return ChatSystemEventTypeStudentGetKing;
            case 12: return ChatSystemEventTypeBanGroup;
            case 13: return ChatSystemEventTypeLiftGroup;
            case 14: return ChatSystemEventTypeContinuousRight;
            case 15: return ChatSystemEventTypeAccumulative;
            case 16: return ChatSystemEventTypeAssistTeacherEnter;
            case 17: return ChatSystemEventTypeAssistTeacherExit;
            case 18: return ChatSystemEventTypeTicketNotice;
            // Unmatched numbers, including negative ones, return null, and SystemEventMsg's
            // decoder then keeps them as unknown fields.
            default: return null;
          }
        }

        @Override
        public int getValue() {
          return value;
        }

        /**
         * Converts constants to varints through getValue and back through fromValue. A null from
         * fromValue makes decode throw EnumConstantNotFoundException.
         */
        private static final class ProtoAdapter_ChatSystemEventType extends EnumAdapter<ChatSystemEventType> {
          ProtoAdapter_ChatSystemEventType() {
            super(ChatSystemEventType.class);
          }

          @Override
          protected ChatSystemEventType fromValue(int value) {
            return ChatSystemEventType.fromValue(value);
          }
        }
      }
    }
  }
}
