/*
 * Holds the three optional fields of a stranger conversation-list request and converts them to and
 * from protobuf bytes through the nested adapter, which ADAPTER exposes and the constructor hands
 * to Message. Callers fill a Builder and call build(), or call a constructor directly, and
 * newBuilder() copies a message back into a Builder for edits. The adapter's decode reads tags
 * into a fresh Builder. encodedSize and encode both write only the non-null fields, followed by
 * the retained unknown bytes, so both must skip the same fields for the reported size to match
 * what is written.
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
 * Asks for a page of conversations with strangers; show_total_unread asks for the unread total
 * too.
 */
public final class GetStrangerConversationListRequestBody extends Message<GetStrangerConversationListRequestBody, GetStrangerConversationListRequestBody.Builder> {
  public static final ProtoAdapter<GetStrangerConversationListRequestBody> ADAPTER = new ProtoAdapter_GetStrangerConversationListRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are never applied by the constructor, the Builder or the decoder. A field
   * absent from the bytes decodes as null, not as these values.
   */
  public static final Long DEFAULT_CURSOR = 0L;

  public static final Integer DEFAULT_COUNT = 0;

  public static final Boolean DEFAULT_SHOW_TOTAL_UNREAD = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean show_total_unread;

  public GetStrangerConversationListRequestBody(Long cursor, Integer count, Boolean show_total_unread) {
    // Starts with no unknown fields. build() and decode use the four-argument form so that
    // unrecognized tags travel with the body.
    this(cursor, count, show_total_unread, ByteString.EMPTY);
  }

  public GetStrangerConversationListRequestBody(Long cursor, Integer count, Boolean show_total_unread, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.count = count;
    this.show_total_unread = show_total_unread;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = cursor;
    builder.count = count;
    builder.show_total_unread = show_total_unread;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStrangerConversationListRequestBody)) return false;
    GetStrangerConversationListRequestBody o = (GetStrangerConversationListRequestBody) other;
    // Unknown fields count too, so two bodies with equal cursor, count and flag but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cursor, o.cursor)
        && Internal.equals(count, o.count)
        && Internal.equals(show_total_unread, o.show_total_unread);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A body
    // whose hash really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (show_total_unread != null ? show_total_unread.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (count != null) builder.append(", count=").append(count);
    if (show_total_unread != null) builder.append(", show_total_unread=").append(show_total_unread);
    // Each present field appends a leading ", " pair, and replacing the first two characters swaps
    // that separator for the class name. For example, cursor=5 and count=20 give
    // GetStrangerConversationListRequestBody{cursor=5, count=20}. With every field null the buffer
    // is empty, replace clamps its end, and the result is
    // GetStrangerConversationListRequestBody{}.
    return builder.replace(0, 2, "GetStrangerConversationListRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStrangerConversationListRequestBody, Builder> {
    public Long cursor;

    public Integer count;

    public Boolean show_total_unread;

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder show_total_unread(Boolean show_total_unread) {
      this.show_total_unread = show_total_unread;
      return this;
    }

    @Override
    public GetStrangerConversationListRequestBody build() {
      return new GetStrangerConversationListRequestBody(cursor, count, show_total_unread, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStrangerConversationListRequestBody extends ProtoAdapter<GetStrangerConversationListRequestBody> {
    public ProtoAdapter_GetStrangerConversationListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStrangerConversationListRequestBody.class);
    }

    @Override
    public int encodedSize(GetStrangerConversationListRequestBody value) {
      // Each non-null field costs one tag byte plus its varint, so cursor=5, count=20 and
      // show_total_unread=true give 2+2+2 = 6 bytes. A negative cursor or count is sign-extended
      // to a ten-byte varint and so costs 11 bytes.
      return (value.cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) : 0)
          + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.count) : 0)
          + (value.show_total_unread != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.show_total_unread) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStrangerConversationListRequestBody value) throws IOException {
      if (value.cursor != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
      if (value.show_total_unread != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.show_total_unread);
      // Unknown fields kept from decoding are written back unchanged after the known ones, so tags
      // this class does not declare survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStrangerConversationListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.show_total_unread(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStrangerConversationListRequestBody redact(GetStrangerConversationListRequestBody value) {
      // Here redaction only removes the unknown bytes; cursor, count and the flag are kept as they
      // are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
