/*
 * Carries a request naming a room and a target user as an immutable Wire protobuf message with two
 * string fields under tags 1 and 2. The nested adapter encodes and decodes it, and the Builder
 * starts both strings at "" before assembling instances. Unrecognised tags are kept as unknown
 * bytes through decode, newBuilder, equality and re-encoding, and only redact drops them.
 */
package edu.drariza.user;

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

public final class OpenOneCameraRequest extends AndroidMessage<OpenOneCameraRequest, OpenOneCameraRequest.Builder> {
  public static final ProtoAdapter<OpenOneCameraRequest> ADAPTER = new ProtoAdapter_OpenOneCameraRequest();

  public static final Parcelable.Creator<OpenOneCameraRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These values equal the Builder's starting strings, but the Builder assigns its own literals
   * rather than reading these constants.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  /**
   * Passing null here keeps null; only the Builder supplies "" defaults.
   */
  public OpenOneCameraRequest(String room_id, String target_user_id) {
    this(room_id, target_user_id, ByteString.EMPTY);
  }

  public OpenOneCameraRequest(String room_id, String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_user_id = target_user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OpenOneCameraRequest)) return false;
    OpenOneCameraRequest o = (OpenOneCameraRequest) other;
    // Unknown bytes are compared as well, so the same room and user with different preserved
    // fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // A cached 0 counts as "not computed", and each step is result * 37 + the string hash, with 0
    // for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    // The first ", " is replaced by the prefix. Room "r" and user "u" give
    // "OpenOneCameraRequest{room_id=r, target_user_id=u}", and both null gives
    // "OpenOneCameraRequest{}".
    return builder.replace(0, 2, "OpenOneCameraRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_OpenOneCameraRequest extends ProtoAdapter<OpenOneCameraRequest> {
    public ProtoAdapter_OpenOneCameraRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, OpenOneCameraRequest.class);
    }

    @Override
    public int encodedSize(OpenOneCameraRequest value) {
      // Must match encode; a null string contributes nothing to either the size or the output.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OpenOneCameraRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OpenOneCameraRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, and an absent tag leaves the Builder's
          // "".
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are buffered by the reader and returned as unknown fields when the
            // message ends.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OpenOneCameraRequest redact(OpenOneCameraRequest value) {
      // Both strings are kept as they are; only the preserved unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OpenOneCameraRequest, Builder> {
    public String room_id;

    public String target_user_id;

    /**
     * Starting at "" means decoding an empty input gives two empty strings rather than nulls.
     */
    public Builder() {
      room_id = "";
      target_user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public OpenOneCameraRequest build() {
      // The unknown bytes collected during decode or newBuilder travel into the new instance from
      // here.
      return new OpenOneCameraRequest(room_id, target_user_id, super.buildUnknownFields());
    }
  }
}
