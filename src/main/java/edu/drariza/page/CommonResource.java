/*
 * Models a protobuf message that describes a resource by URI string, version string,
 * CommonResourceType and CommonResourceSrc. It converts the message to and from the wire format
 * through the Wire library. ADAPTER encodes and decodes it, and CREATOR reuses ADAPTER for Android
 * parceling. Instances are immutable: to change one, call newBuilder and then Builder.build. Enum
 * numbers and tags that this code does not recognize are kept as unknown fields, so an encode
 * after a decode writes them back.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CommonResource extends AndroidMessage<CommonResource, CommonResource.Builder> {
  public static final ProtoAdapter<CommonResource> ADAPTER = new ProtoAdapter_CommonResource();

  public static final Parcelable.Creator<CommonResource> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's starting values, so a decoded message without tag 1 or 2 holds an
   * empty string, not null.
   */
  public static final String DEFAULT_COMMON_RES_URI = "";

  public static final String DEFAULT_VERSION = "";

  /**
   * Absent enum fields likewise decode as their Unknown constant, because the Builder starts
   * there.
   */
  public static final CommonResourceType DEFAULT_COMMON_RES_TYPE = CommonResourceType.CommonResourceTypeUnknown;

  public static final CommonResourceSrc DEFAULT_COMMON_RES_SRC = CommonResourceSrc.CommonResourceSrcUnknown;

  /**
   * resource url
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String common_res_uri;

  /**
   * resource version
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  /**
   * resource type
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.CommonResourceType#ADAPTER"
  )
  public final CommonResourceType common_res_type;

  /**
   * resource source
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.CommonResourceSrc#ADAPTER"
  )
  public final CommonResourceSrc common_res_src;

  public CommonResource(String common_res_uri, String version, CommonResourceType common_res_type,
      CommonResourceSrc common_res_src) {
    this(common_res_uri, version, common_res_type, common_res_src, ByteString.EMPTY);
  }

  /**
   * No field is checked for null here. equals, hashCode and toString all accept a null field.
   */
  public CommonResource(String common_res_uri, String version, CommonResourceType common_res_type,
      CommonResourceSrc common_res_src, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.common_res_uri = common_res_uri;
    this.version = version;
    this.common_res_type = common_res_type;
    this.common_res_src = common_res_src;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.common_res_uri = common_res_uri;
    builder.version = version;
    builder.common_res_type = common_res_type;
    builder.common_res_src = common_res_src;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonResource)) return false;
    CommonResource o = (CommonResource) other;
    // Unknown fields count toward equality, and Internal.equals lets either side's field be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(common_res_uri, o.common_res_uri)
        && Internal.equals(version, o.version)
        && Internal.equals(common_res_type, o.common_res_type)
        && Internal.equals(common_res_src, o.common_res_src);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where zero means not yet computed.
    // Each field folds in as result * 37 + fieldHash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (common_res_uri != null ? common_res_uri.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (common_res_type != null ? common_res_type.hashCode() : 0);
      result = result * 37 + (common_res_src != null ? common_res_src.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (common_res_uri != null) builder.append(", common_res_uri=").append(common_res_uri);
    if (version != null) builder.append(", version=").append(version);
    if (common_res_type != null) builder.append(", common_res_type=").append(common_res_type);
    if (common_res_src != null) builder.append(", common_res_src=").append(common_res_src);
    // Each present field added a leading ", ", which the replace turns into the class name. For
    // example, ", version=2" becomes "CommonResource{version=2}", and with every field null the
    // result is "CommonResource{}".
    return builder.replace(0, 2, "CommonResource{").append('}').toString();
  }

  private static final class ProtoAdapter_CommonResource extends ProtoAdapter<CommonResource> {
    public ProtoAdapter_CommonResource() {
      super(FieldEncoding.LENGTH_DELIMITED, CommonResource.class);
    }

    @Override
    public int encodedSize(CommonResource value) {
      // This must equal exactly what encode writes: each field plus the raw unknown bytes. A null
      // field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.common_res_uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
          + CommonResourceType.ADAPTER.encodedSizeWithTag(3, value.common_res_type)
          + CommonResourceSrc.ADAPTER.encodedSizeWithTag(4, value.common_res_src)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonResource value) throws IOException {
      // Fields are written in ascending tag order, and the unknown bytes are appended verbatim
      // after them.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.common_res_uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      CommonResourceType.ADAPTER.encodeWithTag(writer, 3, value.common_res_type);
      CommonResourceSrc.ADAPTER.encodeWithTag(writer, 4, value.common_res_src);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonResource decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below, and nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 or 2 overwrites the earlier string, so the last occurrence wins.
          case 1: builder.common_res_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.common_res_type(CommonResourceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unmatched enum number is stored as an unknown varint under its own tag, and
              // common_res_type keeps the builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.common_res_src(CommonResourceSrc.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Other tags are read and collected by the reader, then added to the builder once the
          // loop ends.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CommonResource redact(CommonResource value) {
      // No field is marked for redaction, so redaction keeps all four values and only drops the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CommonResource, Builder> {
    public String common_res_uri;

    public String version;

    public CommonResourceType common_res_type;

    public CommonResourceSrc common_res_src;

    public Builder() {
      // Both strings start empty and both enums start at their Unknown constants. This is why a
      // message built without setters has no null fields.
      common_res_uri = "";
      version = "";
      common_res_type = CommonResourceType.CommonResourceTypeUnknown;
      common_res_src = CommonResourceSrc.CommonResourceSrcUnknown;
    }

    /**
     * resource url
     */
    public Builder common_res_uri(String common_res_uri) {
      this.common_res_uri = common_res_uri;
      return this;
    }

    /**
     * resource version
     */
    public Builder version(String version) {
      this.version = version;
      return this;
    }

    /**
     * resource type
     */
    public Builder common_res_type(CommonResourceType common_res_type) {
      this.common_res_type = common_res_type;
      return this;
    }

    /**
     * resource source
     */
    public Builder common_res_src(CommonResourceSrc common_res_src) {
      this.common_res_src = common_res_src;
      return this;
    }

    @Override
    public CommonResource build() {
      // buildUnknownFields supplies the unknown bytes gathered from newBuilder or from decoding.
      return new CommonResource(common_res_uri, version, common_res_type, common_res_src, super.buildUnknownFields());
    }
  }
}
