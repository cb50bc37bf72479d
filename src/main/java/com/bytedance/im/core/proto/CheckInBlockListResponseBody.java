/*
 * Carries one optional boolean at tag 1 as an immutable protobuf message, and the static ADAPTER
 * converts it to and from bytes. Values are set on the Builder, and build() hands them with any
 * unknown fields to the two-argument constructor. Decode fills a fresh Builder tag by tag and
 * keeps unrecognized tags, so encode writes them back after the flag.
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

public final class CheckInBlockListResponseBody extends Message<CheckInBlockListResponseBody, CheckInBlockListResponseBody.Builder> {
  public static final ProtoAdapter<CheckInBlockListResponseBody> ADAPTER = new ProtoAdapter_CheckInBlockListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Never filled in by the constructor or decode: null means the flag was absent, while an
   * explicit false is a set value that encode writes out.
   */
  public static final Boolean DEFAULT_IN_BLOCKLIST = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean in_blocklist;

  public CheckInBlockListResponseBody(Boolean in_blocklist) {
    this(in_blocklist, ByteString.EMPTY);
  }

  public CheckInBlockListResponseBody(Boolean in_blocklist, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.in_blocklist = in_blocklist;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.in_blocklist = in_blocklist;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CheckInBlockListResponseBody)) return false;
    CheckInBlockListResponseBody o = (CheckInBlockListResponseBody) other;
    // Unknown fields are part of equality, so the same flag with different extra tags is not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(in_blocklist, o.in_blocklist);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, 0 meaning not yet computed; the result is the
    // unknown fields' hash * 37 plus the Boolean's hash, or plus 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (in_blocklist != null ? in_blocklist.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With the flag true the text is "CheckInBlockListResponseBody{in_blocklist=true}"; with null
    // it is "CheckInBlockListResponseBody{}", because the ", " is only added for a present value.
    if (in_blocklist != null) builder.append(", in_blocklist=").append(in_blocklist);
    return builder.replace(0, 2, "CheckInBlockListResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CheckInBlockListResponseBody, Builder> {
    public Boolean in_blocklist;

    public Builder() {
    }

    public Builder in_blocklist(Boolean in_blocklist) {
      this.in_blocklist = in_blocklist;
      return this;
    }

    @Override
    public CheckInBlockListResponseBody build() {
      return new CheckInBlockListResponseBody(in_blocklist, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CheckInBlockListResponseBody extends ProtoAdapter<CheckInBlockListResponseBody> {
    public ProtoAdapter_CheckInBlockListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CheckInBlockListResponseBody.class);
    }

    @Override
    public int encodedSize(CheckInBlockListResponseBody value) {
      // A set flag, true or false, costs two bytes: one for the tag and one for the 0 or 1 varint.
      // A null flag costs 0, and the total must match encode.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.in_blocklist)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CheckInBlockListResponseBody value) throws IOException {
      // Null is skipped, but false is written, so a decoder can tell an explicit false from
      // absence.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.in_blocklist);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CheckInBlockListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage goes back to endMessage so reading stops at this message's
      // end, where nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 arrives twice, the later value overwrites the earlier one.
          case 1: builder.in_blocklist(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Other tags are decoded raw by wire type and stored as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CheckInBlockListResponseBody redact(CheckInBlockListResponseBody value) {
      // Redaction keeps the flag and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
