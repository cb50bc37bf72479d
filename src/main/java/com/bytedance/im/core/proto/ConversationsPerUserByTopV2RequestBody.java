/*
 * Wraps a single optional 64-bit cursor as an immutable protobuf message and converts it to and
 * from bytes. The adapter writes the cursor under tag 1 when it is set, then any unknown bytes.
 * Decode collects tags into a Builder and builds the result, keeping the tags it does not
 * recognise.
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
 * Asks for the conversations of the user, top ones first, from a cursor.
 */
public final class ConversationsPerUserByTopV2RequestBody extends Message<ConversationsPerUserByTopV2RequestBody, ConversationsPerUserByTopV2RequestBody.Builder> {
  public static final ProtoAdapter<ConversationsPerUserByTopV2RequestBody> ADAPTER = new ProtoAdapter_ConversationsPerUserByTopV2RequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Decode does not apply this default: a message without tag 1 yields a null cursor, while an
   * explicit 0 is kept as 0L.
   */
  public static final Long DEFAULT_CURSOR = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  public ConversationsPerUserByTopV2RequestBody(Long cursor) {
    this(cursor, ByteString.EMPTY);
  }

  public ConversationsPerUserByTopV2RequestBody(Long cursor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = cursor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationsPerUserByTopV2RequestBody)) return false;
    ConversationsPerUserByTopV2RequestBody o = (ConversationsPerUserByTopV2RequestBody) other;
    // Unknown bytes are part of equality, so equal cursors with differing unread tags compare
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cursor, o.cursor);
  }

  @Override
  public int hashCode() {
    // Uses the cached hashCode field inherited from Message, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cursor != null) builder.append(", cursor=").append(cursor);
    // The leading comma and space of the first field are replaced by the class name; with a null
    // cursor the buffer is empty and the output is ConversationsPerUserByTopV2RequestBody{}.
    return builder.replace(0, 2, "ConversationsPerUserByTopV2RequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationsPerUserByTopV2RequestBody, Builder> {
    public Long cursor;

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    @Override
    public ConversationsPerUserByTopV2RequestBody build() {
      return new ConversationsPerUserByTopV2RequestBody(cursor, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationsPerUserByTopV2RequestBody extends ProtoAdapter<ConversationsPerUserByTopV2RequestBody> {
    public ProtoAdapter_ConversationsPerUserByTopV2RequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationsPerUserByTopV2RequestBody.class);
    }

    @Override
    public int encodedSize(ConversationsPerUserByTopV2RequestBody value) {
      // A set cursor costs one tag byte plus its varint, so 300L takes 1 + 2 = 3 bytes, while a
      // negative cursor takes the full ten-byte varint, 11 bytes in all.
      return (value.cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationsPerUserByTopV2RequestBody value) throws IOException {
      if (value.cursor != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      // Unknown bytes follow the cursor, so unrecognised tags survive a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationsPerUserByTopV2RequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value read replaces the earlier ones.
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConversationsPerUserByTopV2RequestBody redact(ConversationsPerUserByTopV2RequestBody value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown bytes; the cursor is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
