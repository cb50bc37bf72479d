/*
 * Wraps a single optional userid as an immutable Wire protobuf message, written as an INT64 under
 * tag 1. The Builder, the constructor and the nested adapter pass that one value through the same
 * build, encode and decode path as the other bodies, carrying any unknown fields along.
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
 * Asks for the profile of a user.
 */
public final class ProfileGetInfoRequestBody extends Message<ProfileGetInfoRequestBody, ProfileGetInfoRequestBody.Builder> {
  public static final ProtoAdapter<ProfileGetInfoRequestBody> ADAPTER = new ProtoAdapter_ProfileGetInfoRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Not substituted anywhere here; an unset or absent userid stays null.
   */
  public static final Long DEFAULT_USERID = 0L;

  /**
   * INT64 is a plain varint, so a negative userid always takes 10 bytes, while small positive ids
   * take one or two.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long userid;

  public ProfileGetInfoRequestBody(Long userid) {
    this(userid, ByteString.EMPTY);
  }

  /**
   * Stores userid as given, null included, along with any unread bytes.
   */
  public ProfileGetInfoRequestBody(Long userid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userid = userid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userid = userid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProfileGetInfoRequestBody)) return false;
    ProfileGetInfoRequestBody o = (ProfileGetInfoRequestBody) other;
    // Equal only if userid and the unknown bytes both match; Internal.equals treats two nulls as
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(userid, o.userid);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field after the first call; 0 there means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (userid != null ? userid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (userid != null) builder.append(", userid=").append(userid);
    // userid 5 gives ProfileGetInfoRequestBody{userid=5}; a null userid gives
    // ProfileGetInfoRequestBody{}.
    return builder.replace(0, 2, "ProfileGetInfoRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProfileGetInfoRequestBody, Builder> {
    public Long userid;

    public Builder userid(Long userid) {
      this.userid = userid;
      return this;
    }

    @Override
    public ProfileGetInfoRequestBody build() {
      // Passes the builder's collected unknown fields to the full constructor.
      return new ProfileGetInfoRequestBody(userid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProfileGetInfoRequestBody extends ProtoAdapter<ProfileGetInfoRequestBody> {
    public ProtoAdapter_ProfileGetInfoRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ProfileGetInfoRequestBody.class);
    }

    @Override
    public int encodedSize(ProfileGetInfoRequestBody value) {
      // A null userid adds 0. For example, userid 300 needs 1 key byte plus a 2-byte varint, so 3
      // bytes.
      return (value.userid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.userid) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProfileGetInfoRequestBody value) throws IOException {
      if (value.userid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.userid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProfileGetInfoRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value wins; other tags fall to the default
          // branch and are kept as unknown fields.
          case 1: builder.userid(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProfileGetInfoRequestBody redact(ProfileGetInfoRequestBody value) {
      // Leaves userid in place and only clears unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
