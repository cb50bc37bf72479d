/*
 * Holds one optional Profile as field 1 of a protobuf message, and keeps any fields this schema
 * doesn't know as raw bytes. Messages are immutable: the Builder collects values and build()
 * creates a message, and newBuilder() copies a message back into a Builder. ADAPTER turns messages
 * into bytes and back. Decoding sends tag 1 to Profile's adapter, keeps every other tag in the
 * reader's unknown-field buffer, and attaches those bytes before building.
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
 * The profile of a user.
 */
public final class ProfileGetInfoResponseBody extends Message<ProfileGetInfoResponseBody, ProfileGetInfoResponseBody.Builder> {
  /**
   * Shared adapter that every instance hands to Message in its constructor, so encoding any
   * instance runs through ProtoAdapter_ProfileGetInfoResponseBody below.
   */
  public static final ProtoAdapter<ProfileGetInfoResponseBody> ADAPTER = new ProtoAdapter_ProfileGetInfoResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Null means the field is absent; encode then writes nothing for tag 1, and decode leaves it
   * null when tag 1 never arrives.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.Profile#ADAPTER"
  )
  public final Profile profile;

  public ProfileGetInfoResponseBody(Profile profile) {
    this(profile, ByteString.EMPTY);
  }

  public ProfileGetInfoResponseBody(Profile profile, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.profile = profile;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.profile = profile;
    // Carries the unknown bytes over too, so a message rebuilt from this Builder encodes the same
    // bytes it was decoded from.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProfileGetInfoResponseBody)) return false;
    ProfileGetInfoResponseBody o = (ProfileGetInfoResponseBody) other;
    // Unknown bytes take part in equality, so two messages with the same profile but different
    // unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(profile, o.profile);
  }

  @Override
  public int hashCode() {
    // The Message superclass caches the hash in hashCode, with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call, which is harmless because all
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (profile != null ? profile.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (profile != null) builder.append(", profile=").append(profile);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name: ", profile=P" becomes "ProfileGetInfoResponseBody{profile=P}". With no profile
    // the builder is empty and the result is "ProfileGetInfoResponseBody{}".
    return builder.replace(0, 2, "ProfileGetInfoResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProfileGetInfoResponseBody, Builder> {
    public Profile profile;

    public Builder profile(Profile profile) {
      this.profile = profile;
      return this;
    }

    @Override
    public ProfileGetInfoResponseBody build() {
      return new ProfileGetInfoResponseBody(profile, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProfileGetInfoResponseBody extends ProtoAdapter<ProfileGetInfoResponseBody> {
    public ProtoAdapter_ProfileGetInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ProfileGetInfoResponseBody.class);
    }

    @Override
    public int encodedSize(ProfileGetInfoResponseBody value) {
      // Must count exactly the bytes encode writes, in the same cases, because this size becomes
      // the length prefix when the message is nested inside another message.
      return (value.profile != null ? Profile.ADAPTER.encodedSizeWithTag(1, value.profile) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProfileGetInfoResponseBody value) throws IOException {
      if (value.profile != null) Profile.ADAPTER.encodeWithTag(writer, 1, value.profile);
      // Unknown fields go last, after the known tag, so a decode and re-encode of the same bytes
      // keeps fields this schema doesn't recognise.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProfileGetInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Profile is itself a message, so its adapter reads one length-delimited nested value;
          // if tag 1 repeats, the last value read replaces the earlier one.
          case 1: builder.profile(Profile.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token from beginMessage closes this message's bounds and returns the bytes skipped by
      // readUnknownField, so this call must come after the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProfileGetInfoResponseBody redact(ProfileGetInfoResponseBody value) {
      Builder builder = value.newBuilder();
      // Redacts the nested profile through its own adapter, then drops unknown bytes, since their
      // content can't be inspected field by field.
      if (builder.profile != null) builder.profile = Profile.ADAPTER.redact(builder.profile);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
