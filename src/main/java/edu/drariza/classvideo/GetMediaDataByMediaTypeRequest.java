/*
 * Carries a room id, a bind type and a list of media types as an immutable protobuf message with
 * wire and parcel encoding. The constructor freezes the list into an immutable copy, while Builder
 * holds a mutable list that decode appends to one element at a time. Enum numbers that
 * MediaBindType or MediaType do not recognise are not lost: decode stores them as varint unknown
 * fields under their own tag, and encode writes them back after the known fields.
 */
package edu.drariza.classvideo;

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

public final class GetMediaDataByMediaTypeRequest extends AndroidMessage<GetMediaDataByMediaTypeRequest, GetMediaDataByMediaTypeRequest.Builder> {
  public static final ProtoAdapter<GetMediaDataByMediaTypeRequest> ADAPTER = new ProtoAdapter_GetMediaDataByMediaTypeRequest();

  public static final Parcelable.Creator<GetMediaDataByMediaTypeRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final MediaBindType DEFAULT_BIND_TYPE = MediaBindType.MediaBindType_Unknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.classvideo.MediaBindType#ADAPTER"
  )
  public final MediaBindType bind_type;

  /**
   * 要获取哪些类型的相关数据
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.classvideo.MediaType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediaType> media_type;

  public GetMediaDataByMediaTypeRequest(String room_id, MediaBindType bind_type, List<MediaType> media_type) {
    this(room_id, bind_type, media_type, ByteString.EMPTY);
  }

  public GetMediaDataByMediaTypeRequest(String room_id, MediaBindType bind_type, List<MediaType> media_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.bind_type = bind_type;
    // Copies the list into an unmodifiable one, so later changes to the caller's list or a
    // builder's list cannot reach this message; a null list is rejected here.
    this.media_type = Internal.immutableCopyOf("media_type", media_type);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.bind_type = bind_type;
    // Makes a fresh mutable copy, because the message's own list is immutable and add calls on the
    // builder would otherwise fail.
    builder.media_type = Internal.copyOf(media_type);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetMediaDataByMediaTypeRequest)) return false;
    GetMediaDataByMediaTypeRequest o = (GetMediaDataByMediaTypeRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(bind_type, o.bind_type)
        && media_type.equals(o.media_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (bind_type != null ? bind_type.hashCode() : 0);
      // The list hash is order-sensitive, matching equals above.
      result = result * 37 + media_type.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (bind_type != null) builder.append(", bind_type=").append(bind_type);
    // An empty list is left out of the text, while room_id and bind_type appear whenever they are
    // non-null, even when they hold their defaults.
    if (!media_type.isEmpty()) builder.append(", media_type=").append(media_type);
    return builder.replace(0, 2, "GetMediaDataByMediaTypeRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetMediaDataByMediaTypeRequest, Builder> {
    public String room_id;

    public MediaBindType bind_type;

    public List<MediaType> media_type;

    public Builder() {
      room_id = "";
      // Starting from MediaBindType_Unknown and an empty list means a decoded request that lacks
      // tag 2 or tag 3 gets these values.
      bind_type = MediaBindType.MediaBindType_Unknown;
      media_type = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder bind_type(MediaBindType bind_type) {
      this.bind_type = bind_type;
      return this;
    }

    /**
     * 要获取哪些类型的相关数据
     */
    public Builder media_type(List<MediaType> media_type) {
      // Null elements are rejected up front. The list itself is stored by reference, so changes to
      // it before build still show up, and build then takes its own copy.
      Internal.checkElementsNotNull(media_type);
      this.media_type = media_type;
      return this;
    }

    @Override
    public GetMediaDataByMediaTypeRequest build() {
      return new GetMediaDataByMediaTypeRequest(room_id, bind_type, media_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMediaDataByMediaTypeRequest extends ProtoAdapter<GetMediaDataByMediaTypeRequest> {
    public ProtoAdapter_GetMediaDataByMediaTypeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMediaDataByMediaTypeRequest.class);
    }

    @Override
    public int encodedSize(GetMediaDataByMediaTypeRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + MediaBindType.ADAPTER.encodedSizeWithTag(2, value.bind_type)
          + MediaType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.media_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMediaDataByMediaTypeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      MediaBindType.ADAPTER.encodeWithTag(writer, 2, value.bind_type);
      MediaType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.media_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMediaDataByMediaTypeRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // A number with no matching MediaBindType constant raises
              // EnumConstantNotFoundException. Its raw value is then saved as a varint unknown
              // field under tag 2, so re-encoding reproduces it, while bind_type keeps its
              // previous value.
              builder.bind_type(MediaBindType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              // Each occurrence of tag 3 appends one element. An unrecognised value is kept as
              // unknown tag 3 data instead, so if one of three values sent has no MediaType
              // constant, the list holds two and the third travels as unknown bytes.
              builder.media_type.add(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped bytes stay with the reader until endMessageAndGetUnknownFields below returns
            // them.
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the bytes skipped by readUnknownField; the enum fallbacks above were already added to
      // the builder directly.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetMediaDataByMediaTypeRequest redact(GetMediaDataByMediaTypeRequest value) {
      // newBuilder copies the list, so redacting leaves the original request untouched; only
      // unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
