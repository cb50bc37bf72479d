/*
 * Holds a request for one stranger conversation's messages: the conversation's short id and the
 * reset_unread_count flag, both optional on the wire. A Builder or a constructor creates the
 * immutable body, and newBuilder copies it back for edits. The nested adapter, published as
 * ADAPTER, is the path between the body and protobuf bytes. decode reads tags into a fresh Builder
 * and ends with build(), while encode and encodedSize both skip null fields and then add the
 * retained unknown bytes, so the size they report matches what is written.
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

/**
 * Asks for the messages of a conversation with a stranger.
 */
public final class GetStrangerMessagesRequestBody extends Message<GetStrangerMessagesRequestBody, GetStrangerMessagesRequestBody.Builder> {
  public static final ProtoAdapter<GetStrangerMessagesRequestBody> ADAPTER = new ProtoAdapter_GetStrangerMessagesRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied anywhere here, so null and 0 differ. A body built with id 0
   * writes tag 1 with value 0 (2 bytes), while a null id writes nothing.
   */
  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Boolean DEFAULT_RESET_UNREAD_COUNT = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean reset_unread_count;

  public GetStrangerMessagesRequestBody(Long conversation_short_id, Boolean reset_unread_count) {
    // Starts with no unknown fields. The three-argument form is what build() and decode use to
    // carry unrecognized tags.
    this(conversation_short_id, reset_unread_count, ByteString.EMPTY);
  }

  public GetStrangerMessagesRequestBody(Long conversation_short_id, Boolean reset_unread_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    this.reset_unread_count = reset_unread_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = conversation_short_id;
    builder.reset_unread_count = reset_unread_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStrangerMessagesRequestBody)) return false;
    GetStrangerMessagesRequestBody o = (GetStrangerMessagesRequestBody) other;
    // Retained unknown bytes take part in equality, so a decoded body can differ from a freshly
    // built one with the same id and flag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_short_id, o.conversation_short_id)
        && Internal.equals(reset_unread_count, o.reset_unread_count);
  }

  @Override
  public int hashCode() {
    // The cached value 0 means not yet computed, so a body whose hash really is 0 is recomputed
    // each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
      result = result * 37 + (reset_unread_count != null ? reset_unread_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
    if (reset_unread_count != null) builder.append(", reset_unread_count=").append(reset_unread_count);
    // The leading ", " of the first present field is replaced by the class name. An id of 42 with
    // a null flag gives GetStrangerMessagesRequestBody{conversation_short_id=42}, and no fields at
    // all gives GetStrangerMessagesRequestBody{}.
    return builder.replace(0, 2, "GetStrangerMessagesRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStrangerMessagesRequestBody, Builder> {
    public Long conversation_short_id;

    public Boolean reset_unread_count;

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder reset_unread_count(Boolean reset_unread_count) {
      this.reset_unread_count = reset_unread_count;
      return this;
    }

    @Override
    public GetStrangerMessagesRequestBody build() {
      return new GetStrangerMessagesRequestBody(conversation_short_id, reset_unread_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStrangerMessagesRequestBody extends ProtoAdapter<GetStrangerMessagesRequestBody> {
    public ProtoAdapter_GetStrangerMessagesRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStrangerMessagesRequestBody.class);
    }

    @Override
    public int encodedSize(GetStrangerMessagesRequestBody value) {
      // A tag byte plus a varint per present field. An id of 300 needs a two-byte varint, so it
      // costs 3, and with the flag set the total is 3+2 = 5 bytes plus any unknown bytes.
      return (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) : 0)
          + (value.reset_unread_count != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.reset_unread_count) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStrangerMessagesRequestBody value) throws IOException {
      if (value.conversation_short_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      if (value.reset_unread_count != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.reset_unread_count);
      // Unknown bytes go last and unchanged, so fields this class does not declare survive a
      // decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStrangerMessagesRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message ends. If a tag repeats, the setter overwrites the
      // earlier value and the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.reset_unread_count(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStrangerMessagesRequestBody redact(GetStrangerMessagesRequestBody value) {
      Builder builder = value.newBuilder();
      // Both fields are kept; redaction here only drops the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
