/*
 * Holds four optional strings for a profile as an immutable Wire protobuf message: nick_name,
 * protrait, basic_ext_info and detail_ext_info. The Builder collects them, and build() passes them
 * with any unknown fields to the constructor, while newBuilder() goes the other way for edits. The
 * nested adapter writes each non-null string under tags 1 to 4 and decodes them back the same way,
 * keeping unrecognised tags as unknown fields.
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
 * A user's profile.
 */
public final class Profile extends Message<Profile, Profile.Builder> {
  /**
   * Single adapter that every Profile is constructed with; encoding, decoding and redaction all go
   * through it.
   */
  public static final ProtoAdapter<Profile> ADAPTER = new ProtoAdapter_Profile();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never substituted here. An empty string and null encode differently: "" is
   * still written as a tag with length 0, while null writes nothing.
   */
  public static final String DEFAULT_NICK_NAME = "";

  public static final String DEFAULT_PROTRAIT = "";

  public static final String DEFAULT_BASIC_EXT_INFO = "";

  public static final String DEFAULT_DETAIL_EXT_INFO = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nick_name;

  /**
   * Tag numbers fix the wire format, so changing one breaks reading data written with the old
   * number, even if the field name stays.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String protrait;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String basic_ext_info;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String detail_ext_info;

  public Profile(String nick_name, String protrait, String basic_ext_info, String detail_ext_info) {
    this(nick_name, protrait, basic_ext_info, detail_ext_info, ByteString.EMPTY);
  }

  /**
   * Assigns the strings as given with no checks; any of them may be null.
   */
  public Profile(String nick_name, String protrait, String basic_ext_info, String detail_ext_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.nick_name = nick_name;
    this.protrait = protrait;
    this.basic_ext_info = basic_ext_info;
    this.detail_ext_info = detail_ext_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.nick_name = nick_name;
    builder.protrait = protrait;
    builder.basic_ext_info = basic_ext_info;
    builder.detail_ext_info = detail_ext_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Profile)) return false;
    Profile o = (Profile) other;
    // Internal.equals treats two nulls as equal; unknown fields must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(nick_name, o.nick_name)
        && Internal.equals(protrait, o.protrait)
        && Internal.equals(basic_ext_info, o.basic_ext_info)
        && Internal.equals(detail_ext_info, o.detail_ext_info);
  }

  @Override
  public int hashCode() {
    // Cached after the first call in the inherited field, with 0 meaning not computed; each null
    // string adds 0 before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (nick_name != null ? nick_name.hashCode() : 0);
      result = result * 37 + (protrait != null ? protrait.hashCode() : 0);
      result = result * 37 + (basic_ext_info != null ? basic_ext_info.hashCode() : 0);
      result = result * 37 + (detail_ext_info != null ? detail_ext_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (nick_name != null) builder.append(", nick_name=").append(nick_name);
    if (protrait != null) builder.append(", protrait=").append(protrait);
    if (basic_ext_info != null) builder.append(", basic_ext_info=").append(basic_ext_info);
    if (detail_ext_info != null) builder.append(", detail_ext_info=").append(detail_ext_info);
    // Only non-null fields appear. For example, nick_name "x" alone gives Profile{nick_name=x},
    // and an empty profile gives Profile{}.
    return builder.replace(0, 2, "Profile{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Profile, Builder> {
    public String nick_name;

    public String protrait;

    public String basic_ext_info;

    public String detail_ext_info;

    /**
     * Setters accept null and return this so calls can be chained.
     */
    public Builder nick_name(String nick_name) {
      this.nick_name = nick_name;
      return this;
    }

    public Builder protrait(String protrait) {
      this.protrait = protrait;
      return this;
    }

    public Builder basic_ext_info(String basic_ext_info) {
      this.basic_ext_info = basic_ext_info;
      return this;
    }

    public Builder detail_ext_info(String detail_ext_info) {
      this.detail_ext_info = detail_ext_info;
      return this;
    }

    @Override
    public Profile build() {
      // Adds the unknown fields collected on the builder and builds through the full constructor.
      return new Profile(nick_name, protrait, basic_ext_info, detail_ext_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Profile extends ProtoAdapter<Profile> {
    public ProtoAdapter_Profile() {
      super(FieldEncoding.LENGTH_DELIMITED, Profile.class);
    }

    @Override
    public int encodedSize(Profile value) {
      // Each string costs its key byte, a length varint and its UTF-8 bytes. For example,
      // nick_name "ab" under tag 1 takes 1 + 1 + 2 = 4 bytes, and a null field adds 0.
      return (value.nick_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.nick_name) : 0)
          + (value.protrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.protrait) : 0)
          + (value.basic_ext_info != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.basic_ext_info) : 0)
          + (value.detail_ext_info != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.detail_ext_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Profile value) throws IOException {
      // Writes in tag order 1 to 4 and skips nulls; unknown fields follow as raw bytes.
      if (value.nick_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nick_name);
      if (value.protrait != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.protrait);
      if (value.basic_ext_info != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.basic_ext_info);
      if (value.detail_ext_info != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail_ext_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Profile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag gives -1 at the end of the token's range; a tag seen twice keeps
      // its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.nick_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.protrait(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.basic_ext_info(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.detail_ext_info(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read past and saved, so they return on the next encode.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Profile redact(Profile value) {
      // All four strings are kept as they are; only unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
