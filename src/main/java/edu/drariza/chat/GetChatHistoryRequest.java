/*
 * Holds a request for chat history in a room as an immutable protobuf message with five fields,
 * tags 1 to 5. The nested adapter converts it to and from the wire format. Messages come from the
 * Builder, which starts every field at its DEFAULT_ value, or from
 * ProtoAdapter_GetChatHistoryRequest.decode, which fills a Builder tag by tag and then calls
 * build. newBuilder goes the other way: it loads a Builder from an existing message so a changed
 * copy can be built. Bytes for tags the adapter does not recognise are kept as unknownFields and
 * written back out by encode.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetChatHistoryRequest extends AndroidMessage<GetChatHistoryRequest, GetChatHistoryRequest.Builder> {
  /**
   * The superclass constructor, the Parcelable CREATOR, encoding and decoding all share this one
   * adapter. It is declared before CREATOR because Java runs static initializers in textual order,
   * so CREATOR would otherwise receive null.
   */
  public static final ProtoAdapter<GetChatHistoryRequest> ADAPTER = new ProtoAdapter_GetChatHistoryRequest();

  public static final Parcelable.Creator<GetChatHistoryRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final GetChatHistoryUserType DEFAULT_GET_CHAT_HISTORY_USER_TYPE = GetChatHistoryUserType.Unknown;

  public static final String DEFAULT_END_TIMESTAMP = "";

  /**
   * These defaults apply only through the Builder; a message made with a public constructor keeps
   * whatever values, including nulls, it is given.
   */
  public static final Integer DEFAULT_COUNT = 0;

  /**
   * 房间 id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 分组 id 列表
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> group_id_list;

  /**
   * 用户类型
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.GetChatHistoryUserType#ADAPTER"
  )
  public final GetChatHistoryUserType get_chat_history_user_type;

  /**
   * 结束时间戳
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String end_timestamp;

  /**
   * 拉取条数
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  public GetChatHistoryRequest(String room_id, List<String> group_id_list,
      GetChatHistoryUserType get_chat_history_user_type, String end_timestamp, Integer count) {
    // Passes ByteString.EMPTY so the message carries no unknown fields.
    this(room_id, group_id_list, get_chat_history_user_type, end_timestamp, count, ByteString.EMPTY);
  }

  public GetChatHistoryRequest(String room_id, List<String> group_id_list,
      GetChatHistoryUserType get_chat_history_user_type, String end_timestamp, Integer count,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // The field holds what Internal.immutableCopyOf returns, not the caller's reference.
    this.group_id_list = Internal.immutableCopyOf("group_id_list", group_id_list);
    this.get_chat_history_user_type = get_chat_history_user_type;
    this.end_timestamp = end_timestamp;
    this.count = count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // The list goes through Internal.copyOf rather than being shared, so builder edits such as add
    // act on that result and not on the message's own field.
    builder.group_id_list = Internal.copyOf(group_id_list);
    builder.get_chat_history_user_type = get_chat_history_user_type;
    builder.end_timestamp = end_timestamp;
    builder.count = count;
    // Unknown fields are carried over, so a message rebuilt from this builder still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetChatHistoryRequest)) return false;
    GetChatHistoryRequest o = (GetChatHistoryRequest) other;
    // Unknown fields take part in equality: two requests with the same five values but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && group_id_list.equals(o.group_id_list)
        && Internal.equals(get_chat_history_user_type, o.get_chat_history_user_type)
        && Internal.equals(end_timestamp, o.end_timestamp)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed. Each step
    // multiplies the running value by 37 and adds the next field's hash, with 0 for a null field.
    // A result that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + group_id_list.hashCode();
      result = result * 37 + (get_chat_history_user_type != null ? get_chat_history_user_type.hashCode() : 0);
      result = result * 37 + (end_timestamp != null ? end_timestamp.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!group_id_list.isEmpty()) builder.append(", group_id_list=").append(group_id_list);
    if (get_chat_history_user_type != null) builder.append(", get_chat_history_user_type=").append(get_chat_history_user_type);
    if (end_timestamp != null) builder.append(", end_timestamp=").append(end_timestamp);
    if (count != null) builder.append(", count=").append(count);
    // Every present field is appended with a leading ", ", and replace swaps the first such pair
    // for the class name. For room_id "r1" alone, with count and the other strings null, ",
    // room_id=r1" becomes GetChatHistoryRequest{room_id=r1}. On an empty builder the end index 2
    // is clipped to the length, which gives GetChatHistoryRequest{}.
    return builder.replace(0, 2, "GetChatHistoryRequest{").append('}').toString();
  }

  /**
   * Fields can be set directly or through the chained setters; build reads them as they stand when
   * it is called.
   */
  public static final class Builder extends Message.Builder<GetChatHistoryRequest, Builder> {
    public String room_id;

    public List<String> group_id_list;

    public GetChatHistoryUserType get_chat_history_user_type;

    public String end_timestamp;

    public Integer count;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      get_chat_history_user_type = DEFAULT_GET_CHAT_HISTORY_USER_TYPE;
      end_timestamp = DEFAULT_END_TIMESTAMP;
      count = DEFAULT_COUNT;
      // Starts as a mutable list so decode can append one element for each tag-2 entry.
      group_id_list = Internal.newMutableList();
    }

    /**
     * 房间 id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 分组 id 列表
     */
    public Builder group_id_list(List<String> group_id_list) {
      // Rejects a list containing null. The list itself is stored by reference, so changes the
      // caller makes to it before build are seen by build.
      Internal.checkElementsNotNull(group_id_list);
      this.group_id_list = group_id_list;
      return this;
    }

    /**
     * 用户类型
     */
    public Builder get_chat_history_user_type(GetChatHistoryUserType get_chat_history_user_type) {
      this.get_chat_history_user_type = get_chat_history_user_type;
      return this;
    }

    /**
     * 结束时间戳
     */
    public Builder end_timestamp(String end_timestamp) {
      this.end_timestamp = end_timestamp;
      return this;
    }

    /**
     * 拉取条数
     */
    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public GetChatHistoryRequest build() {
      // super.buildUnknownFields gathers whatever was added through addUnknownField or
      // addUnknownFields.
      return new GetChatHistoryRequest(room_id, group_id_list, get_chat_history_user_type, end_timestamp, count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetChatHistoryRequest extends ProtoAdapter<GetChatHistoryRequest> {
    public ProtoAdapter_GetChatHistoryRequest() {
      // LENGTH_DELIMITED because protobuf writes an embedded message as a length prefix followed
      // by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GetChatHistoryRequest.class);
    }

    @Override
    public int encodedSize(GetChatHistoryRequest value) {
      // This total must equal the bytes encode writes, field for field and including
      // unknownFields, because a length prefix for this message is taken from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.group_id_list)
          + GetChatHistoryUserType.ADAPTER.encodedSizeWithTag(3, value.get_chat_history_user_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.end_timestamp)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetChatHistoryRequest value) throws IOException {
      // Fields are written in tag order 1 to 5, then the stored unknown bytes are appended
      // unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.group_id_list);
      GetChatHistoryUserType.ADAPTER.encodeWithTag(writer, 3, value.get_chat_history_user_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.end_timestamp);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetChatHistoryRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessageAndGetUnknownFields after the loop;
      // nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated field: each tag-2 entry appends one string, so entries "a" then "b" give [a,
          // b].
          case 2: builder.group_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.get_chat_history_user_type(GetChatHistoryUserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number outside GetChatHistoryUserType, such as 7, is not dropped. It is
              // kept as a tag-3 varint unknown field so encode writes it back.
              // get_chat_history_user_type keeps its earlier value, which is Unknown if no valid
              // tag 3 came before.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.end_timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is handed to the reader, which returns it later from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Fields missing from the bytes stay at their Builder defaults, so empty input decodes to
      // room_id "", type Unknown, end_timestamp "", count 0 and an empty list.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetChatHistoryRequest redact(GetChatHistoryRequest value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction drops only the unknown fields and keeps all
      // five values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
