/*
 * Carries a list of image URIs, an image type, a template string and an expiry value as an
 * immutable protobuf message for Wire and Android Parcels. Values come in through the constructors
 * or Builder. ProtoAdapter_MakeImageUrlRequest encodes them as tags 1 to 4 followed by any kept
 * unknown fields, and decodes them back into a Builder field by field. uri_list is handled
 * differently from the rest: it is repeated, it passes through Internal.immutableCopyOf in the
 * constructor, and equals, hashCode and toString use it without null checks.
 */
package edu.drariza.common;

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
import java.util.List;

import okio.ByteString;

public final class MakeImageUrlRequest extends AndroidMessage<MakeImageUrlRequest, MakeImageUrlRequest.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in text order, and CREATOR reads
   * ADAPTER.
   */
  public static final ProtoAdapter<MakeImageUrlRequest> ADAPTER = new ProtoAdapter_MakeImageUrlRequest();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<MakeImageUrlRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final ImageType DEFAULT_IMAGE_TYPE = ImageType.ImageTypeUnknown;

  /**
   * Builder is the only code that applies these defaults. A constructor keeps whatever values it
   * is given.
   */
  public static final String DEFAULT_IMAGEX_TEMPLATE = "";

  public static final Long DEFAULT_EXPIRE_TIMESTAMP = 0L;

  /**
   * 图片地址
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> uri_list;

  /**
   * 图片类型
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.ImageType#ADAPTER"
  )
  public final ImageType image_type;

  /**
   * 图片服务模板
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imagex_template;

  /**
   * 有效时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long expire_timestamp;

  public MakeImageUrlRequest(List<String> uri_list, ImageType image_type, String imagex_template,
      Long expire_timestamp) {
    this(uri_list, image_type, imagex_template, expire_timestamp, ByteString.EMPTY);
  }

  public MakeImageUrlRequest(List<String> uri_list, ImageType image_type, String imagex_template,
      Long expire_timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The field name is passed so that an error from Internal can say which field was rejected.
    // Holding an immutable list keeps the message from being changed after construction.
    this.uri_list = Internal.immutableCopyOf("uri_list", uri_list);
    this.image_type = image_type;
    this.imagex_template = imagex_template;
    this.expire_timestamp = expire_timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable list, so adding to it does not touch this message.
    builder.uri_list = Internal.copyOf(uri_list);
    builder.image_type = image_type;
    builder.imagex_template = imagex_template;
    builder.expire_timestamp = expire_timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MakeImageUrlRequest)) return false;
    MakeImageUrlRequest o = (MakeImageUrlRequest) other;
    return unknownFields().equals(o.unknownFields())
        && uri_list.equals(o.uri_list)
        && Internal.equals(image_type, o.image_type)
        && Internal.equals(imagex_template, o.imagex_template)
        && Internal.equals(expire_timestamp, o.expire_timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash also depends on element order, which keeps it consistent with equals.
      result = result * 37 + uri_list.hashCode();
      result = result * 37 + (image_type != null ? image_type.hashCode() : 0);
      result = result * 37 + (imagex_template != null ? imagex_template.hashCode() : 0);
      result = result * 37 + (expire_timestamp != null ? expire_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the output, just as null fields are. With nothing present the
    // result is "MakeImageUrlRequest{}".
    if (!uri_list.isEmpty()) builder.append(", uri_list=").append(uri_list);
    if (image_type != null) builder.append(", image_type=").append(image_type);
    if (imagex_template != null) builder.append(", imagex_template=").append(imagex_template);
    if (expire_timestamp != null) builder.append(", expire_timestamp=").append(expire_timestamp);
    return builder.replace(0, 2, "MakeImageUrlRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MakeImageUrlRequest, Builder> {
    public List<String> uri_list;

    public ImageType image_type;

    public String imagex_template;

    public Long expire_timestamp;

    public Builder() {
      // The list starts empty and mutable so that decode can append to it directly.
      uri_list = Internal.newMutableList();
      image_type = DEFAULT_IMAGE_TYPE;
      imagex_template = DEFAULT_IMAGEX_TEMPLATE;
      expire_timestamp = DEFAULT_EXPIRE_TIMESTAMP;
    }

    /**
     * 图片地址
     */
    public Builder uri_list(List<String> uri_list) {
      // A null list or a null element is rejected here, before it can reach the constructor. The
      // list is stored as given, so changes the caller makes before build() still show up.
      Internal.checkElementsNotNull(uri_list);
      this.uri_list = uri_list;
      return this;
    }

    /**
     * 图片类型
     */
    public Builder image_type(ImageType image_type) {
      this.image_type = image_type;
      return this;
    }

    /**
     * 图片服务模板
     */
    public Builder imagex_template(String imagex_template) {
      this.imagex_template = imagex_template;
      return this;
    }

    /**
     * 有效时间
     */
    public Builder expire_timestamp(Long expire_timestamp) {
      this.expire_timestamp = expire_timestamp;
      return this;
    }

    @Override
    public MakeImageUrlRequest build() {
      // The constructor copies uri_list here, so edits to the builder after build() do not reach
      // the built message.
      return new MakeImageUrlRequest(uri_list, image_type, imagex_template, expire_timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MakeImageUrlRequest extends ProtoAdapter<MakeImageUrlRequest> {
    ProtoAdapter_MakeImageUrlRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, MakeImageUrlRequest.class);
    }

    @Override
    public int encodedSize(MakeImageUrlRequest value) {
      // asRepeated sizes each element as its own tag 1 field, so an empty list adds 0 bytes. This
      // total must match what encode writes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uri_list)
          + ImageType.ADAPTER.encodedSizeWithTag(2, value.image_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.imagex_template)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.expire_timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MakeImageUrlRequest value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uri_list);
      ImageType.ADAPTER.encodeWithTag(writer, 2, value.image_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imagex_template);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.expire_timestamp);
      // Unknown fields go after the four known tags, unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MakeImageUrlRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 entry appends one element in wire order. For example, entries "a" then "b"
          // give [a, b].
          case 1: builder.uri_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.image_type(ImageType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The enum adapter has already read the number. The field keeps its default, and the
              // raw number is stored as unknown tag 2 so that encode writes it again.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // For tags 3 and 4, a later occurrence overwrites an earlier one.
          case 3: builder.imagex_template(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.expire_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The skipped field stays in the reader's buffer and is collected by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MakeImageUrlRequest redact(MakeImageUrlRequest value) {
      // Only unknown fields are removed. All four known values are kept because none of them is
      // marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
