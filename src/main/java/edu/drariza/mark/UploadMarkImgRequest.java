/*
 * Packs a room id, a mark id and raw image bytes into protobuf tags 1, 2 and 3 and back again,
 * keeping any other tags as unknown bytes. Callers fill a Builder, whose seeds are two empty
 * strings and an empty ByteString, and call build(). The adapter then sizes and writes the three
 * fields in tag order, followed by the unknown bytes. Decoding reverses this into a fresh builder.
 * With no enum fields there is no unknown-constant case, so every unrecognised tag goes through
 * readUnknownField.
 */
package edu.drariza.mark;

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

/**
 * Uploads the image of a mark.
 */
public final class UploadMarkImgRequest extends AndroidMessage<UploadMarkImgRequest, UploadMarkImgRequest.Builder> {
  public static final ProtoAdapter<UploadMarkImgRequest> ADAPTER = new ProtoAdapter_UploadMarkImgRequest();

  public static final Parcelable.Creator<UploadMarkImgRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_MARK_ID = "";

  /**
   * Because of this default, a decoded request without tag 3 has img_data of length 0, not null.
   */
  public static final ByteString DEFAULT_IMG_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mark_id;

  /**
   * Tag 3 is length-delimited: the bytes go out as a varint length followed by the data as is.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString img_data;

  /**
   * No argument is checked. A null field is omitted on encode and reappears as its default after
   * decoding.
   */
  public UploadMarkImgRequest(String room_id, String mark_id, ByteString img_data) {
    this(room_id, mark_id, img_data, ByteString.EMPTY);
  }

  public UploadMarkImgRequest(String room_id, String mark_id, ByteString img_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.mark_id = mark_id;
    this.img_data = img_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.mark_id = mark_id;
    builder.img_data = img_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadMarkImgRequest)) return false;
    UploadMarkImgRequest o = (UploadMarkImgRequest) other;
    // img_data is compared by content, so two requests carrying byte-identical images and the same
    // ids are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(mark_id, o.mark_id)
        && Internal.equals(img_data, o.img_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (mark_id != null ? mark_id.hashCode() : 0);
      // The content hash of the whole image is part of this fold, so the first call costs time in
      // proportion to the image size. Later calls return the cached value unless it came out 0.
      result = result * 37 + (img_data != null ? img_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (mark_id != null) builder.append(", mark_id=").append(mark_id);
    // The image is appended through ByteString.toString, so how it looks in the output is up to
    // okio, not this class.
    if (img_data != null) builder.append(", img_data=").append(img_data);
    return builder.replace(0, 2, "UploadMarkImgRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadMarkImgRequest, Builder> {
    public String room_id;

    public String mark_id;

    public ByteString img_data;

    /**
     * These seeds mean a request built with no setters encodes all three tags, each with zero
     * length.
     */
    public Builder() {
      room_id = "";
      mark_id = "";
      img_data = ByteString.EMPTY;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder mark_id(String mark_id) {
      this.mark_id = mark_id;
      return this;
    }

    public Builder img_data(ByteString img_data) {
      this.img_data = img_data;
      return this;
    }

    @Override
    public UploadMarkImgRequest build() {
      return new UploadMarkImgRequest(room_id, mark_id, img_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadMarkImgRequest extends ProtoAdapter<UploadMarkImgRequest> {
    public ProtoAdapter_UploadMarkImgRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadMarkImgRequest.class);
    }

    @Override
    public int encodedSize(UploadMarkImgRequest value) {
      // A 300-byte image costs 303 bytes. That is one key byte (3<<3 | 2 = 26), two bytes for the
      // varint length 300, and the data.
      return (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
          + (value.mark_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mark_id) : 0)
          + (value.img_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.img_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadMarkImgRequest value) throws IOException {
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      if (value.mark_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mark_id);
      // The image bytes follow the two ids, and the unknown bytes come after everything.
      if (value.img_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.img_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadMarkImgRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag 3 replaces the earlier image
      // rather than joining to it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mark_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.img_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Must use the token from beginMessage above. The fields read by readUnknownField come back
      // here and are attached to the builder before build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UploadMarkImgRequest redact(UploadMarkImgRequest value) {
      Builder builder = value.newBuilder();
      // Redaction keeps room_id, mark_id and the full image; only the unknown bytes are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
