/*
 * Immutable protobuf request pairing a room id string with a camera-authorization flag, serialized
 * by Wire and parcelable on Android. Encoding writes tag 1, then tag 2, then any preserved unknown
 * bytes. Decoding fills a Builder that starts at an empty room id and false, so absent tags take
 * those defaults. Unrecognized tags survive decode and re-encode and count toward equals and
 * hashCode. newBuilder copies every field, unknown bytes included, so a modified copy keeps them.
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

import okio.ByteString;

public final class UpdateCameraAuthRequest extends AndroidMessage<UpdateCameraAuthRequest, UpdateCameraAuthRequest.Builder> {
  /**
   * Declared before CREATOR, which builds its parcel creator from this adapter during class
   * initialization.
   */
  public static final ProtoAdapter<UpdateCameraAuthRequest> ADAPTER = new ProtoAdapter_UpdateCameraAuthRequest();

  public static final Parcelable.Creator<UpdateCameraAuthRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Applied only by the Builder. Direct constructor calls may pass null, and a null field is
   * omitted when encoding.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Boolean DEFAULT_HAS_CAMERA_AUTH = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_camera_auth;

  public UpdateCameraAuthRequest(String room_id, Boolean has_camera_auth) {
    this(room_id, has_camera_auth, ByteString.EMPTY);
  }

  /**
   * Constructor used by build(), carrying the unknown tag bytes collected during decode or copied
   * by newBuilder.
   */
  public UpdateCameraAuthRequest(String room_id, Boolean has_camera_auth, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.has_camera_auth = has_camera_auth;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.has_camera_auth = has_camera_auth;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateCameraAuthRequest)) return false;
    UpdateCameraAuthRequest o = (UpdateCameraAuthRequest) other;
    // Equality includes unknown bytes, so a request that arrived with extra tags differs from one
    // built with the same room id and flag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(has_camera_auth, o.has_camera_auth);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field. A computed 0 cannot be told apart from an empty cache, so it
    // is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (has_camera_auth != null ? has_camera_auth.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (has_camera_auth != null) builder.append(", has_camera_auth=").append(has_camera_auth);
    // The first ", " is replaced by the prefix. For room_id r1 and has_camera_auth false the
    // result is UpdateCameraAuthRequest{room_id=r1, has_camera_auth=false}; the room id is printed
    // unquoted.
    return builder.replace(0, 2, "UpdateCameraAuthRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateCameraAuthRequest extends ProtoAdapter<UpdateCameraAuthRequest> {
    public ProtoAdapter_UpdateCameraAuthRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateCameraAuthRequest.class);
    }

    @Override
    public int encodedSize(UpdateCameraAuthRequest value) {
      // Must sum the same pieces encode writes, or a length prefix computed for a nested copy of
      // this message would not match the bytes actually written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_camera_auth)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateCameraAuthRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_camera_auth);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateCameraAuthRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. Unknown tags are skipped into the reader's buffer
      // and attached once endMessageAndGetUnknownFields closes the message with the token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.has_camera_auth(ProtoAdapter.BOOL.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateCameraAuthRequest redact(UpdateCameraAuthRequest value) {
      Builder builder = value.newBuilder();
      // Neither field is redacted, so only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateCameraAuthRequest, Builder> {
    public String room_id;

    public Boolean has_camera_auth;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      has_camera_auth = DEFAULT_HAS_CAMERA_AUTH;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder has_camera_auth(Boolean has_camera_auth) {
      this.has_camera_auth = has_camera_auth;
      return this;
    }

    @Override
    public UpdateCameraAuthRequest build() {
      return new UpdateCameraAuthRequest(room_id, has_camera_auth, super.buildUnknownFields());
    }
  }
}
