/*
 * Holds a request naming a user id, a conversation short id and a conversation type, and converts
 * it to and from protobuf bytes. Instances are immutable. newBuilder copies all three fields plus
 * the unknown fields into a Builder, whose build makes a fresh message. The nested ADAPTER writes
 * tags 1 and 2 as int64 varints and tag 3 as an int32 varint, then appends retained unknown
 * fields. decode reads tags in any order into a Builder and keeps unrecognised ones. Any of the
 * three fields may be null, meaning unset.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetConversationApplyRequestBody extends Message<GetConversationApplyRequestBody, GetConversationApplyRequestBody.Builder> {
  /**
   * Shared codec for this message, handed to Message by the constructor.
   */
  public static final ProtoAdapter<GetConversationApplyRequestBody> ADAPTER = new ProtoAdapter_GetConversationApplyRequestBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_USER_ID = 0L;

  public static final Long DEFAULT_CONV_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conv_short_id;

  /**
   * 会话类型
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  public GetConversationApplyRequestBody(Long user_id, Long conv_short_id, Integer conversation_type) {
    this(user_id, conv_short_id, conversation_type, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given with no range check. unknownFields carries tags not listed here, so
   * they survive a decode and re-encode.
   */
  public GetConversationApplyRequestBody(Long user_id, Long conv_short_id, Integer conversation_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.conv_short_id = conv_short_id;
    this.conversation_type = conversation_type;
  }

  @Override
  public final Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.conv_short_id = conv_short_id;
    builder.conversation_type = conversation_type;
    // Without this, a message rebuilt from newBuilder would silently lose tags it had decoded but
    // does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetConversationApplyRequestBody)) return false;
    GetConversationApplyRequestBody o = (GetConversationApplyRequestBody) other;
    // Unknown fields take part in equality, so two messages with equal known fields still differ
    // if one carried extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(conv_short_id, o.conv_short_id)
        && Internal.equals(conversation_type, o.conversation_type);
  }

  @Override
  public final int hashCode() {
    // The cached value is reused only when non-zero. For user_id 1, conv_short_id 2 and type 3 the
    // result is ((u*37+1)*37+2)*37+3, with u the unknown fields' hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (conv_short_id != null ? conv_short_id.hashCode() : 0);
      result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (conv_short_id != null) builder.append(", conv_short_id=").append(conv_short_id);
    if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
    // Only set fields are printed. With only user_id 7 set the result is
    // "GetConversationApplyRequestBody{user_id=7}", and with none set it is
    // "GetConversationApplyRequestBody{}".
    return builder.replace(0, 2, "GetConversationApplyRequestBody{").append('}').toString();
  }

  private static final class ProtoAdapter_GetConversationApplyRequestBody extends ProtoAdapter<GetConversationApplyRequestBody> {
    public ProtoAdapter_GetConversationApplyRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetConversationApplyRequestBody.class);
    }

    @Override
    public final int encodedSize(GetConversationApplyRequestBody value) {
      // A null field adds 0 bytes. conversation_type is an int32 varint, so a negative value is
      // sign-extended to 10 bytes, or 11 with its tag 0x18, while type 1 costs 2 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conv_short_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, GetConversationApplyRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conv_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      // Unknown fields go last, after the known tags, whatever order they were read in.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final GetConversationApplyRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order, and a tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.conv_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by the raw adapter for their wire type and kept on the
            // Builder.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must pair with the token from beginMessage to close this message's span.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public final GetConversationApplyRequestBody redact(GetConversationApplyRequestBody value) {
      // Only unknown fields are removed; the two ids and the type are returned unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetConversationApplyRequestBody, Builder> {
    public Long user_id;

    public Long conv_short_id;

    public Integer conversation_type;

    public Builder() {
    }

    public final Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public final Builder conv_short_id(Long conv_short_id) {
      this.conv_short_id = conv_short_id;
      return this;
    }

    /**
     * 会话类型
     */
    public final Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    @Override
    public final GetConversationApplyRequestBody build() {
      // Builder fields are public, so values set directly or through the setters both reach the
      // message here, together with the collected unknown fields.
      return new GetConversationApplyRequestBody(user_id, conv_short_id, conversation_type, super.buildUnknownFields());
    }
  }
}
