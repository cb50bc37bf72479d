/*
 * Carries a single optional 64-bit user id at tag 1 as an immutable protobuf message, with the
 * static ADAPTER converting it to and from bytes. Code either builds it directly or fills the
 * Builder and calls build(), which attaches any unknown fields. Decode reads tags into a fresh
 * Builder and keeps unrecognized ones, so encode writes them back after the id.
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

public final class CheckInBlockListRequestBody extends Message<CheckInBlockListRequestBody, CheckInBlockListRequestBody.Builder> {
  public static final ProtoAdapter<CheckInBlockListRequestBody> ADAPTER = new ProtoAdapter_CheckInBlockListRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Not substituted by the constructor or decode; an unset or absent user_to_check stays null,
   * which is different from an explicit 0.
   */
  public static final Long DEFAULT_USER_TO_CHECK = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_to_check;

  public CheckInBlockListRequestBody(Long user_to_check) {
    this(user_to_check, ByteString.EMPTY);
  }

  public CheckInBlockListRequestBody(Long user_to_check, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_to_check = user_to_check;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_to_check = user_to_check;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CheckInBlockListRequestBody)) return false;
    CheckInBlockListRequestBody o = (CheckInBlockListRequestBody) other;
    // Unknown fields are compared as well, so equal ids with different extra tags from the wire
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_to_check, o.user_to_check);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; the result is the
    // unknown fields' hash * 37 plus the Long's hash, or plus 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_to_check != null ? user_to_check.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // For user_to_check 42 this yields "CheckInBlockListRequestBody{user_to_check=42}" once the
    // leading ", " is replaced; with no id it yields "CheckInBlockListRequestBody{}".
    StringBuilder builder = new StringBuilder();
    if (user_to_check != null) builder.append(", user_to_check=").append(user_to_check);
    return builder.replace(0, 2, "CheckInBlockListRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CheckInBlockListRequestBody, Builder> {
    public Long user_to_check;

    public Builder() {
    }

    public Builder user_to_check(Long user_to_check) {
      this.user_to_check = user_to_check;
      return this;
    }

    @Override
    public CheckInBlockListRequestBody build() {
      return new CheckInBlockListRequestBody(user_to_check, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CheckInBlockListRequestBody extends ProtoAdapter<CheckInBlockListRequestBody> {
    public ProtoAdapter_CheckInBlockListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CheckInBlockListRequestBody.class);
    }

    @Override
    public int encodedSize(CheckInBlockListRequestBody value) {
      // INT64 is a plain varint, so a negative id costs ten bytes plus the tag byte. A null id
      // adds 0, and this total must match encode.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_to_check)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CheckInBlockListRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_to_check);
      // The unknown bytes are written after the id, in the order encodedSize counts them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CheckInBlockListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage so the reader stops at this message's length; nextTag
      // returns -1 there.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier id, so the last one read is kept.
          case 1: builder.user_to_check(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Other tags are read by their wire type and kept as unknown fields for re-encoding.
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
    public CheckInBlockListRequestBody redact(CheckInBlockListRequestBody value) {
      // Only the unknown fields are dropped; the id is left as it was.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
