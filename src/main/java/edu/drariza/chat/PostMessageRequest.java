/*
 * Defines an immutable Wire protobuf request that carries a room id, text content, placeholders,
 * target group ids, a chat-room enum and a list of group infos. Instances come from the nested
 * Builder, which starts from empty strings, ChatRoomUnknown and empty lists, or from the
 * constructors, which store immutable copies of the three lists. The private adapter turns a
 * request into tagged bytes and back, and keeps tags it does not recognise as unknown-field bytes
 * so they are written again on re-encoding. CREATOR reuses that adapter to pass instances through
 * an Android Parcel.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.GroupInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 发消息
 */
public final class PostMessageRequest extends AndroidMessage<PostMessageRequest, PostMessageRequest.Builder> {
  /**
   * Single codec for this message: decode, encode, encodedSize and redact all run through it. The
   * superclass constructor and CREATOR both take it, so it must stay declared before CREATOR, or
   * CREATOR would be built from a null adapter.
   */
  public static final ProtoAdapter<PostMessageRequest> ADAPTER = new ProtoAdapter_PostMessageRequest();

  public static final Parcelable.Creator<PostMessageRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the literals set in Builder(), but the Builder does not read them, so a
   * change here must also be made there.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_CONTENT = "";

  public static final ChatRoom DEFAULT_CHAT_ROOM = ChatRoom.ChatRoomUnknown;

  /**
   * 房间id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 消息内容
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 占位符列表
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.PlaceHolder#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PlaceHolder> placeholder_list;

  /**
   * 需要发送至的分组id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> group_id_list;

  /**
   * 需要发送至的对应聊天室
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.chat.ChatRoom#ADAPTER"
  )
  public final ChatRoom chat_room;

  /**
   * 需要发送至的小组Info
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.GroupInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupInfo> mini_group_list;

  /**
   * Same as the full constructor with no unknown fields attached.
   */
  public PostMessageRequest(String room_id, String content, List<PlaceHolder> placeholder_list, List<String> group_id_list, ChatRoom chat_room, List<GroupInfo> mini_group_list) {
    this(room_id, content, placeholder_list, group_id_list, chat_room, mini_group_list, ByteString.EMPTY);
  }

  /**
   * Scalar fields are stored as given and may be null here. Each list is replaced by an immutable
   * copy, so later changes to the caller's list do not reach the message.
   */
  public PostMessageRequest(String room_id, String content, List<PlaceHolder> placeholder_list, List<String> group_id_list, ChatRoom chat_room, List<GroupInfo> mini_group_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.content = content;
    this.placeholder_list = Internal.immutableCopyOf("placeholder_list", placeholder_list);
    this.group_id_list = Internal.immutableCopyOf("group_id_list", group_id_list);
    this.chat_room = chat_room;
    this.mini_group_list = Internal.immutableCopyOf("mini_group_list", mini_group_list);
  }

  /**
   * Lists go into fresh mutable copies, so editing the builder leaves this message unchanged.
   * Unknown fields are carried over, so build() on an untouched builder gives an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.content = content;
    builder.placeholder_list = Internal.copyOf(placeholder_list);
    builder.group_id_list = Internal.copyOf(group_id_list);
    builder.chat_room = chat_room;
    builder.mini_group_list = Internal.copyOf(mini_group_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostMessageRequest)) return false;
    PostMessageRequest o = (PostMessageRequest) other;
    // Unknown-field bytes count toward equality, so two requests with the same six fields but
    // different unrecognised wire data are not equal. List order matters too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(content, o.content)
        && placeholder_list.equals(o.placeholder_list)
        && group_id_list.equals(o.group_id_list)
        && Internal.equals(chat_room, o.chat_room)
        && mini_group_list.equals(o.mini_group_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // step multiplies by 37 and adds the next field's hash, with a null scalar counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + placeholder_list.hashCode();
      result = result * 37 + group_id_list.hashCode();
      result = result * 37 + (chat_room != null ? chat_room.hashCode() : 0);
      result = result * 37 + mini_group_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (content != null) builder.append(", content=").append(content);
    if (!placeholder_list.isEmpty()) builder.append(", placeholder_list=").append(placeholder_list);
    if (!group_id_list.isEmpty()) builder.append(", group_id_list=").append(group_id_list);
    if (chat_room != null) builder.append(", chat_room=").append(chat_room);
    if (!mini_group_list.isEmpty()) builder.append(", mini_group_list=").append(mini_group_list);
    // Every part starts with ", ", so replacing the first two characters with the class name
    // removes the leading separator. For example, room_id "r1", content "hi", null chat_room and
    // empty lists gives PostMessageRequest{room_id=r1, content=hi}. Unknown fields are not
    // printed.
    return builder.replace(0, 2, "PostMessageRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_PostMessageRequest extends ProtoAdapter<PostMessageRequest> {
    public ProtoAdapter_PostMessageRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, PostMessageRequest.class);
    }

    @Override
    public PostMessageRequest decode(ProtoReader reader) throws IOException {
      // Reads fields until nextTag returns -1 at the end of this message. A repeated tag 1, 2 or 5
      // overwrites the earlier value, while each occurrence of tag 3, 4 or 6 appends one element,
      // so the lists keep wire order.
      long token = reader.beginMessage();
      Builder builder = new Builder();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.placeholder_list.add(PlaceHolder.ADAPTER.decode(reader)); break;
          case 4: builder.group_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.chat_room(ChatRoom.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A chat_room number with no matching ChatRoom constant is kept as an unknown varint
              // under tag 5, so re-encoding writes the same number back. chat_room itself keeps
              // the Builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.mini_group_list.add(GroupInfo.ADAPTER.decode(reader)); break;
          default: {
            // The reader skips the field and records it, and endMessageAndGetUnknownFields below
            // returns it.
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the fields the reader collected to any that the builder already holds from the enum
      // fallback.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PostMessageRequest value) throws IOException {
      // Fields are written in tag order, then the raw unknown-field bytes, so unrecognised data
      // from a decoded request is written again after the known fields.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      PlaceHolder.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.placeholder_list);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.group_id_list);
      ChatRoom.ADAPTER.encodeWithTag(writer, 5, value.chat_room);
      GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.mini_group_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PostMessageRequest value) {
      // Must sum the same fields with the same tags as encode, because encoders rely on this value
      // as the message's byte length. A field added to one method must be added to the other.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + PlaceHolder.ADAPTER.asRepeated().encodedSizeWithTag(3, value.placeholder_list)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.group_id_list)
          + ChatRoom.ADAPTER.encodedSizeWithTag(5, value.chat_room)
          + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.mini_group_list)
          + value.unknownFields().size();
    }

    @Override
    public PostMessageRequest redact(PostMessageRequest value) {
      // Only placeholder and group-info elements go through their own adapters' redact. room_id,
      // content, group ids and chat_room are kept as they are, and all unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.placeholder_list, PlaceHolder.ADAPTER);
      Internal.redactElements(builder.mini_group_list, GroupInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The public fields can be assigned directly, which skips the element checks made by the list
   * setters.
   */
  public static final class Builder extends Message.Builder<PostMessageRequest, Builder> {
    public String room_id;

    public String content;

    public List<PlaceHolder> placeholder_list;

    public List<String> group_id_list;

    public ChatRoom chat_room;

    public List<GroupInfo> mini_group_list;

    /**
     * Starts from the default values so that a message built with no setters has empty strings,
     * ChatRoomUnknown and empty lists rather than nulls.
     */
    public Builder() {
      room_id = "";
      content = "";
      chat_room = ChatRoom.ChatRoomUnknown;
      placeholder_list = Internal.newMutableList();
      group_id_list = Internal.newMutableList();
      mini_group_list = Internal.newMutableList();
    }

    /**
     * 房间id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 消息内容
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    /**
     * 占位符列表
     */
    public Builder placeholder_list(List<PlaceHolder> placeholder_list) {
      // Rejects a list that holds a null element. The list is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(placeholder_list);
      this.placeholder_list = placeholder_list;
      return this;
    }

    /**
     * 需要发送至的分组id
     */
    public Builder group_id_list(List<String> group_id_list) {
      Internal.checkElementsNotNull(group_id_list);
      this.group_id_list = group_id_list;
      return this;
    }

    /**
     * 需要发送至的对应聊天室
     */
    public Builder chat_room(ChatRoom chat_room) {
      this.chat_room = chat_room;
      return this;
    }

    /**
     * 需要发送至的小组Info
     */
    public Builder mini_group_list(List<GroupInfo> mini_group_list) {
      Internal.checkElementsNotNull(mini_group_list);
      this.mini_group_list = mini_group_list;
      return this;
    }

    @Override
    public PostMessageRequest build() {
      // Each call builds a new message from the current fields and copies the lists, so the
      // builder can keep being changed and built again.
      return new PostMessageRequest(room_id, content, placeholder_list, group_id_list, chat_room, mini_group_list, super.buildUnknownFields());
    }
  }
}
