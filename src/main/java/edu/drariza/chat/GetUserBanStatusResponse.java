/*
 * Immutable protobuf message carrying an error code, an error tip and three ChatBanStatus values
 * at tags 3 to 5, described in their field docs as room, personal and group mute state, with a
 * Wire adapter and a Builder. Decoding starts from a Builder whose defaults are SUCCESS, an empty
 * string and ChatBanStatus_Unknown, replaces each field it finds, and builds through the full
 * constructor. Encoding writes the five tags in order followed by any preserved unknown bytes. An
 * enum number with no matching constant becomes an unknown field instead of an error, so it
 * survives re-encoding while the typed field stays at its default.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class GetUserBanStatusResponse extends AndroidMessage<GetUserBanStatusResponse, GetUserBanStatusResponse.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in textual order and
   * newCreator(ADAPTER) needs a non-null adapter.
   */
  public static final ProtoAdapter<GetUserBanStatusResponse> ADAPTER = new ProtoAdapter_GetUserBanStatusResponse();

  public static final Parcelable.Creator<GetUserBanStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * These match the Builder's defaults, so a response carrying none of tags 3 to 5 reads as
   * ChatBanStatus_Unknown for each status.
   */
  public static final ChatBanStatus DEFAULT_ROOM_STATUS = ChatBanStatus.ChatBanStatus_Unknown;

  public static final ChatBanStatus DEFAULT_USER_STATUS = ChatBanStatus.ChatBanStatus_Unknown;

  public static final ChatBanStatus DEFAULT_GROUP_STATUS = ChatBanStatus.ChatBanStatus_Unknown;

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 房间禁言状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.ChatBanStatus#ADAPTER"
  )
  public final ChatBanStatus room_status;

  /**
   * 个人禁言状态
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.chat.ChatBanStatus#ADAPTER"
  )
  public final ChatBanStatus user_status;

  /**
   * 小组禁言状态
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.chat.ChatBanStatus#ADAPTER"
  )
  public final ChatBanStatus group_status;

  /**
   * Starts with no unknown fields; unlike the Builder it substitutes no defaults, so null
   * arguments stay null.
   */
  public GetUserBanStatusResponse(ErrNo err_no, String err_tips, ChatBanStatus room_status, ChatBanStatus user_status, ChatBanStatus group_status) {
    this(err_no, err_tips, room_status, user_status, group_status, ByteString.EMPTY);
  }

  public GetUserBanStatusResponse(ErrNo err_no, String err_tips, ChatBanStatus room_status, ChatBanStatus user_status, ChatBanStatus group_status, ByteString unknownFields) {
    // Values are stored as given with no null check; equals, hashCode, toString and encode all
    // tolerate null fields.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.room_status = room_status;
    this.user_status = user_status;
    this.group_status = group_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.room_status = room_status;
    builder.user_status = user_status;
    builder.group_status = group_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserBanStatusResponse)) return false;
    GetUserBanStatusResponse o = (GetUserBanStatusResponse) other;
    // Equality covers the unknown fields as well as all five typed fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(room_status, o.room_status)
        && Internal.equals(user_status, o.user_status)
        && Internal.equals(group_status, o.group_status);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field with 0 meaning not yet computed; each field is folded in as
    // result * 37 + hash, a null adding 0, in the same order equals() uses.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (room_status != null ? room_status.hashCode() : 0);
      result = result * 37 + (user_status != null ? user_status.hashCode() : 0);
      result = result * 37 + (group_status != null ? group_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (room_status != null) builder.append(", room_status=").append(room_status);
    if (user_status != null) builder.append(", user_status=").append(user_status);
    if (group_status != null) builder.append(", group_status=").append(group_status);
    // Each appended part begins with ", ", which the replace swaps for the class prefix; if only
    // err_no is non-null the result is "GetUserBanStatusResponse{err_no=" followed by that value
    // and "}".
    return builder.replace(0, 2, "GetUserBanStatusResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserBanStatusResponse extends ProtoAdapter<GetUserBanStatusResponse> {
    public ProtoAdapter_GetUserBanStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserBanStatusResponse.class);
    }

    @Override
    public GetUserBanStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag() returns -1; the beginMessage token must be returned to
      // endMessageAndGetUnknownFields below to close this level.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An ErrNo number with no constant is saved as a varint unknown field under tag 1,
              // and err_no keeps its current value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // Tags 3 to 5 follow the same pattern: an undefined ChatBanStatus number goes to the
              // unknown fields under its own tag and the status keeps ChatBanStatus_Unknown unless
              // an earlier record for that tag set it, so an unrecognised value looks like an
              // absent one unless unknownFields() is checked.
              builder.room_status(ChatBanStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.user_status(ChatBanStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.group_status(ChatBanStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are buffered by the reader and collected after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the buffered tags; together with the enum numbers added above, they are written
      // back after the known fields by encode().
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserBanStatusResponse value) throws IOException {
      // Writes tags 1 to 5 in order; a null field is skipped by encodeWithTag, so it never appears
      // on the wire.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ChatBanStatus.ADAPTER.encodeWithTag(writer, 3, value.room_status);
      ChatBanStatus.ADAPTER.encodeWithTag(writer, 4, value.user_status);
      ChatBanStatus.ADAPTER.encodeWithTag(writer, 5, value.group_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetUserBanStatusResponse value) {
      // Must match encode() byte for byte, since it becomes the length prefix when this message is
      // nested.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ChatBanStatus.ADAPTER.encodedSizeWithTag(3, value.room_status)
          + ChatBanStatus.ADAPTER.encodedSizeWithTag(4, value.user_status)
          + ChatBanStatus.ADAPTER.encodedSizeWithTag(5, value.group_status)
          + value.unknownFields().size();
    }

    @Override
    public GetUserBanStatusResponse redact(GetUserBanStatusResponse value) {
      Builder builder = value.newBuilder();
      // All five typed fields are kept; only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public fields can be set directly or through the chained setters; nothing is validated before
   * build().
   */
  public static final class Builder extends Message.Builder<GetUserBanStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public ChatBanStatus room_status;

    public ChatBanStatus user_status;

    public ChatBanStatus group_status;

    public Builder() {
      // Proto defaults, so decoding an empty byte string yields SUCCESS, "" and
      // ChatBanStatus_Unknown for the three statuses.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      room_status = ChatBanStatus.ChatBanStatus_Unknown;
      user_status = ChatBanStatus.ChatBanStatus_Unknown;
      group_status = ChatBanStatus.ChatBanStatus_Unknown;
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 房间禁言状态
     */
    public Builder room_status(ChatBanStatus room_status) {
      // Accepts null, which then reaches the message and is left out when encoding.
      this.room_status = room_status;
      return this;
    }

    /**
     * 个人禁言状态
     */
    public Builder user_status(ChatBanStatus user_status) {
      this.user_status = user_status;
      return this;
    }

    /**
     * 小组禁言状态
     */
    public Builder group_status(ChatBanStatus group_status) {
      this.group_status = group_status;
      return this;
    }

    @Override
    public GetUserBanStatusResponse build() {
      // Passes on the accumulated unknown fields, so values kept during decode or copied by
      // newBuilder() carry into the new message.
      return new GetUserBanStatusResponse(err_no, err_tips, room_status, user_status, group_status, super.buildUnknownFields());
    }
  }
}
