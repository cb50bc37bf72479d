/*
 * Defines the upload-token request body and registers its adapter with RequestBody's adapter map
 * under extension tag 2003. The static block does the registering when the class loads, so the
 * entry exists in that map only after this class has been loaded or registerAdapter has been
 * called. Otherwise it works like the other bodies: a Builder feeds the immutable message,
 * newBuilder copies it back, and the nested adapter sizes, writes and reads the token type and
 * version string. Unknown tags and unknown enum numbers are kept as raw bytes and written back on
 * encode.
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
 * Asks for an upload token of a kind for a vsdk version.
 */
public final class GetUploadTokenRequestBody extends Message<GetUploadTokenRequestBody, GetUploadTokenRequestBody.Builder> implements IWireExtensionMsg {
  public static final ProtoAdapter<GetUploadTokenRequestBody> ADAPTER = new ProtoAdapter_GetUploadTokenRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Tag of this body in RequestBody, as an extension that RequestBody decodes once its adapter is
   * registered.
   */
  public static final int RequestBody_EXTENSION_TAG = 2003;

  static {
    // Static initializers run in source order, so ADAPTER above is already set when it is
    // registered. Moving this block above ADAPTER would put null into the map.
    registerAdapter();
  }

  /**
   * Lets RequestBody decode this body; loading the class does it too.
   */
  public static void registerAdapter() {
    RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
  }

  /**
   * These defaults are not applied by the constructor or decoder; a missing field decodes as null.
   */
  public static final MediaTokenType DEFAULT_TOKEN_TYPE = MediaTokenType.MEDIA_TOKEN_TYPE_NOT_USED;

  public static final String DEFAULT_VSDK_VERSION = "";

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MediaTokenType#ADAPTER"
  )
  public final MediaTokenType token_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vsdk_version;

  public GetUploadTokenRequestBody(MediaTokenType token_type, String vsdk_version) {
    this(token_type, vsdk_version, ByteString.EMPTY);
  }

  public GetUploadTokenRequestBody(MediaTokenType token_type, String vsdk_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.token_type = token_type;
    this.vsdk_version = vsdk_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.token_type = token_type;
    builder.vsdk_version = vsdk_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUploadTokenRequestBody)) return false;
    GetUploadTokenRequestBody o = (GetUploadTokenRequestBody) other;
    // Unknown bytes take part in equality, including an enum number kept as unknown by decode, so
    // such a body never equals one built with a null token_type.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(token_type, o.token_type)
        && Internal.equals(vsdk_version, o.vsdk_version);
  }

  @Override
  public int hashCode() {
    // A cached 0 means not computed yet, so a body whose hash is truly 0 recomputes on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (token_type != null ? token_type.hashCode() : 0);
      result = result * 37 + (vsdk_version != null ? vsdk_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (token_type != null) builder.append(", token_type=").append(token_type);
    if (vsdk_version != null) builder.append(", vsdk_version=").append(vsdk_version);
    // The first present field's leading ", " is replaced by the class name; with both fields null
    // the result is GetUploadTokenRequestBody{}.
    return builder.replace(0, 2, "GetUploadTokenRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUploadTokenRequestBody, Builder> {
    public MediaTokenType token_type;

    public String vsdk_version;

    public Builder token_type(MediaTokenType token_type) {
      this.token_type = token_type;
      return this;
    }

    public Builder vsdk_version(String vsdk_version) {
      this.vsdk_version = vsdk_version;
      return this;
    }

    @Override
    public GetUploadTokenRequestBody build() {
      return new GetUploadTokenRequestBody(token_type, vsdk_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUploadTokenRequestBody extends ProtoAdapter<GetUploadTokenRequestBody> {
    public ProtoAdapter_GetUploadTokenRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenRequestBody.class);
    }

    @Override
    public int encodedSize(GetUploadTokenRequestBody value) {
      // The version string costs a tag byte, a length varint and its UTF-8 bytes, so a
      // five-character ASCII string adds 1+1+5 = 7.
      return (value.token_type != null ? MediaTokenType.ADAPTER.encodedSizeWithTag(1, value.token_type) : 0)
          + (value.vsdk_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.vsdk_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUploadTokenRequestBody value) throws IOException {
      if (value.token_type != null) MediaTokenType.ADAPTER.encodeWithTag(writer, 1, value.token_type);
      if (value.vsdk_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vsdk_version);
      // Unknown bytes, including any enum number decode could not map, are written after the known
      // fields so they round-trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUploadTokenRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try covers one tag at a time, so an unknown enum number skips only that field and
        // the loop moves on. token_type keeps its earlier value, or null if there was none.
        try {
          switch (tag) {
            case 1: builder.token_type(MediaTokenType.ADAPTER.decode(reader)); break;
            case 2: builder.vsdk_version(ProtoAdapter.STRING.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // This merges the unknown fields read by readUnknownField; entries added in the catch are
      // already on the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUploadTokenRequestBody redact(GetUploadTokenRequestBody value) {
      Builder builder = value.newBuilder();
      // Both fields are kept; redaction removes only the unknown bytes, including any unmapped
      // enum number.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
