/*
 * Holds a request for one page of a block list, given as an optional cursor and limit, and
 * converts it to and from protobuf bytes. Instances are immutable. Changes go through newBuilder,
 * whose Builder collects the fields and any unknown fields and then builds a new message. The
 * nested adapter, exposed as ADAPTER, writes tag 1 as an int64 varint and tag 2 as an int32
 * varint, followed by retained unknown fields, and decode reverses this through a Builder.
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

public final class GetBlockListRequestBody extends Message<GetBlockListRequestBody, GetBlockListRequestBody.Builder> {
  /**
   * Shared codec for this message; the constructor passes it to Message, so encoding an instance
   * goes through the adapter below.
   */
  public static final ProtoAdapter<GetBlockListRequestBody> ADAPTER = new ProtoAdapter_GetBlockListRequestBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CURSOR = 0L;

  public static final Integer DEFAULT_LIMIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  public GetBlockListRequestBody(Long cursor, Integer limit) {
    this(cursor, limit, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the bytes of tags this class does not know, so a decoded message can be
   * re-encoded without losing them; either field may be null, meaning unset.
   */
  public GetBlockListRequestBody(Long cursor, Integer limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.limit = limit;
  }

  @Override
  public final Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = cursor;
    builder.limit = limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBlockListRequestBody)) return false;
    GetBlockListRequestBody o = (GetBlockListRequestBody) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cursor, o.cursor)
        && Internal.equals(limit, o.limit);
  }

  @Override
  public final int hashCode() {
    // hashCode is a cache field from Message where 0 means not yet computed, so a result that is
    // itself 0 is recomputed on each call. For cursor 5 and limit 10 the result is (u*37+5)*37+10,
    // with u the unknown fields' hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (limit != null) builder.append(", limit=").append(limit);
    // Each part starts with ", " and replace swaps the first two characters for the class prefix.
    // With both fields null the builder is empty and replace still works, giving
    // "GetBlockListRequestBody{}".
    return builder.replace(0, 2, "GetBlockListRequestBody{").append('}').toString();
  }

  private static final class ProtoAdapter_GetBlockListRequestBody extends ProtoAdapter<GetBlockListRequestBody> {
    public ProtoAdapter_GetBlockListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBlockListRequestBody.class);
    }

    @Override
    public final int encodedSize(GetBlockListRequestBody value) {
      // Null fields add nothing. For cursor 300 and limit 10, tag byte 0x08 plus varint AC 02 is 3
      // bytes and tag 0x10 plus 0A is 2 bytes, so the total is 5 bytes before unknown fields.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, GetBlockListRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final GetBlockListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag overwrites the
      // earlier value, because the setters only assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and stored, so
            // the built message carries them on.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the span opened by beginMessage; the two calls must pair with the same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public final GetBlockListRequestBody redact(GetBlockListRequestBody value) {
      // Redaction only drops unknown fields; cursor and limit are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetBlockListRequestBody, Builder> {
    public Long cursor;

    public Integer limit;

    public Builder() {
    }

    public final Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public final Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public final GetBlockListRequestBody build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields collected, so a
      // Builder from newBuilder keeps the source's unknown fields.
      return new GetBlockListRequestBody(cursor, limit, super.buildUnknownFields());
    }
  }
}
